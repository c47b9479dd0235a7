/*
 * Reply of the qpay call: a status, a message and the merchant details that Gson reads into the
 * nested Details. Only Details is Parceler-annotated, so of the two it alone can be wrapped for
 * the transfer screens.
 */
package com.nornerix.microbanking.qr.qrpayment.QRDAO;

import org.parceler.Parcel;

import java.util.List;

public class QPayResponse {
    private String status;
    private String message;
    private Details details;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Details getDetails() {
        return details;
    }

    @Parcel
    public static class Details {
        /**
         * The underscore names match the JSON keys, which Gson maps to fields by name without
         * annotations.
         */
        String merchant_name;
        String merchant_city;
        String amount;
        List<String> imageUrl;
        /**
         * Boxed Booleans stay null when the key is missing, so unboxing them without a null check
         * throws.
         */
        Boolean internalFundTransfer;
        Boolean bankTransfer;

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getMerchant_city() {
            return merchant_city;
        }

        public String getAmount() {
            return amount;
        }

        public List<String> getImageUrl() {
            return imageUrl;
        }

        public Boolean getInternalFundTransfer() {
            return internalFundTransfer;
        }

        public Boolean getBankTransfer() {
            return bankTransfer;
        }
    }
}
