/*
 * Shows the frames of one category as images, followed by one extra footer row that holds a
 * progress bar. getItemCount adds one to the list size, and getItemViewType marks the last
 * position, named header here, as VIEW_PROG. onCreateViewHolder and onBindViewHolder then pick the
 * holder type by that mark. Images come from the base string returned by Frame_PPf012.Btr, plus
 * "uploads/", plus the image name. A click reports the row's current adapter position to the
 * RecyclerViewClickListener. hideHeader sets a flag and rebinds only the footer so that its
 * spinner is hidden.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.Listener.RecyclerViewClickListener;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.R;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Methods;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Utils;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.ItemFrame;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit.Frame_PPf012;

public class FrameByCatAdapter extends RecyclerView.Adapter {
    /**
     * View type for frame image rows.
     */
    private final int VIEW_ITEM = 1;
    /**
     * View type for the single trailing progress row.
     */
    private final int VIEW_PROG = 0;
    private ArrayList<ItemFrame> arrayList;
    private Context context;
    private RecyclerViewClickListener recyclerViewClickListener;
    private Methods methods;
    String baseUrl;
    /**
     * Once set by hideHeader it is never cleared in this class, so the footer spinner stays
     * hidden.
     */
    private boolean headerHidden;

    public FrameByCatAdapter(Context context, ArrayList<ItemFrame> arrayList, RecyclerViewClickListener recyclerViewClickListener) {
        this.arrayList = arrayList;

        this.context = context;
        methods = new Methods(context);
        this.recyclerViewClickListener = recyclerViewClickListener;
        baseUrl = Frame_PPf012.Btr(context);
    }

    public int getItemCount() {
        // Example: 5 frames give 6 rows, positions 0 to 4 are images and position 5 is the
        // progress row.
        return arrayList.size() + 1;
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        // Only the position equal to the list size, the last row, gets the progress type.
        return !isHeader(position) ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Rebinding just the footer position is enough, because its bind hides the spinner once the
     * flag is set.
     */
    public void hideHeader() {
        headerHidden = true;
        notifyItemChanged(arrayList.size());
    }

    public boolean isHeader(int position) {
        return position == arrayList.size();
    }

    /**
     * A progress row hides its spinner when hideHeader has been called or when the list is empty:
     * with 0 frames getItemCount is 1, so only the footer exists and its spinner is hidden at
     * once.
     */
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MyViewHolder) {
            new RelativeLayout.LayoutParams(Utils.columnWidth, (int) (Utils.columnHeight * 0.3)).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Each frame image URL is the base string plus "uploads/" plus the image name, and a
            // placeholder shows while it loads.
            Glide.with(context).load(baseUrl + "uploads/" + arrayList.get(position).getImage()).placeholder(R.drawable.frame).listener(new RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    ((MyViewHolder) viewHolder).progress.setVisibility(View.GONE);
                    // Returning false lets Glide apply its normal failure handling after the
                    // spinner is hidden.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ((MyViewHolder) viewHolder).progress.setVisibility(View.GONE);
                    return false;
                }
            }).into(((MyViewHolder) viewHolder).imageView);

            ((MyViewHolder) viewHolder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than taken from the bind, so it
                    // reflects later inserts or moves; it is RecyclerView.NO_POSITION (-1) if the
                    // row was removed.
                    recyclerViewClickListener.onClick(viewHolder.getAdapterPosition());
                }
            });
        } else if (headerHidden || getItemCount() == 1) {
            ((ProgressViewHolder) viewHolder).progressBar.setVisibility(View.GONE);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_ITEM gets the progress layout.
        if (viewType == VIEW_ITEM) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wall_layout_image_wall, parent, false));
        }
        return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wall_layout_progressbar, parent, false));
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private RelativeLayout rootlayout;
        ProgressBar progress;

        private MyViewHolder(View view) {
            super(view);
            rootlayout = view.findViewById(R.id.rootlayout);
            imageView = view.findViewById(R.id.iv_wall);
            progress = view.findViewById(R.id.progress_bar);
        }
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }
}
