/*
 * Checks the saved-creations grid and the share screen over PNGs written into the save folder
 * under public DCIM, and the colour-circle adapter alone. Native graphics give real decoding and
 * drawing, which the thumbnail and circle checks need. MyApplication.isAdmob is static and back
 * presses flip it, so it is reset before each test. answer() presses a dialog button and idles the
 * main looper, so any follow-up dialog or started intent exists before the next check.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.TestSupport.await;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.adapter.ColorAdapter2;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Constants;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedAndShareTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The same folder the editor test expects saved images in.
     */
    File saveFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + Constants.SAVE_IMAGE);

    @Before
    public void reset() {
        MyApplication.isAdmob = true;
    }

    private File savePicture(String name) throws Exception {
        // mkdirs makes public DCIM and the save folder on first use and does nothing afterwards.
        saveFolder.mkdirs();
        File file = new File(saveFolder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A fresh 1600x1600 bitmap is all transparent; its size lets the grid test tell a
            // scaled thumbnail from a full decode.
            Bitmap.createBitmap(1600, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private SavedHistoryActivity creations() throws Exception {
        SavedHistoryActivity activity = Robolectric.setupActivity(SavedHistoryActivity.class);
        GridView grid = activity.findViewById(R.id.gridView);
        // The grid's adapter is set only after the folder has been read, so it is awaited.
        await(() -> grid.getAdapter() != null);
        return activity;
    }

    @Test
    public void creationsShowNoImageTextWhenNoneAreSaved() throws Exception {
        SavedHistoryActivity activity = creations();
        assertEquals(0, ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount());
        // With no files, the grid is empty and the no-image text shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_text).getVisibility());
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void creationsListNewestFirstAndOpenTheTappedOne() throws Exception {
        savePicture("a.png");
        savePicture("b.png");
        List<String> reversed = new ArrayList<>();
        // listFiles gives no fixed order; the grid is expected to show the files in the reverse of
        // whatever order it returns.
        for (File file : saveFolder.listFiles()) {
            reversed.add(0, file.getAbsolutePath());
        }
        SavedHistoryActivity activity = creations();
        GridView grid = activity.findViewById(R.id.gridView);
        await(() -> grid.getChildCount() == 2);
        // With files present the no-image text is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rel_text).getVisibility());
        // The image is the first child of the second cell, which maps to reversed.get(1).
        ImageView cell = (ImageView) ((ViewGroup) grid.getChildAt(1)).getChildAt(0);
        assertTrue("decoded for its cell, not at full size", ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth() < 1600);
        cell.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(reversed.get(1), intent.getStringExtra("uri"));

        activity.onBackPressed();
        // After two back presses the screen is finishing and isAdmob has flipped once from true.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse("one interstitial turn", MyApplication.isAdmob);
    }

    private static void answer(int button) {
        // Idling runs work the click posted, such as a follow-up dialog, before the next check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareScreenJobs() throws Exception {
        String path = savePicture("c.png").getAbsolutePath();
        ShareImageActivity activity = Robolectric.buildActivity(ShareImageActivity.class, new Intent().putExtra("uri", path)).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.image)).getDrawable());
        // The store page for this package, expected in the share text and the rate answer.
        String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();

        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));

        activity.findViewById(R.id.btn_rate).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        // Yes on the rate dialog opens the store page.
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.btn_rate).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        // No on the rate dialog leads to a second dialog whose yes starts a SENDTO mailto intent
        // with the app name, URI-encoded, as subject.
        answer(AlertDialog.BUTTON_POSITIVE);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:help." + Constants.email + ".com?cc=&subject=" + Uri.encode(activity.getString(R.string.app_name))));

        // With checkActivities on and nothing resolving the mailto intent, starting it fails and
        // the screen toasts email_error; it is switched off again so later intents start without
        // resolvers.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.btn_rate).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.email_error), ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);

        activity.findViewById(R.id.btn_more).performClick();
        assertEquals(Constants.more_app_id, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.btn_home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), home.getComponent().getClassName());
        // Home brings back the launcher with exactly CLEAR_TOP and SINGLE_TOP, and finishes the
        // share screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareScreenBackFinishes() {
        // The path names no file, yet back still finishes.
        ShareImageActivity activity = Robolectric.buildActivity(ShareImageActivity.class, new Intent().putExtra("uri", "/none.png")).setup().get();
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void colorAdapterShowsCirclesAndHandsOnTheTappedColour() {
        ColorAdapter2 adapter = new ColorAdapter2(new String[]{"#FF0000", "#00FF00"}, app, 100);
        List<String> tapped = new ArrayList<>();
        adapter.setOnItemClickListener((view, data) -> tapped.add(data));
        ColorAdapter2.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        // Position 1 binds the second colour, green.
        adapter.onBindViewHolder(holder, 1);
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        holder.image.getBackground().setBounds(0, 0, 60, 60);
        // Drawn in 60x60 bounds, the centre is green, while the pixel at (1,1), about 41 px from
        // the centre at (30,30), lies outside a 30 px radius and stays transparent.
        holder.image.getBackground().draw(new Canvas(bitmap));
        assertEquals(Color.GREEN, bitmap.getPixel(30, 30));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));
        // A tap hands the colour's string, not a parsed int, to the listener.
        holder.itemView.performClick();
        assertEquals("#00FF00", tapped.get(0));
    }
}
