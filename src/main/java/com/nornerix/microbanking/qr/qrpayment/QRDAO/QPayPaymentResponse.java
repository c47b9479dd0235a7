/*
 * Reply type that the view's onQpayPaymentSuccess receives; it declares no fields.
 */
package com.nornerix.microbanking.qr.qrpayment.QRDAO;

public class QPayPaymentResponse {
}
