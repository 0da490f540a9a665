/*
 * Fetches the frame category list when created and shows it in a two-column grid, with a progress
 * bar until the response arrives. The categories are appended to arrayList, the list the adapter
 * was built with, and the adapter is then notified. Nothing here reads the success flag, so
 * whatever list onEnd receives is shown.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.Listener.FrameCategoryListener;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.adapter.FrameCategoriesAdapter;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Constants;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.ItemFrameCat;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit.FrameLoadCat;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit.Frame_PPf012;

/**
 * Lists the frame categories from the content server. The adapter opens a tapped category in
 * FrameByCatActivity.
 */
public class FrameCategoriesActivity extends AppCompatActivity {

    /**
     * Shared with the adapter from the start; only onEnd adds to it.
     */
    ArrayList<ItemFrameCat> arrayList = new ArrayList<>();
    FrameCategoriesAdapter adapter;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_categories);
        progressBar = findViewById(R.id.progress_bar);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new FrameCategoriesAdapter(this, arrayList);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no network the request is skipped, and the progress bar stays visible because only
        // onEnd hides it.
        if (Constants.isNetworkAvailable(this)) {
            new FrameLoadCat(this, new FrameCategoryListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onEnd(String success, ArrayList<ItemFrameCat> list) {
                    // The bar is hidden on every onEnd, whether the load reported "true" or
                    // "false".
                    progressBar.setVisibility(View.GONE);
                    arrayList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }).execute(Frame_PPf012.Btr(this) + Constants.FRAME_CAT_LIST);
        }
    }
}
