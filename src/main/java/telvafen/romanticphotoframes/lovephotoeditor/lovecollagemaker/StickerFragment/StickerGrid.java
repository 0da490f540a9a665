/*
 * Backs the sticker GridView by binding each ItemFrame in a shared list to a recycled cell. Each
 * cell gets a square thumbnail and a progress bar. getView reuses cells through a ViewHolder kept
 * in the view tag, then calls loadImage. loadImage builds the address from the base string plus
 * "uploads/" plus the image name and loads it with Glide. A placeholder shows while the image
 * loads, and the progress bar is hidden once loading succeeds or fails.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.StickerFragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.R;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.CustomSquareImageView;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.ItemFrame;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit.Frame_PPf012;

public class StickerGrid extends BaseAdapter {

    ArrayList<ItemFrame> stickerList;
    String baseUrl;
    private Context mContext;

    /**
     * This constructor sets neither stickerList nor baseUrl, so getCount and getView need an
     * instance built with the three-argument constructor.
     */
    public StickerGrid(Context context, String snapDialog) {
        this.mContext = context;
    }

    public StickerGrid(Context context, ArrayList<ItemFrame> arrayList, String str) {
        this.mContext = context;
        // The caller's list is kept by reference, so changes the owner makes show up after
        // notifyDataSetChanged.
        stickerList = arrayList;
        baseUrl = Frame_PPf012.Str(mContext);
    }

    /**
     * Both callbacks return false, so Glide still delivers the image or error result to the
     * ImageView after the progress bar is hidden.
     */
    void loadImage(String image, final ImageView imageView, final ProgressBar progressBar) {
        Glide.with(mContext).load(baseUrl + "uploads/" + image).placeholder(R.drawable.emoji).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);
    }

    /**
     * The count follows the list's current size on each call, so clearing the list empties the
     * grid on the next refresh.
     */
    public int getCount() {
        return stickerList.size();
    }

    /**
     * Clicks are resolved by position against the owner's list, not through this method.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // A null view means a new cell; otherwise the holder stored in its tag avoids looking up
        // the child views again.
        if (view == null) {
            view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_snap, null);
            holder = new ViewHolder();

            holder.thumbnail = view.findViewById(
                    R.id.thumbnail_image);
            holder.progressBar = view.findViewById(R.id.progressbar);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The image is requested on every bind; Glide's into() replaces any earlier request on the
        // same recycled ImageView.
        loadImage(stickerList.get(position).getImage(), holder.thumbnail, holder.progressBar);

        return view;
    }

    public class ViewHolder {
        CustomSquareImageView thumbnail;
        ProgressBar progressBar;
    }

}
