/*
 * Runs the QR screen's bank API calls. Each public call reads the stored token and enqueues a
 * Retrofit call, and a ViewCallback subclass hides the progress. It then hands a successful body
 * to the matching View method or shows an error. Replies run on the main thread through the
 * callback executor NetworkUtil sets, so the callbacks may touch views. The constructor registers
 * the presenter with the view.
 */
package com.nornerix.microbanking.qr.qrpayment.mvp;

import android.content.Context;

import com.nornerix.microbanking.balanceLimit.LimitDetails;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.qr.qrpayment.QRDAO.QPayResponse;
import com.nornerix.microbanking.utility.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class QrPresenter implements QrContract.Presenter {

    private final QrContract.View view;
    private final DaoSession daoSession;
    /**
     * NetworkUtil's single Retrofit, used both to create the service and to convert error bodies
     * in the callback.
     */
    private final Retrofit retrofit = NetworkUtil.getInstance().getRetrofit();
    private final NetworkService service = retrofit.create(NetworkService.class);

    public QrPresenter(QrContract.View view, DaoSession daoSession, TmkSharedPreferences preferences, Context context) {
        this.view = view;
        this.daoSession = daoSession;
        view.setPresenter(this);
    }

    private String getToken() {
        // Reads the first stored TokenResponse on every call and prefixes Bearer. With no stored
        // row, get(0) throws IndexOutOfBoundsException, so a token must be saved before any call.
        return Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
    }

    @Override
    public void getAccounts() {
        service.getAccounts(getToken()).enqueue(new ViewCallback<ArrayList<AccountDetail>>() {
            @Override
            void onSuccess(ArrayList<AccountDetail> accounts) {
                view.setUpAccounts(accounts);
            }
        });
    }

    @Override
    public void initViews() {
        view.initViews();
    }

    @Override
    public boolean isValid() {
        return view.isValid();
    }

    @Override
    public void getBalanceInfo(String profileType, String accountNumber) {
        // Shown before enqueue, so it is up before any reply arrives to hide it.
        view.showProgress("Please wait", "Loading limits");
        service.getLimits(getToken(), profileType, accountNumber).enqueue(new ViewCallback<LimitDetails>() {
            @Override
            void onSuccess(LimitDetails limitDetails) {
                view.showBalaceLimitDialog(limitDetails);
            }
        });
    }

    @Override
    public void getPaymentDetails(String contentType, String payload) {
        service.QPay(contentType, payload, getToken()).enqueue(new ViewCallback<QPayResponse>() {
            @Override
            void onSuccess(QPayResponse response) {
                view.onDetailsFetched(response);
            }
        });
    }

    private abstract class ViewCallback<T> implements Callback<T> {

        abstract void onSuccess(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            view.hideProgress();
            // isSuccessful means a 2xx status; body() may still be null, e.g. on 204, and
            // onSuccess gets it as is.
            if (response.isSuccessful()) {
                onSuccess(response.body());
            } else {
                // The error body goes through the Gson converter, and a body with a message field
                // shows that message. A parse failure gives null, which fails instanceof, so
                // Request failed is shown.
                Object obj = Utility.getErrorObjectFromResponse(response, retrofit);
                view.showErrorMsg("Error", obj instanceof ErrorResponse ? ((ErrorResponse) obj).getMessage() : "Request failed");
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Retrofit calls this for I/O failures and for success bodies its converter cannot
            // read.
            view.hideProgress();
            view.showErrorMsg("Error", "Sorry Failed, Please try again");
        }
    }
}
