/*
 * Robolectric tests that drive the QR payment screen against a local HTTP API started once per
 * JVM. Each test stores the API's token, opens the screen through the launcher's button, and feeds
 * QR text back as the scanner's result. It then checks views, dialogs, toasts and started
 * activities. Replies are posted to the main looper from a network thread, so the tests poll with
 * waitFor rather than assert at once.
 */
package com.nornerix.microbanking.qr.qrpayment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.bankingTab.fundTransfer.FundTransferActivity;
import com.nornerix.microbanking.connectIps.ConnectIPSActivity;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.utility.Constant;

import bankapi.BankApiStub;

import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QrPaymentTest {

    private static BankApiStub bankApi;
    private ActivityController<QRSupportingActivity> controller;
    private QRSupportingActivity activity;

    @Before
    public void signInAndOpen() throws Exception {
        if (bankApi == null) {
            bankApi = new BankApiStub(0);
            // Must run before NetworkUtil.getInstance is first called, since its single Retrofit
            // takes BASE_URL when built; port 0 above lets the system pick a free port.
            NetworkUtil.BASE_URL = "http://localhost:" + bankApi.getPort() + "/";
        }
        ((MoboScanApplication) RuntimeEnvironment.getApplication()).getDaoSession().getTokenResponseDao()
                .insert(new TokenResponse(null, BankApiStub.TOKEN));
        // The presenter reads the first stored token row, so the row inserted above must exist
        // before the screen makes any call.
        open();
    }

    // Taps the launcher's button: QR payment is created, not yet shown
    private void open() {
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        content(main).performClick();
        controller = buildActivity(QRSupportingActivity.class, shadowOf(main).getNextStartedActivity()).create();
        activity = controller.get();
    }

    private void show() throws InterruptedException {
        controller.start().resume().visible();
        // Accounts load asynchronously, so a non-empty spinner marks their reply as applied.
        waitFor(() -> activity.spinnerAccount.getCount() > 0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds, idling the main looper each round so posted
        // replies run. On timeout it returns quietly, and the next assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static TextView content(Activity shown) {
        // The view set by setContentView is the first child of android.R.id.content; a Button is a
        // TextView, so this also reads the launcher.
        return (TextView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
    }

    private String merchant() {
        return activity.merchant_name.getText() + " " + activity.merchant_number.getText() + " " + activity.merchant_email.getText();
    }

    private static String dialog() {
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        return shown == null ? "" : shadowOf(shown).getTitle() + ": " + shadowOf(shown).getMessage();
    }

    private Intent started(Class<?> type) throws InterruptedException {
        // peek leaves the intent in place while polling; the get below removes it, so the next
        // call sees the one started after.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String shownBy(Class<? extends Activity> type) throws InterruptedException {
        // Creates and sets up the started screen from its intent and returns its text, e.g. a Fund
        // transfer heading, a name and 500 on three lines.
        return content(buildActivity(type, started(type)).setup().get()).getText().toString();
    }

    // Hands the text back as zxing's scanner does
    private void scan(String contents) throws InterruptedException {
        Intent result = new Intent().putExtra("SCAN_RESULT", contents);
        // Consumes the scanner intent first, so the screen must have started the scanner, then
        // delivers RESULT_OK to its onActivityResult.
        shadowOf(activity).receiveResult(started(QRScannerActivity.class), Activity.RESULT_OK, result);
    }

    private static String tag(String id, String value) {
        // Two-character ID, length padded to two digits, then the value: tag("54", "150.00") gives
        // 5406150.00. Values must stay under 100 characters to fit the length.
        return id + String.format("%02d", value.length()) + value;
    }

    private void scanBankMerchantQr() throws Exception {
        // CLIENT_ID has 13 characters, so doubling gives 26, and the first 16 make an AES-128 key
        // that also serves as the IV.
        byte[] key = (Constant.CLIENT_ID + Constant.CLIENT_ID).substring(0, 16).getBytes();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        String json = "{name:'Himal',code:'MC-20',mobileNumber:'98001',email:'a@b.np'}";
        scan(Base64.encodeToString(cipher.doFinal(json.getBytes()), Base64.NO_WRAP));
    }

    /**
     * Expects the scanner started on open and two accounts in the spinner, the second 0010200002
     * (current); recreating must not finish the screen.
     */
    @Test
    public void openShowsTitleStartsScannerAndLoadsAccountsWithoutLoans() throws Exception {
        show();
        assertEquals("QR Payment", activity.getSupportActionBar().getTitle());
        started(QRScannerActivity.class);
        assertEquals("0010200002 (current)", activity.spinnerAccount.getItemAtPosition(1).toString());
        assertEquals(2, activity.spinnerAccount.getCount());
        controller.recreate();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void accountInfoAsksForAnAccountThenShowsItsLimits() throws Exception {
        activity.accountInfo.performClick();
        assertEquals("Info: Please select account", dialog());
        show();
        activity.spinnerAccount.setSelection(0);
        activity.accountInfo.performClick();
        waitFor(() -> dialog().startsWith("Account"));
        assertEquals("Account 0010100001: Balance: 52000.50\nPer transaction limit: 25000\nDaily limit: 100000", dialog());
    }

    /**
     * Expects an encrypted JSON QR to fill name, mobile number and email, save its code, and set a
     * merchant image.
     */
    @Test
    public void bankMerchantQrShowsMerchantAndSavesItsCode() throws Exception {
        show();
        scanBankMerchantQr();
        assertEquals("Himal 98001 a@b.np", merchant());
        assertEquals("MC-20", activity.getSharedPreferences("tmk_preferences", 0).getString("merchant_code", null));
        assertNotNull(activity.merchantImage.getDrawable());
    }

    @Test
    public void merchantPaymentShowsDetailsLocksAmountAndListsImages() throws Exception {
        show();
        // Tags 54, 59 and 60 give amount, name and city; with no tag 26, the reply is expected to
        // carry two image paths.
        scan(tag("00", "01") + tag("54", "150.00") + tag("59", "Everest Cafe") + tag("60", "Kathmandu"));
        waitFor(() -> activity.merchant_name.length() > 0);
        assertEquals("Everest Cafe Kathmandu ", merchant());
        assertEquals("150.00", activity.etAmount.getText().toString());
        assertFalse(activity.etAmount.isEnabled());
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void transferQrsHandOffThenBackScansAgainAndUpOpensMain() throws Exception {
        show();
        // Tag 26 nests a tag 00 holding the bank ID and is expected to lead to fund transfer;
        // another ID leads to ConnectIPS.
        scan(tag("26", tag("00", BankApiStub.BANK_ID)) + tag("54", "500") + tag("59", "Sita Sharma"));
        assertEquals("Fund transfer\nSita Sharma\n500", shownBy(FundTransferActivity.class));
        controller.pause().stop().restart().start().resume();
        scan(tag("26", tag("00", "OTHERBANK")) + tag("54", "75") + tag("59", "Ram Store"));
        assertEquals("ConnectIPS\nRam Store\n75", shownBy(ConnectIPSActivity.class));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        started(MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rejectedQrsAreReported() throws Exception {
        show();
        // No tag 59, so the reply is expected to carry a failure message shown as a toast.
        scan(tag("00", "01") + tag("54", "20"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The QR names no merchant", ShadowToast.getTextOfLatestToast());
        open();
        show();
        // Text the API rejects with an error body; its message is expected in an Error dialog.
        scan("not a payment code");
        waitFor(() -> !dialog().isEmpty());
        assertEquals("Error: Invalid QR code", dialog());
    }

    @Test
    public void proceedChecksRemarksAndAmountThenConfirms() throws Exception {
        show();
        scanBankMerchantQr();
        activity.spinnerAccount.setSelection(0);
        // Checks run in order, remarks then amount, and no screen starts until both pass.
        activity.button.performClick();
        assertEquals("This field should not be empty", activity.etRemarks.getError());
        activity.etRemarks.setText("Lunch");
        activity.button.performClick();
        assertEquals("Please enter amount", activity.tilAmount.getError());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.etAmount.setText("250");
        activity.button.performClick();
        assertEquals("Himal\n250\nLunch\n0010100001", shownBy(ConfirmQrPayActivity.class));
    }
}
