/*
 * Shows the QR payment's merchant name, amount and remarks, then the paying account number, one
 * per line, from two Parceler-wrapped extras.
 */
package com.nornerix.microbanking.qr.qrpayment;

import android.os.Bundle;

import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.model.AccountDetail;

import org.parceler.Parcels;

public class ConfirmQrPayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QrPaymentDetails paymentDetails = Parcels.unwrap(getIntent().getParcelableExtra("qrDetails"));
        AccountDetail account = Parcels.unwrap(getIntent().getParcelableExtra("account"));
        // Both the qrDetails and account extras must be present; a null field shows as the text
        // null.
        showDetails(paymentDetails.getMerchantName(), paymentDetails.getAmount(), paymentDetails.getRemarks(),
                account.getAccountNumber());
    }
}
