/*
 * Covers the launcher flow: the splash hand-off, the home rows and their intents, the store chosen
 * for rating by installer, the storage permission loop, the saved language, the exit sheet, the
 * rotating banner and the interstitial turn. Constants.customBanner_start and
 * MyApplication.isAdmob are static and outlive a test, so reset restores them first. started()
 * reduces the next started intent to its class name, or to its action and data, for plain string
 * checks.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Constants;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    Application app = RuntimeEnvironment.getApplication();
    String pkg = app.getPackageName();

    @Before
    public void reset() {
        Constants.customBanner_start = 0;
        MyApplication.isAdmob = true;
    }

    /**
     * Throws NullPointerException when nothing was started, which fails the test at the missing
     * launch.
     */
    private String started(LauncherActivity home) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getDataString();
    }

    private LauncherActivity home() {
        // Granting first keeps the screen from asking for storage on create, which the permission
        // test relies on.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.setupActivity(LauncherActivity.class);
    }

    @Test
    public void splashOpensHomeAfterASecond() {
        SplsAc splash = Robolectric.setupActivity(SplsAc.class);
        // Running a second of paused main-looper time lets the delayed hand-off happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LauncherActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeRowsOpenTheirJobs() {
        LauncherActivity home = home();
        home.findViewById(R.id.ll_add_frame).performClick();
        assertEquals(FrameCategoriesActivity.class.getName(), started(home));
        home.findViewById(R.id.ll_creation).performClick();
        assertEquals(SavedHistoryActivity.class.getName(), started(home));
        home.findViewById(R.id.ll_more_app).performClick();
        // More apps opens Constants.more_app_id as view data.
        assertEquals(Intent.ACTION_VIEW + " " + Constants.more_app_id, started(home));
        home.findViewById(R.id.ll_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text ends with the store page for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + pkg));
    }

    @Test
    public void rateGoesToTheStoreThatInstalledTheApp() {
        LauncherActivity home = home();
        // With no installer recorded the rate row opens the market scheme.
        home.findViewById(R.id.ll_rate_us).performClick();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + pkg, started(home));

        // A recorded installer of another store switches the rate row to that store's page.
        app.getPackageManager().setInstallerPackageName(pkg, "com.sec.android.app.samsungapps");
        home.findViewById(R.id.ll_rate_us).performClick();
        assertEquals(Intent.ACTION_VIEW + " http://apps.samsung.com/appquery/appDetail.as?appId=" + pkg, started(home));

        app.getPackageManager().setInstallerPackageName(pkg, null);
        // With checkActivities on, starting an intent nobody resolves fails; only the web page
        // resolves, so the market attempt fails and the http page is expected.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        home.findViewById(R.id.ll_rate_us).performClick();
        assertEquals(Intent.ACTION_VIEW + " http://play.google.com/store/apps/details?id=" + pkg, started(home));
    }

    private static void deny(LauncherActivity home, ShadowActivity.PermissionsRequest request) {
        // Replies to the permission screen that requestPermissions started, using the platform's
        // name and result extras, so onRequestPermissionsResult sees a denial.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void storagePermissionIsAskedAgainUntilNeverAskAgain() {
        LauncherActivity home = Robolectric.setupActivity(LauncherActivity.class);
        ShadowActivity.PermissionsRequest first = shadowOf(home).getLastRequestedPermission();
        // With nothing granted, creation asks for READ_EXTERNAL_STORAGE with code 102.
        assertEquals(102, first.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, first.requestedPermissions[0]);
        // While a rationale may be shown, a denial makes the screen ask again, as a new request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        deny(home, first);
        ShadowActivity.PermissionsRequest second = shadowOf(home).getLastRequestedPermission();
        assertNotSame(first, second);
        // "don't ask again": the system denies at once and would show no dialog
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        deny(home, second);
        // Without a rationale the denial ends the loop: no new request, and a screen made with the
        // permission granted asks nothing.
        assertSame(second, shadowOf(home).getLastRequestedPermission());
        assertNull(shadowOf(home()).getLastRequestedPermission());
    }

    @Test
    public void savedLanguageIsAppliedWithEnglishAsFallback() {
        // No saved language gives English.
        assertEquals("en", home().getResources().getConfiguration().locale.getLanguage());
        // A language saved in LanguagePref is applied to the next screen; commit writes it before
        // that screen is created.
        app.getSharedPreferences("LanguagePref", Context.MODE_PRIVATE).edit().putString("language", "fr").commit();
        assertEquals("fr", home().getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void backOpensTheExitSheet() {
        LauncherActivity home = home();
        home.onBackPressed();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // Close only dismisses the sheet: no finish and no launch.
        sheet.findViewById(R.id.close_dialoge).performClick();
        assertFalse(sheet.isShowing());
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());

        home.onBackPressed();
        // The negative button opens the market page and keeps the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + pkg, started(home));
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // Only the positive button finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bannerStepsEverySixSecondsAndOpensTheShownAppWhileItsScreenLives() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The controller is kept so the screen can be destroyed later in the test.
        ActivityController<LauncherActivity> screen = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity home = screen.get();
        ImageView banner = home.findViewById(R.id.custom_banner_img);
        // customBanner_start is 0 after reset, so the first banner is shown.
        assertEquals(R.drawable.sanat_wallpaper, shadowOf(banner.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(R.drawable.god_wallpaper, shadowOf(banner.getDrawable()).getCreatedFromResId());
        banner.performClick();
        assertEquals(Intent.ACTION_VIEW + " http://play.google.com/store/apps/details?id=godhdwallpaper.hdwallpapersall.godhdwallpaper", started(home));
        // At 30 seconds, five steps in, a third banner shows; one more step, 36 seconds or six
        // steps in all, lands back on the first, whose app a tap then opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(24));
        assertEquals(R.drawable.aninme_wallpaper, shadowOf(banner.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(R.drawable.sanat_wallpaper, shadowOf(banner.getDrawable()).getCreatedFromResId());
        banner.performClick();
        assertEquals(Intent.ACTION_VIEW + " http://play.google.com/store/apps/details?id=santaclaushdwallpaper.merrychristmaswallpaper.snowfallinglivewallpaper", started(home));

        screen.pause().stop().destroy();
        // The index is static, so it is read here and must not move during two more periods after
        // destroy.
        int shown = Constants.customBanner_start;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals("a closed screen's banner stops", shown, Constants.customBanner_start);
    }

    @Test
    public void interstitialTurnsAlternateAndShowNothingWithoutAds() {
        LauncherActivity home = home();
        MyApplication application = (MyApplication) home.getApplicationContext();
        // Each call flips isAdmob, from true after reset to false and back, and neither call
        // starts an activity.
        application.ShowInterstitial(home);
        assertFalse(MyApplication.isAdmob);
        application.ShowInterstitial(home);
        assertTrue(MyApplication.isAdmob);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
