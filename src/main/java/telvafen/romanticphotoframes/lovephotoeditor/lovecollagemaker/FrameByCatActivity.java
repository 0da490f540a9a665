/*
 * Shows one category's frames in a two-column grid, taking the title from "cname" and the category
 * id from "cid". loadFrames appends the id to the frames path, fetches it, and fills arrayList,
 * which the adapter was built with. A tap looks up the same list by adapter position. The Gson
 * form of ItemFrame written here is what EditActivity parses back, so both screens depend on that
 * class keeping its shape.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.Listener.FrameByStickerListener;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.Listener.RecyclerViewClickListener;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.adapter.FrameByCatAdapter;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Constants;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.ItemFrame;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.jsonFrame.JsonFrame;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit.FrameByLoadCat;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit.Frame_PPf012;

/**
 * Lists the frames of the category in "cid". A tapped frame is kept, as Gson JSON under
 * "LoveFrame" in the default SharedPreferences, for EditActivity, and SelectImageActivity opens.
 */
public class FrameByCatActivity extends AppCompatActivity implements RecyclerViewClickListener {

    /**
     * Filled only by loadFrames; onClick indexes into it with the adapter's position.
     */
    ArrayList<ItemFrame> arrayList = new ArrayList<>();
    FrameByCatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_by_cat);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("cname"));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The last argument registers this activity as the tap listener, which routes taps to
        // onClick below.
        adapter = new FrameByCatAdapter(this, arrayList, this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no network no request is made, and the grid stays empty.
        if (Constants.isNetworkAvailable(this)) {
            loadFrames();
        }
    }

    private void loadFrames() {
        new FrameByLoadCat(new FrameByStickerListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String success, ArrayList<ItemFrame> list, JsonFrame jsonFrame) {
                // Appends to a list that started empty, so one load gives one copy of each frame.
                arrayList.addAll(list);
                adapter.notifyDataSetChanged();
                adapter.hideHeader();
            }
        }).execute(Frame_PPf012.Btr(this) + Constants.FRAME_BY_CAT + getIntent().getStringExtra("cid"));
    }

    @Override
    public void onClick(int position) {
        // apply writes to disk later but updates the in-memory preferences at once, so the next
        // screens already read the new frame.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("LoveFrame", new Gson().toJson(arrayList.get(position))).apply();
        startActivity(new Intent(this, SelectImageActivity.class));
    }
}
