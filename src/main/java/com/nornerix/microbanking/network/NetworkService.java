/*
 * Retrofit calls to the bank API. Each sends the Bearer token in the Authorization header and
 * returns a Call that the caller must enqueue or execute.
 */
package com.nornerix.microbanking.network;

import com.nornerix.microbanking.balanceLimit.LimitDetails;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.qr.qrpayment.QRDAO.QPayResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface NetworkService {

    @GET("api/accounts")
    Call<ArrayList<AccountDetail>> getAccounts(@Header("Authorization") String token);

    /**
     * Retrofit fills both path parts from the arguments and URL-encodes them.
     */
    @GET("api/limits/{profileType}/{accountNumber}")
    Call<LimitDetails> getLimits(@Header("Authorization") String token, @Path("profileType") String profileType,
            @Path("accountNumber") String accountNumber);

    /**
     * With the Gson converter, the String payload is sent as a quoted JSON string, not raw text.
     */
    @POST("api/qpay")
    Call<QPayResponse> QPay(@Header("Content-Type") String contentType, @Body String payload,
            @Header("Authorization") String token);
}
