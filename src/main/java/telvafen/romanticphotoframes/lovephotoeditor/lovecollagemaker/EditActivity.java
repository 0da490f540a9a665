/*
 * Builds one edited picture from three sources: the photo Uri in the launching intent's data, the
 * frame JSON that FrameByCatActivity put under "LoveFrame", and stickers added one by one through
 * onSnapFilter. Sticker categories are fetched once in onCreate and each becomes a TabAdapter page
 * backed by the tabs list. The load callback and the adapter share that list, so it may only grow
 * together with a notifyDataSetChanged call. Saving draws rl_picture with everything inside it
 * into one bitmap, writes it as a JPEG and passes the file path to ShareImageActivity.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.Listener.GetSnapListener;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.Listener.StickerCategoryListener;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.StickerFragment.StickerFragment;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Constants;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.DisplayUtil;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.ItemFrame;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.ItemStickerCat;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.TabDetails;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit.Frame_PPf012;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit.StickerLoadCat;

/**
 * Lays the photo from the intent's data under the frame that FrameByCatActivity kept, adds the
 * stickers tapped in the sticker tabs, and saves the picture under DCIM + Constants.SAVE_IMAGE.
 */
public class EditActivity extends AppCompatActivity implements GetSnapListener, View.OnClickListener {

    RelativeLayout pictureLayout;
    FrameLayout stickerLayout;
    ViewPager viewPager;
    /**
     * Starts empty, so the pager shows no pages until the category load ends; TabAdapter reads
     * titles and fragments from it by position.
     */
    ArrayList<TabDetails> tabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        pictureLayout = findViewById(R.id.rl_picture);
        stickerLayout = findViewById(R.id.fl_sticker);
        ((ImageView) findViewById(R.id.iv_photo)).setImageURI(getIntent().getData());
        // A null default makes Gson return null when no frame was stored, and the check below then
        // leaves iv_frame empty.
        ItemFrame frame = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(this).getString("LoveFrame", null), ItemFrame.class);
        if (frame != null) {
            // The URL is Btr's base plus "uploads/" plus the stored image path; for example, image
            // "x.png" becomes base + "uploads/x.png".
            Glide.with(this).load(Frame_PPf012.Btr(this) + "uploads/" + frame.getImage()).into((ImageView) findViewById(R.id.iv_frame));
        }
        viewPager = findViewById(R.id.viewPager);
        // The adapter is attached while tabs is still empty; pages appear once onEnd appends to
        // tabs and notifies.
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        // With no network the categories are never requested, so the pager stays empty.
        if (Constants.isNetworkAvailable(this)) {
            new StickerLoadCat(this, new StickerCategoryListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onEnd(String success, ArrayList<ItemStickerCat> list) {
                    // Page numbers given to StickerFragment start at 1, so the first category gets
                    // 1 and the second gets 2, together with each category's id.
                    for (int i = 0; i < list.size(); i++) {
                        tabs.add(new TabDetails(list.get(i).getName(), StickerFragment.newInstance(R.layout.fragment_sticker, i + 1, list.get(i).getId())));
                    }
                    // Required after the append, because ViewPager rejects an adapter whose count
                    // changed without being notified.
                    viewPager.getAdapter().notifyDataSetChanged();
                }
            }).execute(Frame_PPf012.Str(this) + Constants.STICKER_CAT);
        }
    }

    /**
     * Lays the sticker at position of the list that StickerFragment stored under "LoveSticker" over
     * the middle of the picture.
     */
    @Override
    public void onSnapFilter(int position, int type) {
        // Reads the whole stored list again on every call, so position must index into the list as
        // it is stored now.
        ArrayList<ItemFrame> stickers = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(this).getString("LoveSticker", "[]"), new TypeToken<ArrayList<ItemFrame>>() {
        }.getType());
        ImageView sticker = new ImageView(this);
        // 100 dp becomes pixels with rounding; at density 2.75 that is (int)(275 + 0.5) = 275.
        int size = DisplayUtil.dip2px(this, 100);
        // Each call adds a new view centred in fl_sticker, and earlier stickers stay, so repeated
        // taps stack on top of each other.
        stickerLayout.addView(sticker, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        // Stickers load from Str's base, not the Btr base that onCreate uses for the frame.
        Glide.with(this).load(Frame_PPf012.Str(this) + "uploads/" + stickers.get(position).getImage()).into(sticker);
    }

    private void saveImage() {
        // The bitmap takes rl_picture's current size, so the layout must already be measured;
        // drawing the layout captures whatever views it contains.
        Bitmap bitmap = Bitmap.createBitmap(pictureLayout.getWidth(), pictureLayout.getHeight(), Bitmap.Config.ARGB_8888);
        pictureLayout.draw(new Canvas(bitmap));
        // SAVE_IMAGE starts with "/", so plain concatenation gives a subfolder of DCIM.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + Constants.SAVE_IMAGE);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The millisecond timestamp keeps names apart across saves.
        File file = new File(folder, "Image_" + System.currentTimeMillis() + ".jpg");
        // Quality 100 is the highest JPEG setting; try-with-resources closes the stream before the
        // file is handed on.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // When the write fails, the share screen is not opened.
            return;
        }
        Intent intent = new Intent(this, ShareImageActivity.class);
        // The extra named "uri" holds an absolute file path, not a content Uri.
        intent.putExtra("uri", file.getAbsolutePath());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_save:
                saveImage();
                break;
        }
    }

    class TabAdapter extends FragmentPagerAdapter {
        TabAdapter(FragmentManager fm) {
            // Only the visible page reaches RESUMED; the other pages stop at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for that position yet,
            // so the instance stored in tabs is the one that gets shown.
            return tabs.get(position).getFragment();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTabName();
        }
    }
}
