package com.nornerix.microbanking.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkUtil {

    // A run that starts the bank API elsewhere sets this before the first call
    public static String BASE_URL = "http://localhost:8080/";
    /**
     * Created on the first getInstance and then kept for the process.
     */
    private static NetworkUtil instance;
    /**
     * Reads BASE_URL only once, when the instance is built. A change to BASE_URL after that never
     * reaches this Retrofit.
     */
    private final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            // Answers reach the views on the main thread, as on a device
            .callbackExecutor(new Executor() {
                @Override
                public void execute(Runnable command) {
                    new Handler(Looper.getMainLooper()).post(command);
                }
            })
            .build();

    public static NetworkUtil getInstance() {
        if (instance == null) {
            instance = new NetworkUtil();
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
