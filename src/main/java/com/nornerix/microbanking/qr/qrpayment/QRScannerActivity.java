/*
 * zxing-android-embedded's CaptureActivity, unchanged, under this app's own class name.
 */
package com.nornerix.microbanking.qr.qrpayment;

import com.journeyapps.barcodescanner.CaptureActivity;

public class QRScannerActivity extends CaptureActivity {
}
