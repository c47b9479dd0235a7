/*
 * Fixed client ID and profile type name; the QR test also builds its AES key from CLIENT_ID.
 */
package com.nornerix.microbanking.utility;

public class Constant {
    public static final String CLIENT_ID = "nornerixmbank";

    public interface profileType {
        String BankTransferProfile = "BANK_TRANSFER";
    }
}
