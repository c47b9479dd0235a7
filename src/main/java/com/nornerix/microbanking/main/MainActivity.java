/*
 * Launcher screen made of a single button whose click opens the QR payment screen.
 */
package com.nornerix.microbanking.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.qr.qrpayment.QRSupportingActivity;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("QR Payment");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity.this is needed because inside the listener this is the listener;
                // the explicit class needs no intent filter.
                startActivity(new Intent(MainActivity.this, QRSupportingActivity.class));
            }
        });
        // The button is the whole content view, the first child of android.R.id.content.
        setContentView(button);
    }
}
