/*
 * Contract between the QR payment screen and its presenter. The presenter runs the API calls and
 * answers through View methods that draw progress, errors, the account list, the limits dialog and
 * fetched QR details.
 */
package com.nornerix.microbanking.qr.qrpayment.mvp;

import com.nornerix.microbanking.balanceLimit.LimitDetails;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.qr.qrpayment.QRDAO.QPayPaymentResponse;
import com.nornerix.microbanking.qr.qrpayment.QRDAO.QPayResponse;
import com.nornerix.microbanking.qr.qrpayment.QRDAO.QRResponse;

import java.util.ArrayList;

public interface QrContract {

    interface View {
        /**
         * QrPresenter calls this from its own constructor, so the view holds the presenter as soon
         * as one is built.
         */
        void setPresenter(Presenter presenter);

        void showProgress(String title, String message);

        void hideProgress();

        void showErrorMsg(String errorTitle, String errorMsg);

        void initViews();

        void setUpAccounts(ArrayList<AccountDetail> list);

        boolean isValid();

        void showBalaceLimitDialog(LimitDetails limitDetails);

        void onQpayPaymentSuccess(QPayPaymentResponse paymentResponse);

        void showPersonalQr(String qr);

        void showSuccessSms(String message);

        void accessTokenFailed(boolean status);

        void clearFields();

        void onPaymentSuccess(QRResponse paymentResponse);

        void onDetailsFetched(QPayResponse response);

        void initToolbar();
    }

    interface Presenter {
        void getAccounts();

        void initViews();

        /**
         * QrPresenter just returns the view's answer.
         */
        boolean isValid();

        void getBalanceInfo(String profileType, String accountNumber);

        /**
         * QrPresenter sends both values unchanged to the qpay call and passes the reply to
         * View.onDetailsFetched.
         */
        void getPaymentDetails(String contentType, String payload);
    }
}
