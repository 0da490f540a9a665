/*
 * Shows one sticker category as a grid, loading its items over the network and letting the user
 * pick one. newInstance must be used so that onCreateView can read the layout, counter and
 * category id from the arguments. When counter is non-zero, onCreateView wires the grid to a
 * StickerGrid over the shared items list and then calls getStickerData. The loader callback
 * refills that same list and refreshes the adapter. A click saves the whole list as JSON in the
 * default preferences and passes the clicked position to the host activity, which must implement
 * GetSnapListener.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.StickerFragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.util.ArrayList;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.Listener.FrameByStickerListener;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.Listener.GetSnapListener;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.R;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Constants;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Methods;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.ItemFrame;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.jsonFrame.JsonFrame;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit.FrameByLoadCat;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit.Frame_PPf012;

public class StickerFragment extends Fragment {
    /**
     * A counter of 0 makes onCreateView return the inflated layout without wiring the grid or
     * starting a load.
     */
    private static final String ARG_COUNTER = "counter";

    private static final String ARG_Id = "sticker_cat_id";
    private static final String ARG_LAYOUT = "layout";
    Methods methods;
    GetSnapListener snapListener;
    GridView gridView;
    /**
     * This list instance is shared with the adapter, so it must be changed in place rather than
     * reassigned.
     */
    ArrayList<ItemFrame> items = new ArrayList<>();
    StickerGrid adapter;
    FrameByLoadCat frameLoader;
    String baseUrl;

    /**
     * Loads only when Methods reports a network; otherwise the grid stays empty, since nothing
     * else in this class triggers a load.
     */
    private void getStickerData() {
        if (methods.isNetworkAvailable()) {
            baseUrl = Frame_PPf012.Str(getActivity());
            frameLoader = new FrameByLoadCat(new FrameByStickerListener() {
                @Override
                public void onStart() {
                }

                // Replaces the grid contents with the loaded list: clearing first means a second
                // load shows only the new items, not both batches.
                @Override
                public void onEnd(String success, ArrayList<ItemFrame> arrayList, JsonFrame jsonFrame) {
                    if (items != null) {
                        items.clear();
                    }
                    // Adding into the list the adapter already holds is what lets
                    // notifyDataSetChanged show the new rows.
                    items.addAll(arrayList);
                    adapter.notifyDataSetChanged();
                }
            });
            // The request address joins the base string, the category-list constant and the
            // category id exactly as it was passed to newInstance.
            frameLoader.execute(baseUrl + Constants.STICKER_CAT_LIST+ getArguments().getString(ARG_Id));
        }
    }

    /**
     * counter is unboxed by putInt, so passing null throws a NullPointerException here.
     */
    public static StickerFragment newInstance(int layout, Integer counter, String id) {
        StickerFragment fragment = new StickerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, layout);
        args.putInt(ARG_COUNTER, counter);
        args.putString(ARG_Id, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(
                getArguments().getInt(ARG_LAYOUT), container, false);
        Integer counter = getArguments().getInt(ARG_COUNTER);
        if (counter != 0) {
            methods = new Methods(getActivity());
            // The cast throws ClassCastException if the hosting activity does not implement
            // GetSnapListener.
            snapListener = ((GetSnapListener) getActivity());
            gridView = contentView.findViewById(R.id.grid);
            adapter = new StickerGrid(getActivity(), items, "Love");
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new ItemClickListener());
            getStickerData();
        }

        return contentView;
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The whole list is stored rather than only the clicked item, so the position passed
            // on below is an index into that stored JSON array.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            editor.putString("LoveSticker", new Gson().toJson(items));
            editor.apply();
            snapListener.onSnapFilter(position, 0);
        }

    }

}
