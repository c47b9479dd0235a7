/*
 * Shows one account's balance, per-transaction limit and daily limit in an alert dialog whose OK
 * button only closes it. Build it through newInstance, so the details travel in the fragment
 * arguments, which are kept when the fragment is recreated.
 */
package com.nornerix.microbanking.balanceLimit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import org.parceler.Parcels;

public class ShowLimitFragment extends DialogFragment {

    public static ShowLimitFragment newInstance(LimitDetails limitDetails) {
        ShowLimitFragment fragment = new ShowLimitFragment();
        Bundle args = new Bundle();
        args.putParcelable("limitDetails", Parcels.wrap(limitDetails));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the fragment was made without arguments, and the key must
        // match the one newInstance wrapped under.
        LimitDetails limitDetails = Parcels.unwrap(requireArguments().getParcelable("limitDetails"));
        return new AlertDialog.Builder(requireContext())
                .setTitle("Account " + limitDetails.accountNumber)
                .setMessage("Balance: " + limitDetails.balance
                        + "\nPer transaction limit: " + limitDetails.perTransactionLimit
                        + "\nDaily limit: " + limitDetails.dailyLimit)
                .setPositiveButton("OK", null)
                .create();
    }
}
