/*
 * Spinner adapter for AccountDetail items using the platform's simple spinner layouts; each row
 * shows the account's toString, e.g. 0010100001 (saving).
 */
package com.nornerix.microbanking.topupAll;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import com.nornerix.microbanking.model.AccountDetail;

import java.util.ArrayList;

public class TopUpFragment extends Fragment {

    public static class AccountSpinnerAdapter extends ArrayAdapter<AccountDetail> {

        public AccountSpinnerAdapter(Context context, ArrayList<AccountDetail> accounts) {
            super(context, android.R.layout.simple_spinner_item, accounts);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }
    }
}
