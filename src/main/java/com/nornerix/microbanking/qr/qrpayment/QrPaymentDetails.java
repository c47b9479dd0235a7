/*
 * Parcelable holder of one scanned QR payment, filled through setters and read back by the confirm
 * screen under qrDetails. Parceler copies the package-private fields directly, so fields without
 * getters still travel.
 */
package com.nornerix.microbanking.qr.qrpayment;

import org.parceler.Parcel;

import java.util.List;

@Parcel
public class QrPaymentDetails {
    String payload;
    List<String> imageUrl;
    String remarks;
    String amount;
    /**
     * A primitive, so it reads false until setQpay runs, while the other fields stay null.
     */
    boolean qpay;
    String merchantName;
    String merchantAddress;
    String merchantEmail;

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setQpay(boolean qpay) {
        this.qpay = qpay;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public void setMerchantEmail(String merchantEmail) {
        this.merchantEmail = merchantEmail;
    }
}
