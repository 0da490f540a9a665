/*
 * Checks frame browsing against a served tree: the category list and the intent a tapped category
 * sends, the frame list that saves the tapped frame to preferences before opening photo selection,
 * and two adapters tested without an activity. Hearts holds one frame and Red Roses two, one with
 * spaces in its name; rows arrive asynchronously, so tests await them.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.TestSupport.await;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import contentserver.ContentServer;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.adapter.FrameByCatAdapter;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.adapter.FrameCategoriesAdapter;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.ItemFrame;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.ItemFrameCat;

@RunWith(RobolectricTestRunner.class)
public class FrameScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    ContentServer server;

    @Before
    public void serve() throws Exception {
        // Red Roses is expected as the second category row, and b b.png puts spaces in both folder
        // and file name, which the stored path must URL-encode.
        server = TestSupport.serve(folder.getRoot(), "frames/Hearts/a.png", "frames/Red Roses/b b.png", "frames/Red Roses/c.png");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void categoryTapOpensItsFrames() throws Exception {
        FrameCategoriesActivity activity = Robolectric.setupActivity(FrameCategoriesActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 2);
        assertEquals("Red Roses", ((TextView) list.getChildAt(1).findViewById(R.id.tv_cat_title)).getText().toString());
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrameByCatActivity.class.getName(), intent.getComponent().getClassName());
        // The second row is expected to carry id 2 along with its name.
        assertEquals("2", intent.getStringExtra("cid"));
        assertEquals("Red Roses", intent.getStringExtra("cname"));
    }

    @Test
    public void frameTapKeepsTheFrameAndOpensPhotoSelection() throws Exception {
        // Starts the frame list with the cid and cname extras the category tap sends.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FrameByCatActivity.class).putExtra("cid", "2").putExtra("cname", "Red Roses");
        FrameByCatActivity activity = Robolectric.buildActivity(FrameByCatActivity.class, start).setup().get();
        assertEquals("Red Roses", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 3);
        list.getChildAt(0).findViewById(R.id.iv_wall).performClick();
        assertEquals(SelectImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String kept = PreferenceManager.getDefaultSharedPreferences(activity).getString("LoveFrame", null);
        // The stored image path is URL-encoded, spaces as %20, and b b.png is the first frame of
        // Red Roses.
        assertEquals("frames/Red%20Roses/b%20b.png", new Gson().fromJson(kept, ItemFrame.class).getImage());
    }

    /**
     * Creates a row with view type 0, binds position 1, one past the only frame in the list the
     * test passes, and returns that row's progress bar.
     */
    private static View progressRow(FrameByCatAdapter adapter) {
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 1);
        return row.itemView.findViewById(R.id.progressBar);
    }

    @Test
    public void eachFrameListHidesOnlyItsOwnProgressRow() {
        ArrayList<ItemFrame> frames = new ArrayList<>(Arrays.asList(new ItemFrame("1", "1", "a", "frames/Hearts/a.png", "", "1")));
        FrameByCatAdapter loaded = new FrameByCatAdapter(RuntimeEnvironment.getApplication(), frames, position -> { });
        loaded.hideHeader(); // before its progress row is made
        View loadedBar = progressRow(loaded);
        // A second adapter over the same list is never told to hide, so its bar stays visible; a
        // hidden state shared between adapters would fail this check.
        View otherBar = progressRow(new FrameByCatAdapter(RuntimeEnvironment.getApplication(), frames, position -> { }));
        assertEquals(View.GONE, loadedBar.getVisibility());
        assertEquals(View.VISIBLE, otherBar.getVisibility());
    }

    @Test
    public void nameFilterIgnoresCaseAndKeepsAllForEmptyText() throws Exception {
        FrameCategoriesAdapter adapter = new FrameCategoriesAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(
                new ItemFrameCat("1", "Red Roses", "", "", "1"), new ItemFrameCat("2", "Hearts", "", "", "1"), new ItemFrameCat("3", "Rose Gold", "", "", "1"))));
        // Android filters publish results later on the main thread, so counts are awaited; ROSE
        // matches Red Roses and Rose Gold regardless of case, and the second match has id 3.
        adapter.getFilter().filter("ROSE");
        await(() -> adapter.getItemCount() == 2);
        assertEquals("3", adapter.getID(1));
        // Empty text keeps all three categories.
        adapter.getFilter().filter("");
        await(() -> adapter.getItemCount() == 3);
    }
}
