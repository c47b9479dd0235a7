/*
 * Dialog fragment that shows only a spinning progress bar and cannot be closed by back or an
 * outside tap, so the code that shows it must dismiss it.
 */
package com.nornerix.microbanking.utility;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

public class CustomProgressDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        return new ProgressBar(getContext());
    }
}
