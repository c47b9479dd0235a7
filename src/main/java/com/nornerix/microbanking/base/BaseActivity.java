/*
 * Lets any subclass replace its whole screen with one TextView listing the given strings, one per
 * line.
 */
package com.nornerix.microbanking.base;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    protected void showDetails(String... lines) {
        TextView textView = new TextView(this);
        textView.setText(TextUtils.join("\n", lines));
        setContentView(textView);
    }
}
