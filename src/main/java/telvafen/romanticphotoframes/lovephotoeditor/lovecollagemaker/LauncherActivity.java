/*
 * Serves as the app's home screen: on creation it asks for storage access on API 23 and later,
 * starts a Play in-app update check, applies the saved language and wires five tiles that open the
 * frame picker, the saved-creations gallery, the store rating page, a text share and a more-apps
 * link. A rotating promotional banner is started through MyApplication. Pressing back never leaves
 * directly; it opens a bottom-sheet dialog whose buttons either close the activity or open the
 * rating page. The update check completes asynchronously, so its callback can arrive after the
 * screen is already shown.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;

import java.util.Locale;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.AppLanguageSessionManager;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Constants;

public class LauncherActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout addFrameLayout, creationLayout, rateUsLayout,moreAppLayout;
    LinearLayout shareLayout;
    ImageView bannerImage;
    AppLanguageSessionManager sessionManager;
LinearLayout ll_ads_native;
    public static int nativeRefreshCount = 0;

    /**
     * Created in UpdateApp and read again inside its success callback, which needs the same
     * instance to start the update flow.
     */
    AppUpdateManager appUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // Runtime permission prompts exist only from API 23 (M), so older devices skip the
        // request; any exception from the check is only printed and startup continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                getStoragePermission();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Constants.isNetworkAvailable(LauncherActivity.this);
        // UpdateApp also creates sessionManager and applies the stored language; the update check
        // inside it returns at once and reports later through listeners.
        UpdateApp();
        initView();

    }

    /**
     * Checks only the read permission, but when it is missing asks for read and write together
     * under request code 102, which onRequestPermissionsResult matches; a granted read permission
     * skips the prompt even if write was never granted.
     */
    private void getStoragePermission() {
        if (ContextCompat.checkSelfPermission(LauncherActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Log.i("System out", "location permission granted..");
        } else
            ActivityCompat.requestPermissions(LauncherActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
    }


    /**
     * Routes all five tiles' clicks to this activity's onClick, which tells them apart by view id;
     * the layout must contain every id looked up here or setOnClickListener fails on a null view.
     */
    private void initView() {
        addFrameLayout = findViewById(R.id.ll_add_frame);
        creationLayout = findViewById(R.id.ll_creation);
        rateUsLayout = findViewById(R.id.ll_rate_us);
        shareLayout = findViewById(R.id.ll_share);
        moreAppLayout = findViewById(R.id.ll_more_app);
        ll_ads_native = findViewById(R.id.linear_ads_native);

        addFrameLayout.setOnClickListener(this);
        creationLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        moreAppLayout.setOnClickListener(this);

        // The banner view is handed to MyApplication, which swaps its picture every six seconds
        // until the view detaches from its window.
        bannerImage = findViewById(R.id.custom_banner_img);
        ((MyApplication) getApplicationContext()).loadCustomeBanner(LauncherActivity.this, bannerImage);



    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 102, the one getStoragePermission uses, is handled; results for any
        // other code fall through and are ignored.
        switch (requestCode) {
            case 102: {

                // Only the first entry is checked. An empty result array, as from an interrupted
                // request, counts as a denial. A denial asks again only while the system would
                // still show the dialog, so "don't ask again" ends the requests.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    getStoragePermission();
                }
                return;
            }

        }
    }

    /**
     * Sends plain text holding a Play Store link built from this app's own package name, so the
     * link follows any change of package name; the system resolves which app receives it.
     */
    private void share() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.setType("text/plain");
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case matches one tile id registered in initView; an id added there also needs a
        // case here or its clicks do nothing.
        switch (v.getId()) {
            case R.id.ll_add_frame:
                intent = new Intent(LauncherActivity.this, FrameCategoriesActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_creation:
                intent = new Intent(LauncherActivity.this, SavedHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_rate_us:
                rateApp();
                break;
            case R.id.ll_share:
                share();
                break;
            case R.id.ll_more_app:
                // Constants.more_app_id is parsed as a URI and opened with ACTION_VIEW, so it must
                // hold an address some installed app can handle.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.more_app_id)));
                break;

        }
    }


    /**
     * Creates the update manager and session manager, then asks Play for update info
     * asynchronously; only the listeners see that result, while setLocale runs right away without
     * waiting for it.
     */
    public void UpdateApp() {

        appUpdateManager = AppUpdateManagerFactory.create(LauncherActivity.this);
        sessionManager = new AppLanguageSessionManager(this);
        try {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {

                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {

                    // Both conditions are needed: for example, an available update that Play
                    // allows only as a flexible update fails the IMMEDIATE check and nothing is
                    // started.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        try {
                            // Launches Play's full-screen immediate update flow over this
                            // activity; its result returns to this activity under request code
                            // 101.
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, LauncherActivity.this, 101);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();

                        }
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            // Any exception from requesting update info is only printed, so the language is still
            // applied below.
            e.printStackTrace();
        }
        // sessionManager is assigned at the top of this method, so it is set by the time the
        // stored language is read.
        setLocale(sessionManager.getLanguage());
    }

    /**
     * An empty code falls back to English, e.g. "" becomes "en" and yields Locale("en"); a null
     * code throws at equals, so callers must pass a string. The locale is written into the
     * resource configuration and pushed with updateConfiguration, affecting resources looked up
     * afterwards.
     */
    public void setLocale(String lang) {
        if (lang.equals("")) {
            lang = "en";
        }

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }


    void rateApp() {
        String uri = "";

        if (Constants.isSamsungApps(LauncherActivity.this)) {
            uri = "http://apps.samsung.com/appquery/appDetail.as?appId=" + getPackageName();
        } else {
            uri = "market://details?id=" + getPackageName();
        }
        try {
            Intent intUpgrade = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(intUpgrade);
        } catch (android.content.ActivityNotFoundException anf) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + getPackageName())));
        }
    }


    /**
     * super is not called, so back never finishes the activity by itself; leaving goes through the
     * dialog's close button.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Builds a cancelable bottom sheet from custom_dialog_layout: tapping outside, back, or the
     * close icon only dismisses it, "Close App" finishes the activity, and "Rate now" opens the
     * store page.
     */
    public void showExitDialog() {
         final BottomSheetDialog dialog = new BottomSheetDialog(LauncherActivity.this, R.style.UploadDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCancelable(true);
        // Child views are looked up only after setContentView, since before it the dialog has no
        // content to search.
        dialog.show();

        TextView textTitle, textDesc, btnNegative, btnPositive;
        LinearLayout linearAdsBanner;
        ImageView iVCloseDialogue;

        textTitle = dialog.findViewById(R.id.textTitle);
        textDesc = dialog.findViewById(R.id.textDesc);
        iVCloseDialogue = dialog.findViewById(R.id.close_dialoge);
        btnNegative = dialog.findViewById(R.id.btnNegative);
        btnPositive = dialog.findViewById(R.id.btnPositive);

        linearAdsBanner = dialog.findViewById(R.id.linearAdsBanner);





        // The close icon is set visible here whatever its default in the layout.
        iVCloseDialogue.setVisibility(View.VISIBLE);

        textTitle.setText("Enjoy it?");
        textDesc.setText("Do you loved it? Rate it on google play");
        // btnPositive carries the close action and btnNegative the rating action, so these labels
        // and the listeners below must be changed together.
        btnPositive.setText("Close App");
        btnNegative.setText("Rate now");

        btnPositive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // Dismissing first removes the dialog window before the activity goes away.
                finish();
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                rateApp();

            }
        });

        iVCloseDialogue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


}
