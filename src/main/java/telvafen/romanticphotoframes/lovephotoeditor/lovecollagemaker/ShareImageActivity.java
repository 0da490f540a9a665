/*
 * Shows an image whose URI arrives as the "uri" string extra and offers back, home, share, rate
 * and more-apps actions. onCreate reads the extra and the preferences, initUI parses the URI into
 * photoUri and binds every button to onClick, which dispatches on the view id. Rating uses a chain
 * of dialogs: "yes" opens this package's store page, and "no" opens a suggestions dialog whose
 * "yes" starts an email.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Constants;

public class ShareImageActivity extends Activity implements View.OnClickListener{

    /**
     * Filled by the application's loadCustomeBanner at the end of onCreate.
     */
    ImageView bannerImage;
    private ImageView imageView;
    String imageUriString;
    /**
     * Loaded from the "hasRated" preference in onCreate, with false as the default when the key is
     * absent.
     */
    private boolean hasRated = false;
    /**
     * Set by initUI; shareImage reads its path, so initUI must have run first.
     */
    private Uri photoUri = null;
    SharedPreferences prefs;
    /**
     * Name of the private preferences file opened in onCreate.
     */
    private static final String MyPREFERENCES = "FacebookPostMakerPref";

    /**
     * Answering no to rating opens a second dialog asking for suggestions, then cancels the rating
     * dialog.
     */
    class dialogRateNo implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            AlertDialog ad = new AlertDialog.Builder(ShareImageActivity.this).create();
            ad.setTitle(getResources().getString(R.string.suggestions));
            ad.setIcon(R.mipmap.ic_launcher);
            ad.setMessage(getResources().getString(R.string.sugg_msg));
            // setButton sets the positive button and setButton2 the negative one, so "yes" maps to
            // dialogSuggYes and "no" to dialogSuggNo.
            ad.setButton(getResources().getString(R.string.yes1), new dialogSuggYes());
            ad.setButton2(getResources().getString(R.string.no1), new dialogSuggNo());
            ad.show();
            dialog.cancel();
        }
    }

    class dialogRateYes implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            // Builds the store page URL from this app's own package id, so it follows the package
            // name without a constant.
            String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
            dialog.cancel();
        }
    }

    class dialogSuggNo implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            dialog.cancel();
        }
    }

    class dialogSuggYes implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            // Builds a mailto URI with an empty cc. The subject is the app name and the body is
            // email_msg, both URI-encoded so spaces and symbols survive the query string.
            String uriText = "mailto:" + "help" + "." + Constants.email + ".com" + "?cc=" + "" + "&subject=" + Uri.encode(getResources().getString(R.string.app_name)) + "&body=" + Uri.encode(getResources().getString(R.string.email_msg));
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            sendIntent.setData(Uri.parse(uriText));
            try {
                startActivity(sendIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(ShareImageActivity.this, getResources().getString(R.string.email_error), Toast.LENGTH_SHORT).show();
            }
            dialog.cancel();
        }
    }

    /**
     * Needs photoUri from initUI. Only its path is used, rewrapped as a file URI. The text reads
     * sharetext + " " + app name + ". " + sharetext1 + store link.
     */
    private void shareImage() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        File mFile = new File(photoUri.getPath());
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        StringBuilder sb = new StringBuilder();
        sb.append(getResources().getString(R.string.sharetext));
        sb.append(" ");
        sb.append(getResources().getString(R.string.app_name));
        sb.append(". ");
        sb.append(getResources().getString(R.string.sharetext1));
        sb.append("https://play.google.com/store/apps/details?id=");
        sb.append(getPackageName());
        shareIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        // The image is attached as a file URI built from the parsed path, and a chooser titled
        // share_via is shown.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mFile));
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
    }

    public void initUI() {
        imageView = findViewById(R.id.image);
        // Parses the string read in onCreate; the resulting photoUri drives both the preview and
        // shareImage.
        photoUri = Uri.parse(imageUriString);
        imageView.setImageURI(photoUri);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_rate).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_home:
                i = new Intent(getApplicationContext(), LauncherActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing LauncherActivity and drops the
                // activities above it; finish then ends this screen too.
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                break;
            case R.id.btn_rate:
                // Shows the rating dialog; its buttons lead to dialogRateYes and dialogRateNo.
                AlertDialog ad = new AlertDialog.Builder(this).create();
                ad.setTitle(getResources().getString(R.string.rate_us));
                ad.setIcon(R.mipmap.ic_launcher);
                ad.setMessage(getResources().getString(R.string.rate_msg));
                ad.setButton(getResources().getString(R.string.yes1), new dialogRateYes());
                ad.setButton2(getResources().getString(R.string.no1), new dialogRateNo());
                ad.show();
                break;
            case R.id.btn_share:
                shareImage();
                break;
            case R.id.btn_more:
                i = new Intent(Intent.ACTION_VIEW);
                // Constants.more_app_id is parsed as a URI and opened with ACTION_VIEW.
                i.setData(Uri.parse(Constants.more_app_id));
                startActivity(i);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share_image);
        // The extra must be read before initUI, which parses it.
        imageUriString = getIntent().getStringExtra("uri");
        prefs = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        hasRated = prefs.getBoolean("hasRated", false);
        initUI();
        bannerImage = findViewById(R.id.custom_banner_img);
        ((MyApplication) getApplicationContext()).loadCustomeBanner(this, bannerImage);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
