/*
 * Runs the QR payment screen. It opens a ZXing scanner as soon as it is created, then reads the
 * scanned text and fills in merchant details before handing the payment to a confirmation screen.
 * Scanned text is first tried as an AES-encrypted merchant JSON. If that fails, the raw text goes
 * to the presenter's getPaymentDetails, and a QPay reply handled in onDetailsFetched either
 * forwards to a fund-transfer or ConnectIPS screen or fills in the merchant name, city, images and
 * a fixed amount here. Fields such as payload, isQPay, name and selectedAccount carry state from
 * the scan to the proceed button.
 */
package com.nornerix.microbanking.qr.qrpayment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.balanceLimit.LimitDetails;
import com.nornerix.microbanking.balanceLimit.ShowLimitFragment;
import com.nornerix.microbanking.bankingTab.fundTransfer.FundTransferActivity;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.connectIps.ConnectIPSActivity;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.qr.qrpayment.QRDAO.QPayPaymentResponse;
import com.nornerix.microbanking.qr.qrpayment.QRDAO.QPayResponse;
import com.nornerix.microbanking.qr.qrpayment.QRDAO.QRResponse;
import com.nornerix.microbanking.qr.qrpayment.mvp.QrContract;
import com.nornerix.microbanking.qr.qrpayment.mvp.QrPresenter;
import com.nornerix.microbanking.topupAll.TopUpFragment;
import com.nornerix.microbanking.utility.Constant;
import com.nornerix.microbanking.utility.CustomProgressDialogFragment;
import com.nornerix.microbanking.utility.Utility;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acts both as the QrContract view and as the account spinner's listener, so spinner choices land
 * directly in selectedAccount.
 */
public class QRSupportingActivity extends BaseActivity implements QrContract.View, AdapterView.OnItemSelectedListener {

    TextView merchant_name, merchant_number, merchant_email;
    ImageView merchantImage;
    EditText etAmount, edittextPIN, etRemarks;
    TextInputLayout tilAmount, tilPIN;
    AppCompatButton button;
    /**
     * Merchant code read from a decrypted QR; it is also saved to preferences.
     */
    String code;
    /**
     * Holds the merchant mobile number for an in-app QR, but the merchant city for a QPay reply;
     * either way it is sent on as the merchant address.
     */
    String mobileNumber;
    String email;
    String name;
    private TmkSharedPreferences preferences;
    DaoSession daoSession;
    NetworkService service;
    Retrofit retrofit;
    String token;
    private QrContract.Presenter presenter;
    /**
     * Spinner backing list holding only non-loan accounts; spinner positions index into it, so it
     * must change only together with the adapter set in setUpAccounts.
     */
    private final ArrayList<AccountDetail> accountDetails = new ArrayList<>();
    MaterialSpinner spinnerAccount;
    AccountDetail selectedAccount;
    private String amount;
    private String remarks;
    /**
     * Dialog created by showProgress and dismissed by hideProgress, separate from progressDialog,
     * which the QPay callback dismisses.
     */
    CustomProgressDialogFragment customProgressDialogFragment;
    private final boolean isCancelClicked = false;
    CustomProgressDialogFragment progressDialog;
    RecyclerView recyclerView;
    QrMerchantListAdapter qrMerchantListAdapter;
    /**
     * Merchant image paths from the last QPay reply, cleared and refilled in place and passed to
     * the confirmation screen.
     */
    List<String> imageUrl = new LinkedList<>();
    /**
     * Set once scanned text fails to decrypt, marking the payload as a QPay code for the
     * confirmation screen.
     */
    private boolean isQPay = false;
    /**
     * Raw scanned text, stored before decryption is tried, so the confirmation screen always
     * receives the undecrypted form.
     */
    String payload;
    /**
     * True after forwarding to a fund-transfer or ConnectIPS screen, which makes onResume reopen
     * the scanner when the user comes back.
     */
    boolean isBankPayment = false;
    ImageView accountInfo;


    @Override
    public void showBalaceLimitDialog(LimitDetails limitDetails) {
        // A null result from the presenter shows no dialog.
        if (limitDetails != null) {
            ShowLimitFragment fragment = ShowLimitFragment.newInstance(limitDetails);
            fragment.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
     * after destruction.
     */
    static QRSupportingActivity qrSupportingActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrsupporting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        accountInfo = findViewById(R.id.iv_more_account_info);
        recyclerView = findViewById(R.id.recycler_qr_partners);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("QR Payment");
        merchantImage = findViewById(R.id.image_providers);
        // The adapter is only attached to the list once QPay image paths arrive, in
        // setProviderImageByList.
        qrMerchantListAdapter = new QrMerchantListAdapter(getApplicationContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));

        qrSupportingActivity = this;
        preferences = new TmkSharedPreferences(this);
        initViews();
        retrofit = NetworkUtil.getInstance().getRetrofit();
        service = retrofit.create(NetworkService.class);
        daoSession = ((MoboScanApplication) getApplicationContext()).getDaoSession();
        List<TokenResponse> list = daoSession.getTokenResponseDao().loadAll();
        // Uses the first stored token row; with no stored token, list.get(0) throws and the screen
        // fails to open.
        token = Utility.getToken(list.get(0));
        // The presenter registers itself with this view through setPresenter
        new QrPresenter(this, daoSession, preferences, getApplicationContext());
        // Passing the member list itself means clear runs on the list about to be read, so this
        // binds the listener and an empty adapter until accounts are set up again.
        setUpAccounts(accountDetails);
        presenter.getAccounts();
        presenter.initViews();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = etAmount.getText().toString();
                remarks = etRemarks.getText().toString();
                // Remarks are checked before presenter validation, so an empty remark shows only
                // its own error and skips the account and amount checks.
                if (remarks.isEmpty()) {
                    etRemarks.setError("This field should not be empty");
                } else {
                    if (presenter.isValid()) {
                        Intent intent = new Intent(QRSupportingActivity.this, ConfirmQrPayActivity.class);

                        QrPaymentDetails paymentDetails = new QrPaymentDetails();
                        paymentDetails.setPayload(payload);
                        paymentDetails.setImageUrl(imageUrl);
                        paymentDetails.setRemarks(remarks);
                        paymentDetails.setAmount(amount);
                        paymentDetails.setQpay(isQPay);
                        paymentDetails.setMerchantName(name);
                        // mobileNumber holds the city when the details came from a QPay reply.
                        paymentDetails.setMerchantAddress(mobileNumber);
                        paymentDetails.setMerchantEmail(email);

                        Bundle bundle = new Bundle();
                        bundle.putParcelable("qrDetails", Parcels.wrap(paymentDetails));
                        bundle.putParcelable("account", Parcels.wrap(selectedAccount));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

            }
        });

        accountInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedAccount == null) {
                    showErrorMsg("Info", "Please select account");
                } else {
                    presenter.getBalanceInfo(Constant.profileType.BankTransferProfile, selectedAccount.getAccountNumber());
                }
            }
        });
        // Scanning starts right after setup, and its result comes back through onActivityResult.
        startScannerActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityResult runs before onResume and resets isBankPayment on a successful scan, so
        // only a return from a forwarded transfer screen rescans.
        if (isBankPayment)
            startScannerActivity();
    }

    void startScannerActivity() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        // The scan uses this app's own capture screen instead of the library default.
        integrator.setCaptureActivity(QRScannerActivity.class);
        integrator.initiateScan();
    }

    public static QRSupportingActivity getInstance() {
        return qrSupportingActivity;
    }

    private void QPay(final String payload, String token) {
        // Without a connection nothing is sent and no message is shown.
        if (Utility.isNetworkConnected()) {
            service = retrofit.create(NetworkService.class);
            service.QPay("application/json", payload, token).enqueue(new Callback<QPayResponse>() {
                @Override
                public void onResponse(Call<QPayResponse> call, Response<QPayResponse> response) {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        Log.i("success_", response.body().toString());
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            // The internal transfer flag wins over the bank transfer flag. Each is
                            // a nullable Boolean, so null counts as false.
                            if (response.body().getDetails().getInternalFundTransfer() != null && response.body().getDetails().getInternalFundTransfer()) {
                                isBankPayment = true;
                                Intent intent = new Intent(QRSupportingActivity.this, FundTransferActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("QR_DATA_TO_TRANSFER", Parcels.wrap(response.body().getDetails()));
                                intent.putExtras(bundle);
                                startActivity(intent);

                            } else if (response.body().getDetails().getBankTransfer() != null && response.body().getDetails().getBankTransfer()) {
                                isBankPayment = true;
                                Intent intent = new Intent(QRSupportingActivity.this, ConnectIPSActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("QR_DATA_TO_TRANSFER", Parcels.wrap(response.body().getDetails()));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                isBankPayment = false;
                                name = response.body().getDetails().getMerchant_name();
                                mobileNumber = response.body().getDetails().getMerchant_city();
                                merchant_name.setText(response.body().getDetails().getMerchant_name());
                                merchant_number.setText(response.body().getDetails().getMerchant_city());
                                if (response.body().getDetails().getImageUrl() != null) {
                                    imageUrl.clear();
                                    imageUrl.addAll(response.body().getDetails().getImageUrl());
                                    setProviderImageByList(imageUrl);
                                }
                                // An amount from the server is fixed: the field is filled and
                                // disabled so the user cannot change it.
                                if (response.body().getDetails().getAmount() != null) {
                                    etAmount.setText(response.body().getDetails().getAmount());
                                    amount = response.body().getDetails().getAmount();
                                    etAmount.setClickable(false);
                                    etAmount.setEnabled(false);
                                }
                            }
                        } else if (response.body().getStatus().equalsIgnoreCase("failure")) {
                            Toast.makeText(QRSupportingActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        dismissProgressDialog();
                        Object obj = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (obj instanceof ErrorResponse) {
                            ErrorResponse errorResponse = (ErrorResponse) obj;
                            // For code M0001 two toasts appear in turn, first "Invalid QR code"
                            // and then the server's message.
                            if (errorResponse.getCode().equals("M0001")) {
                                Toast.makeText(QRSupportingActivity.this, "Invalid QR code", Toast.LENGTH_LONG).show();
                            }
                            Toast.makeText(QRSupportingActivity.this, errorResponse.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            // An error body that does not parse as ErrorResponse gets a generic
                            // message.
                            Toast.makeText(QRSupportingActivity.this, "QR Failed", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<QPayResponse> call, Throwable t) {
                    dismissProgressDialog();
                    Toast.makeText(QRSupportingActivity.this, "Sorry Failed, Please try again", Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    private void setProviderImage(String url) {
        // Only one of the single image and the image list is visible at a time.
        recyclerView.setVisibility(View.GONE);
        merchantImage.setVisibility(View.VISIBLE);
        // The path is appended to the base URL. An empty path, as from getDatafromQR, requests the
        // base URL alone, and the logo shows while loading and on error.
        Glide.with(getApplicationContext()).load(NetworkUtil.BASE_URL + url)
                .apply(new RequestOptions().centerInside())
                .error(R.drawable.mbank_logo)
                .placeholder(R.drawable.mbank_logo)
                .into(merchantImage);
    }

    private void setProviderImageByList(List<String> urls) {
        recyclerView.setVisibility(View.VISIBLE);
        merchantImage.setVisibility(View.GONE);
        // Data is updated before the adapter is attached, so the list draws the new paths on first
        // layout.
        qrMerchantListAdapter.updateImageData(urls);
        recyclerView.setAdapter(qrMerchantListAdapter);
    }

    private void successdialogbox(String title, String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        // The dialog can only be left through Ok, which opens MainActivity and finishes this
        // screen.
        builder.setCancelable(false);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.setCancelable(true);
                        startActivity(new Intent(QRSupportingActivity.this, MainActivity.class));
                        QRSupportingActivity.this.finish();
                    }
                });
        builder.show();
    }

    @Override
    public void setPresenter(QrContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showProgress(String title, String message) {
        try {
            // The title and message are not passed on; the shared custom dialog is shown as is,
            // and any failure is only logged.
            customProgressDialogFragment = Utility.showCustomDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void progressDialog() {
        try {
            // An existing dialog fragment is shown again; otherwise a new one is created and kept.
            if (progressDialog != null) {
                progressDialog.show(getSupportFragmentManager(), "");
            } else
                progressDialog = Utility.showCustomDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                // Only progressDialog is dismissed here; a dialog opened by showProgress stays
                // until hideProgress.
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void hideProgress() {
        if (customProgressDialogFragment != null) {
            // Dismissing with state loss allowed means a response arriving after the activity
            // saved its state does not throw.
            customProgressDialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showErrorMsg(String errorTitle, String errorMsg) {
        try {
            Utility.showInfoDialog(this, errorTitle, errorMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        // Must run before any other method touches these views; onCreate calls it before the
        // presenter and click listeners are set up.
        tilPIN = findViewById(R.id.tilPIN);
        tilAmount = findViewById(R.id.tilAmount);
        etAmount = findViewById(R.id.etAmount);
        etRemarks = findViewById(R.id.etremarks);
        edittextPIN = findViewById(R.id.edittextPIN);
        spinnerAccount = findViewById(R.id.spinnerAccount);
        merchant_name = findViewById(R.id.merchant_name);
        merchant_number = findViewById(R.id.merchant_number);
        merchant_email = findViewById(R.id.merchant_email);
        button = findViewById(R.id.asProceedBtn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null result means the request was not the scanner's, so it goes to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        Log.i("QR_DATA", String.valueOf(result));
        if (result != null) {
            // Null contents mean the scan was cancelled; the screen is left as it was.
            if (result.getContents() != null) {
                String encrypted = result.getContents();
                Log.d("QR_qr", "->" + encrypted + "<-");
                payload = encrypted;
                // decrypt returns null on any failure, and that null is what routes the scan to
                // the QPay path.
                String decrypted = decrypt(encrypted, Constant.CLIENT_ID);
                Log.d("QR_", "->" + decrypted + "<-");
                isBankPayment = false;
                if (decrypted != null) {
                    getDatafromQR(decrypted);
                    Log.d("QR_encrypted", encrypted);
                    Log.d("QR_", "->" + decrypted + "<-");
                } else {
                    isQPay = true;
                    // The undecrypted text is the QPay code sent to the server.
                    presenter.getPaymentDetails("application/json", encrypted);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void getDatafromQR(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // getString throws on a missing key. The exception is caught and logged, so fields set
            // before the missing key keep their new values and later ones keep the old.
            name = object.getString("name");
            code = object.getString("code");
            mobileNumber = object.getString("mobileNumber");
            email = object.getString("email");
            merchant_name.setText(name);
            merchant_number.setText(mobileNumber);
            merchant_email.setText(email);
            // The merchant code is persisted for use outside this screen.
            preferences.setMerchantCode(code);
            // In-app merchant QRs show the single image view, not the image list.
            setProviderImage("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String decrypt(String string, String clientID) {
        try {
            // Key and IV are both the client id doubled and cut to 16 bytes
            clientID = clientID + clientID;
            clientID = clientID.substring(0, 16);
            IvParameterSpec iv = null;
            // Below KitKat both specs stay null, so init throws and the method returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                iv = new IvParameterSpec(clientID.getBytes(StandardCharsets.UTF_8));
            }
            SecretKeySpec skeySpec = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                skeySpec = new SecretKeySpec(clientID.getBytes(StandardCharsets.UTF_8), "AES");
            }
            // CBC with PKCS5 padding: input whose length or padding does not match throws in
            // doFinal and ends in a null return.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            // The scanned text is Base64-decoded with default flags before decryption.
            byte[] values = cipher.doFinal(Base64.decode(string, Base64.DEFAULT));
            // Bytes become text using the platform default charset.
            return new String(values);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // A negative position clears the selection; otherwise the position indexes accountDetails
        // directly.
        if (i >= 0) {
            selectedAccount = accountDetails.get(i);
        } else {
            selectedAccount = null;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> list) {
        accountDetails.clear();
        for (AccountDetail detail : list) {
            // Loan accounts are filtered out, compared case-insensitively, so they never appear in
            // the spinner.
            if (!detail.getAccountMode().equalsIgnoreCase("loan")) {
                accountDetails.add(detail);
            }
        }
        // Reuses the top-up screen's spinner adapter over the filtered list.
        TopUpFragment.AccountSpinnerAdapter accountSpinnerAdapter = new TopUpFragment.AccountSpinnerAdapter(getApplicationContext(), accountDetails);
        spinnerAccount.setOnItemSelectedListener(this);
        spinnerAccount.setAdapter(accountSpinnerAdapter);
    }

    @Override
    public boolean isValid() {
        // Every check runs even after one fails, so all errors show at once; for example, no
        // account and an empty amount set both errors and return false.
        boolean valid = true;
        if (selectedAccount == null) {
            valid = false;
            spinnerAccount.setError("Please select account");
        }
        if (etAmount.getText().toString().isEmpty()) {
            valid = false;
            tilAmount.setError("Please enter amount");
        }
        // A selected account whose mode is "loan" in any case is rejected with a toast.
        if (selectedAccount != null) {
            if (selectedAccount.getAccountMode() != null) {
                if (selectedAccount.getAccountMode().equalsIgnoreCase("loan")) {
                    Toast.makeText(this, "Unavailable for loan account", Toast.LENGTH_LONG).show();
                    valid = false;
                }
            }
        }
        return valid;

    }

    /**
     * Does nothing here, so a QPay payment result reported through the contract leaves this screen
     * unchanged.
     */
    @Override
    public void onQpayPaymentSuccess(QPayPaymentResponse paymentResponse) {

    }

    @Override
    public void showPersonalQr(String qr) {

    }

    @Override
    public void showSuccessSms(String message) {

    }

    @Override
    public void accessTokenFailed(boolean status) {

    }

    @Override
    public void clearFields() {

    }

    @Override
    public void onPaymentSuccess(QRResponse paymentResponse) {

    }

    /**
     * Follows the same routing as the QPay callback: an internal fund-transfer flag, then a
     * bank-transfer flag, otherwise the merchant payment is filled in here.
     */
    @Override
    public void onDetailsFetched(QPayResponse response) {
        if (response.getStatus().equalsIgnoreCase("success")) {
            // A null flag counts as false, so only an explicit true forwards the payment.
            if (response.getDetails().getInternalFundTransfer() != null && response.getDetails().getInternalFundTransfer()) {
                isBankPayment = true;
                Intent intent = new Intent(QRSupportingActivity.this, FundTransferActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("QR_DATA_TO_TRANSFER", Parcels.wrap(response.getDetails()));
                intent.putExtras(bundle);
                startActivity(intent);

            } else if (response.getDetails().getBankTransfer() != null && response.getDetails().getBankTransfer()) {
                isBankPayment = true;
                Intent intent = new Intent(QRSupportingActivity.this, ConnectIPSActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("QR_DATA_TO_TRANSFER", Parcels.wrap(response.getDetails()));
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                isBankPayment = false;
                name = response.getDetails().getMerchant_name();
                mobileNumber = response.getDetails().getMerchant_city();
                merchant_name.setText(response.getDetails().getMerchant_name());
                merchant_number.setText(response.getDetails().getMerchant_city());
                // Without image paths the list keeps whatever it showed before.
                if (response.getDetails().getImageUrl() != null) {
                    imageUrl.clear();
                    imageUrl.addAll(response.getDetails().getImageUrl());
                    setProviderImageByList(imageUrl);
                }
                // A server amount locks the field, as in the QPay callback.
                if (response.getDetails().getAmount() != null) {
                    etAmount.setText(response.getDetails().getAmount());
                    amount = response.getDetails().getAmount();
                    etAmount.setClickable(false);
                    etAmount.setEnabled(false);
                }
            }
        } else if (response.getStatus().equalsIgnoreCase("failure")) {
            Toast.makeText(QRSupportingActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow takes the same path as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling finishes this activity, MainActivity is started and
        // finishAffinity closes the rest of the task below it.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finishAffinity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static handle stops getInstance from returning a destroyed activity.
        qrSupportingActivity = null;
        // When the activity is really closing rather than being recreated, the activities below it
        // in the task are closed too.
        if (isFinishing())
            finishAffinity();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
