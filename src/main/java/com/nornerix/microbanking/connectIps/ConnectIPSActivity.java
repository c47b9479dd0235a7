/*
 * Shows a ConnectIPS heading, the payee name and the amount, one per line, from the QR details in
 * the starting intent.
 */
package com.nornerix.microbanking.connectIps;

import android.os.Bundle;

import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.qr.qrpayment.QRDAO.QPayResponse;

import org.parceler.Parcels;

public class ConnectIPSActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same extra key and Parceler wrapping as the fund transfer screen, so both screens read
        // an intent built the same way.
        QPayResponse.Details details = Parcels.unwrap(getIntent().getParcelableExtra("QR_DATA_TO_TRANSFER"));
        showDetails("ConnectIPS", details.getMerchant_name(), details.getAmount());
    }
}
