/*
 * Runs the three loaders against a content server built from a temporary folder tree. Category
 * folders become categories numbered in order, their files become items, and item image paths are
 * percent-encoded while category image paths are not. Each loader's onEnd adds its success text
 * and then its items to the shared result list, and the test waits for that. So index 0 is always
 * the flag and the rest are parsed items. Two more cases check that a failed request ends "false"
 * with no items, and that a malformed entry ends "false" but keeps the entries parsed before it.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker;

import static org.junit.Assert.assertEquals;
import static telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.TestSupport.await;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.Listener.FrameByStickerListener;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.Listener.FrameCategoryListener;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.Listener.StickerCategoryListener;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Constants;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.ItemFrame;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.ItemFrameCat;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.ItemStickerCat;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.jsonFrame.JsonFrame;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit.FrameByLoadCat;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit.FrameLoadCat;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit.Frame_PPf012;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit.StickerLoadCat;

@RunWith(RobolectricTestRunner.class)
public class ContentLoadersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    ContentServer server;
    String base;
    /**
     * Holds each onEnd's output: the success string at index 0, then the items; it is cleared
     * between loads so indexes restart.
     */
    final List<Object> result = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        // Each path names a category folder and a file; the assertions below show Cat A becomes id
        // 1, Cat B id 2, and Love sticker category 1.
        server = TestSupport.serve(folder.getRoot(), "frames/Cat A/a b.png", "frames/Cat A/c.png", "frames/Cat B/d.png", "stickers/Love/heart.png");
        // Frame and item requests use this base, while the sticker category request below uses
        // Str's.
        base = Frame_PPf012.Btr(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop();
    }

    private void loadFrames(String url) throws InterruptedException {
        new FrameByLoadCat(new FrameByStickerListener() {
            public void onStart() {
            }

            public void onEnd(String success, ArrayList<ItemFrame> list, JsonFrame jsonFrame) {
                result.add(success);
                result.addAll(list);
            }
        }).execute(url);
        // Waits until onEnd has added at least the success flag.
        await(() -> !result.isEmpty());
    }

    @Test
    public void loadersGiveTheFolderCategoriesAndItems() throws Exception {
        new FrameLoadCat(null, new FrameCategoryListener() {
            public void onStart() {
            }

            public void onEnd(String success, ArrayList<ItemFrameCat> list) {
                result.add(success);
                result.addAll(list);
            }
        }).execute(base + Constants.FRAME_CAT_LIST);
        await(() -> !result.isEmpty());
        // The flag plus two categories.
        assertEquals(3, result.size());
        assertEquals("true", result.get(0));
        ItemFrameCat second = (ItemFrameCat) result.get(2);
        // Cat B is the second folder, so its id is 2, and its image is its file's path with the
        // space left raw.
        assertEquals("Cat B|2|frames/Cat B/d.png", second.getName() + "|" + second.getId() + "|" + second.getImage());

        result.clear();
        // Category 1 is Cat A, which holds two files.
        loadFrames(base + Constants.FRAME_BY_CAT + "1");
        assertEquals(3, result.size());
        // Item paths are percent-encoded: the spaces in "Cat A" and "a b" become %20.
        assertEquals("frames/Cat%20A/a%20b.png", ((ItemFrame) result.get(1)).getImage());
        // The item name is the file name without its extension, so "c.png" gives "c".
        assertEquals("c", ((ItemFrame) result.get(2)).getName());

        result.clear();
        new StickerLoadCat(null, new StickerCategoryListener() {
            public void onStart() {
            }

            public void onEnd(String success, ArrayList<ItemStickerCat> list) {
                result.add(success);
                result.addAll(list);
            }
        }).execute(Frame_PPf012.Str(RuntimeEnvironment.getApplication()) + Constants.STICKER_CAT);
        await(() -> !result.isEmpty());
        // Love is the only sticker folder, so it comes right after the flag.
        assertEquals("Love", ((ItemStickerCat) result.get(1)).getName());

        result.clear();
        // Sticker items come through the same FrameByLoadCat, using the stickers path and category
        // 1.
        loadFrames(base + Constants.STICKER_CAT_LIST + "1");
        // This path has no spaces, so nothing is encoded.
        assertEquals("stickers/Love/heart.png", ((ItemFrame) result.get(1)).getImage());
    }

    @Test
    public void failedRequestEndsFalse() throws Exception {
        // A path the server does not serve.
        loadFrames(base + "missing");
        // Only the flag is present; a failed request yields no items.
        assertEquals(1, result.size());
        assertEquals("false", result.get(0));
    }

    @Test
    public void entryMissingAKeyEndsFalseKeepingTheOnesBefore() throws Exception {
        // A separate loopback server on port 0, so the system picks a free port, which is read
        // back below.
        HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bad.createContext("/", exchange -> {
            // The second entry lacks the "image" key; the first entry is complete.
            byte[] body = ("{\"data\":[{\"image_id\":\"1\",\"category_id\":\"1\",\"name\":\"a\",\"image\":\"a.png\",\"created_at\":\"\",\"is_active\":\"1\"},"
                    + "{\"image_id\":\"2\",\"category_id\":\"1\",\"name\":\"b\",\"created_at\":\"\",\"is_active\":\"1\"}]}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        bad.start();
        loadFrames("http://127.0.0.1:" + bad.getAddress().getPort() + "/");
        // Stopped only after loadFrames returns, which happens after onEnd, so the response has
        // already been read.
        bad.stop(0);
        // The flag plus the one entry parsed before the incomplete one.
        assertEquals(2, result.size());
        assertEquals("false", result.get(0));
        assertEquals("a", ((ItemFrame) result.get(1)).getName());
    }
}
