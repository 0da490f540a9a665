package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.util.ArrayList;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.Listener.FrameByStickerListener;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Methods;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.ItemFrame;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.jsonFrame.JsonFrame;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the frames of one category off the main thread. The result goes to the listener as an
 * ItemFrame list plus a Gson view of the same response.
 */
public class FrameByLoadCat extends AsyncTask<String, String, Boolean> {
    private FrameByStickerListener latestWallListener;
    private ArrayList<ItemFrame> arrayList;
    ItemFrame lastFrame;
    JsonFrame frameJson;

    public FrameByLoadCat( FrameByStickerListener latestWallListener) {
        this.latestWallListener = latestWallListener;
        arrayList = new ArrayList<ItemFrame>();

    }

    /**
     * Only urls[0] is used. Any exception leaves result false. Items parsed before the failure
     * stay in arrayList.
     */
    @Override
    protected Boolean doInBackground(String... urls) {
        boolean result = false;
        String str = Methods.getJSONString(urls[0]);

        try {
            // Parsed before the Gson step, so a response without "data" throws here and frameJson
            // stays null.
            JSONArray jSONArray = new JSONObject(str).getJSONArray("data");

            frameJson = new Gson().fromJson(str, JsonFrame.class);

            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                // getString throws when a key is missing. That ends the whole loop, not only this
                // entry.
                String imageId = jSONObject.getString("image_id");
                String cId = jSONObject.getString("category_id");
                String name = jSONObject.getString("name");
                // Spaces in the image URL are escaped so the loader can request it, e.g. "a b.png"
                // becomes "a%20b.png".
                String image = jSONObject.getString("image").replace(" ", "%20");

                String created = jSONObject.getString("created_at");
                String isActive = jSONObject.getString("is_active");


                lastFrame = new ItemFrame(imageId, cId, name, image, created, isActive);
                arrayList.add(lastFrame);
            }
            result = true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs on the main thread. It passes "true" or "false" as a string, the list (possibly
     * partial), and frameJson (possibly null).
     */
    @Override
    protected void onPostExecute(Boolean s) {
        latestWallListener.onEnd(String.valueOf(s), arrayList,frameJson);
        super.onPostExecute(s);

    }

    /**
     * The listener's onStart runs before doInBackground begins.
     */
    @Override
    protected void onPreExecute() {
        latestWallListener.onStart();
        super.onPreExecute();
    }


}
