/*
 * Fetches the frame category list in the background and reports it to a FrameCategoryListener.
 * onStart runs first on the main thread. doInBackground then reads the JSON at urls[0] and turns
 * each "data" element into an ItemFrameCat. onEnd receives "true" or "false" with the list, again
 * on the main thread. The Context argument is not stored.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.Listener.FrameCategoryListener;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Methods;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.ItemFrameCat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameLoadCat extends AsyncTask<String, String, Boolean> {
    private FrameCategoryListener frameCategoryListener;
    private ArrayList<ItemFrameCat> itemFrameCatArrayList;

    public FrameLoadCat(Context context, FrameCategoryListener frameCategoryListener) {
        this.frameCategoryListener = frameCategoryListener;
        itemFrameCatArrayList = new ArrayList<>();
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        boolean result = false;
        // Any URLs after the first are ignored.
        String json = Methods.getJSONString(urls[0]);

        try {
            JSONArray jsonArray = new JSONObject(json).getJSONArray("data");
            // An empty "data" array yields an empty list and still returns true.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id = jsonObject.getString("category_id");
                String name = jsonObject.getString("name");
                String image = jsonObject.getString("image");
                String createdat = jsonObject.getString("created_at");
                String isactive = jsonObject.getString("is_active");

                ItemFrameCat frameCat = new ItemFrameCat(id, name, image, createdat, isactive);
                itemFrameCatArrayList.add(frameCat);
            }
            // A missing key or a non-object element jumps to the catch blocks with result still
            // false, and the list keeps the categories parsed before the failure.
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
        // String.valueOf turns the Boolean into "true" or "false"; the list is passed even on
        // failure and may then be partly filled.
        frameCategoryListener.onEnd(String.valueOf(s), itemFrameCatArrayList);
        super.onPostExecute(s);
    }


    @Override
    protected void onPreExecute() {
        frameCategoryListener.onStart();
        super.onPreExecute();

    }


}
