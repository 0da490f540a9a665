/*
 * Loads one frame category's images in the background. onPreExecute signals the listener.
 * doInBackground then fetches the JSON at the first URL, turns each "data" element into an
 * ItemFrame, and also maps the whole text to a JsonFrame. onPostExecute hands the list, the
 * JsonFrame and "true" or "false" to the listener on the main thread. The list and the JsonFrame
 * are fields because they are filled on the worker thread and read in the callback.
 */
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

public class FrameByLoadCat extends AsyncTask<String, String, Boolean> {
    private FrameByStickerListener frameListener;
    private ArrayList<ItemFrame> arrayList;
    ItemFrame lastFrame;
    JsonFrame frameJson;

    public FrameByLoadCat( FrameByStickerListener frameListener) {
        this.frameListener = frameListener;
        arrayList = new ArrayList<ItemFrame>();

    }

    @Override
    protected Boolean doInBackground(String... urls) {
        boolean result = false;
        // Only urls[0] is read; any further URLs passed to execute are ignored.
        String json = Methods.getJSONString(urls[0]);

        try {
            JSONArray jsonArray = new JSONObject(json).getJSONArray("data");

            // Runs only after a "data" array was found, so a response without one leaves frameJson
            // null for the listener.
            frameJson = new Gson().fromJson(json, JsonFrame.class);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String imageId = jsonObject.getString("image_id");
                String cId = jsonObject.getString("category_id");
                String name = jsonObject.getString("name");
                // Only spaces are encoded; for example "red heart.png" becomes "red%20heart.png".
                String image = jsonObject.getString("image").replace(" ", "%20");

                String created = jsonObject.getString("created_at");
                String isActive = jsonObject.getString("is_active");


                lastFrame = new ItemFrame(imageId, cId, name, image, created, isActive);
                arrayList.add(lastFrame);
            }
            // Reached only if every element had all six keys; a failure midway returns false but
            // keeps the items added before it.
            result = true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean s) {
        frameListener.onEnd(String.valueOf(s), arrayList,frameJson);
        super.onPostExecute(s);

    }

    @Override
    protected void onPreExecute() {
        frameListener.onStart();
        super.onPreExecute();
    }


}
