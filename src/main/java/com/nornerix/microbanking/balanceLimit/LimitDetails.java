/*
 * One account's balance and limits as text, from the limits call, parcelable via Parceler.
 */
package com.nornerix.microbanking.balanceLimit;

import org.parceler.Parcel;

@Parcel
public class LimitDetails {
    String accountNumber;
    String balance;
    String perTransactionLimit;
    String dailyLimit;
}
