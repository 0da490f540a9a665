/*
 * Drives the photo path under Robolectric: the picker screen asks for permissions and starts
 * gallery or camera intents, a picked file goes through UCrop's crop activity, and its result
 * opens EditActivity, whose photo, frame, sticker tabs and saved output are checked. Each test
 * gets a fresh served tree and a 300x200 blue PNG. Started intents are read in order, so each
 * getNextStartedActivity call must follow the step that started its intent.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.TestSupport.await;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import contentserver.ContentServer;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Constants;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Util;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.ItemFrame;

/**
 * Native graphics make Bitmap compress, decode and draw work on real pixels, which the PNG written
 * in setUp and the saved-size check need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();
    ContentServer server;
    File photo;

    @Before
    public void setUp() throws Exception {
        // One frame in Hearts and three stickers in two folders, Love with two and Smiles with
        // one; the editor test expects two tabs with Smiles second and a first grid of two.
        server = TestSupport.serve(folder.newFolder("content"), "frames/Hearts/a.png", "stickers/Love/heart.png", "stickers/Love/rose.png", "stickers/Smiles/smile.png");
        photo = folder.newFile("photo.png");
        // A real 300x200 blue picture to decode; PNG ignores the quality value of 100.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the crop that the screen started and hands its result back. */
    private Intent crop(SelectImageActivity select) {
        // The crop intent is the next one started after the screen got a picked image; reading it
        // removes it from the queue.
        Intent cropIntent = shadowOf(select).getNextStartedActivity();
        Activity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).create().get();
        Intent result = shadowOf(crop).getResultIntent();
        // Replays the crop's own code and data into the picker through the same intent, so its
        // request code matches the one the screen used.
        shadowOf(select).receiveResult(cropIntent, shadowOf(crop).getResultCode(), result);
        return result;
    }

    @Test
    public void pickersAskForPermissionFirstThenOpen() {
        SelectImageActivity select = Robolectric.setupActivity(SelectImageActivity.class);
        select.findViewById(R.id.ivgallery).performClick();
        // The first gallery tap only requests permissions, with code 101, and leaves
        // Util.KIND_REQUEST at 1.
        assertEquals(101, shadowOf(select).getLastRequestedPermission().requestCode);
        assertEquals(1, Util.KIND_REQUEST);
        shadowOf(select).getNextStartedActivity();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer permission requests on its own, so the result is delivered
        // by hand; 0 is PERMISSION_GRANTED.
        select.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        // With nothing resolving ACTION_PICK for images yet, the gallery opens
        // ACTION_OPEN_DOCUMENT.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(select).getNextStartedActivity().getAction());

        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), new ResolveInfo());
        select.findViewById(R.id.ivgallery).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(select).getNextStartedActivity().getAction());
        select.findViewById(R.id.ivcamera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(select).getNextStartedActivity().getAction());
    }

    @Test
    public void pickedPhotoIsCroppedIntoTheEditor() {
        // Granted before the screen exists, so the gallery tap starts the picker instead of
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SelectImageActivity select = Robolectric.setupActivity(SelectImageActivity.class);
        select.findViewById(R.id.ivgallery).performClick();
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropped = crop(select);
        Intent edit = shadowOf(select).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor's data is the crop's output URI, taken from the extra UCrop fills in its
        // result, and that file exists.
        assertEquals(cropped.getParcelableExtra("com.yalantis.ucrop.OutputUri"), edit.getData());
        assertTrue(new File(edit.getData().getPath()).isFile());
    }

    @Test
    public void cropErrorIsLoggedAndTheScreenStays() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SelectImageActivity select = Robolectric.setupActivity(SelectImageActivity.class);
        select.findViewById(R.id.ivgallery).performClick();
        // newFile leaves it empty, so it cannot be decoded and the crop returns an error instead
        // of an image.
        File notAnImage = folder.newFile("note.txt");
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAnImage)));
        crop(select);
        // On a crop error nothing is started, the screen stays open, and something is logged under
        // the Photos to Collage tag.
        assertNull(shadowOf(select).getNextStartedActivity());
        assertFalse(select.isFinishing());
        assertFalse(ShadowLog.getLogsForTag("Photos to Collage").isEmpty());
    }

    @Test
    public void editorLaysPhotoFrameAndStickersAndSaves() throws Exception {
        ItemFrame frame = new ItemFrame("1", "1", "a", "frames/Hearts/a.png", "", "1");
        // The chosen frame arrives as Gson JSON in the default preferences under LoveFrame; commit
        // writes it before the editor is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LoveFrame", new Gson().toJson(frame)).commit();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, new Intent().setData(Uri.fromFile(photo))).setup().get();
        // The photo is shown once setup returns, while the served frame image arrives later and is
        // awaited.
        assertNotNull(((ImageView) edit.findViewById(R.id.iv_photo)).getDrawable());
        ImageView frameView = edit.findViewById(R.id.iv_frame);
        await(() -> frameView.getDrawable() != null);

        TabLayout tabs = edit.findViewById(R.id.tabLayout);
        await(() -> tabs.getTabCount() == 2);
        assertEquals("Smiles", tabs.getTabAt(1).getText().toString());
        GridView grid = edit.findViewById(R.id.grid);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Taps the second sticker of the first tab; its view is added at once and its image
        // arrives later.
        grid.performItemClick(null, 1, 0);
        ViewGroup stickers = edit.findViewById(R.id.fl_sticker);
        assertEquals(1, stickers.getChildCount());
        await(() -> ((ImageView) stickers.getChildAt(0)).getDrawable() != null);

        View picture = edit.findViewById(R.id.rl_picture);
        edit.findViewById(R.id.btn_save).performClick();
        // Saving starts ShareImageActivity with the saved file's path in the uri extra.
        Intent share = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("uri"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + Constants.SAVE_IMAGE), saved.getParentFile());
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        // The saved image must have rl_picture's size; the check after it keeps two empty sizes
        // from matching.
        assertEquals(picture.getWidth() + "x" + picture.getHeight(), bitmap.getWidth() + "x" + bitmap.getHeight());
        assertTrue(picture.getWidth() > 0);
    }
}
