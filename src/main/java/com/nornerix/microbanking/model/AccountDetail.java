/*
 * An account as Gson reads it from the accounts call; toString is the label an ArrayAdapter shows,
 * e.g. 0010200002 (current).
 */
package com.nornerix.microbanking.model;

import org.parceler.Parcel;

@Parcel
public class AccountDetail {
    String accountNumber;
    String accountMode;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountMode() {
        return accountMode;
    }

    @Override
    public String toString() {
        return accountNumber + " (" + accountMode + ")";
    }
}
