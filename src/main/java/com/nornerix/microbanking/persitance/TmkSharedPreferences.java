/*
 * Keeps the merchant code in the app-private tmk_preferences file under merchant_code. apply
 * updates the in-memory copy at once and writes to disk in the background.
 */
package com.nornerix.microbanking.persitance;

import android.content.Context;
import android.content.SharedPreferences;

public class TmkSharedPreferences {

    private final SharedPreferences preferences;

    public TmkSharedPreferences(Context context) {
        preferences = context.getSharedPreferences("tmk_preferences", Context.MODE_PRIVATE);
    }

    public void setMerchantCode(String code) {
        preferences.edit().putString("merchant_code", code).apply();
    }
}
