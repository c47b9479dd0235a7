/*
 * Static helpers. They build the Authorization header value for a stored token, check for any
 * non-loopback network interface that is up, convert an API error body into ErrorResponse, and
 * show progress and info dialogs.
 */
package com.nornerix.microbanking.utility;

import android.app.AlertDialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.TokenResponse;

import java.lang.annotation.Annotation;
import java.net.NetworkInterface;
import java.util.Collections;

import retrofit2.Response;
import retrofit2.Retrofit;

public class Utility {

    public static String getToken(TokenResponse tokenResponse) {
        // E.g. accessToken abc gives Bearer abc, and a null token gives Bearer null.
        return "Bearer " + tokenResponse.getAccessToken();
    }

    public static boolean isNetworkConnected() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Up and not loopback only means a link exists, not that the bank API can be
                // reached.
                if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any lookup failure, e.g. a SocketException, counts as not connected.
            e.printStackTrace();
        }
        return false;
    }

    public static Object getErrorObjectFromResponse(Response<?> response, Retrofit retrofit) {
        try {
            // Uses the Retrofit instance's own converter, so with Gson the error body parses the
            // same way as success bodies. Callers must handle the null returned on failure.
            return retrofit.responseBodyConverter(ErrorResponse.class, new Annotation[0])
                    .convert(response.errorBody());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static CustomProgressDialogFragment showCustomDialog(FragmentActivity activity) {
        CustomProgressDialogFragment fragment = new CustomProgressDialogFragment();
        // show commits the fragment transaction asynchronously; the returned fragment is what the
        // caller later dismisses.
        fragment.show(activity.getSupportFragmentManager(), "progress");
        return fragment;
    }

    public static void showInfoDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
