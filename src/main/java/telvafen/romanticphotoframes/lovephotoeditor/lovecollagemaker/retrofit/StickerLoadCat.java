/*
 * Fetches sticker categories in the background for a StickerCategoryListener. onStart runs first
 * on the main thread. doInBackground then reads the JSON at urls[0] and makes an ItemStickerCat
 * from each "data" element. onEnd gets "true" or "false" and the list on the main thread. The
 * passed Context is not kept.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.Listener.StickerCategoryListener;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Methods;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.ItemStickerCat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerLoadCat extends AsyncTask<String, String, Boolean> {
    private StickerCategoryListener stickerCategoryListener;
    private ArrayList<ItemStickerCat> stickerCatArrayList;
    /**
     * Holds the category built last; each loop pass overwrites it.
     */
    ItemStickerCat lastSticker;


    public StickerLoadCat(Context context, StickerCategoryListener stickerCategoryListener) {
        this.stickerCategoryListener = stickerCategoryListener;
        stickerCatArrayList = new ArrayList<ItemStickerCat>();

    }

    @Override
    protected Boolean doInBackground(String... urls) {
        boolean result = false;
        String json = Methods.getJSONString(urls[0]);

        try {
            // Text that is not a JSON object with a "data" array throws here, leaving the list
            // empty and the result false.
            JSONArray jsonArray = new JSONObject(json).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id = jsonObject.getString("category_id");
                String name = jsonObject.getString("name");
                String image = jsonObject.getString("image");


                String createdat = jsonObject.getString("created_at");
                String isactive = jsonObject.getString("is_active");


                lastSticker = new ItemStickerCat(id, name, image, createdat, isactive);
                stickerCatArrayList.add(lastSticker);
            }
            // Set only after every element parsed; an empty "data" array still gives true with an
            // empty list.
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
        // The list goes to the listener even when the result is false, holding whatever was parsed
        // before the failure.
        stickerCategoryListener.onEnd(String.valueOf(s), stickerCatArrayList);
        super.onPostExecute(s);
    }


    @Override
    protected void onPreExecute() {
        stickerCategoryListener.onStart();
        super.onPreExecute();

    }
}
