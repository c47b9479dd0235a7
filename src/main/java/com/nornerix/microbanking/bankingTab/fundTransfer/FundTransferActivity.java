/*
 * Shows a Fund transfer heading, the payee name and the amount, one per line, from the QR details
 * in the starting intent.
 */
package com.nornerix.microbanking.bankingTab.fundTransfer;

import android.os.Bundle;

import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.qr.qrpayment.QRDAO.QPayResponse;

import org.parceler.Parcels;

public class FundTransferActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry QPayResponse.Details wrapped by Parceler under this key.
        QPayResponse.Details details = Parcels.unwrap(getIntent().getParcelableExtra("QR_DATA_TO_TRANSFER"));
        showDetails("Fund transfer", details.getMerchant_name(), details.getAmount());
    }
}
