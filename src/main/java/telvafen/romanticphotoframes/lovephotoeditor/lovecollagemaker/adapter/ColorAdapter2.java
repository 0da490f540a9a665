/*
 * Fills a RecyclerView with colour swatches, one per colour string in the given array. Each swatch
 * is drawn as a ColorCircleDrawable and sized from the item width given by the caller, minus a 10
 * dp margin. The colour string is stored as the row's tag. The adapter is the click listener for
 * every row, so onClick reads that tag and passes the colour string to the registered
 * OnRecyclerViewItemClickListener.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.R;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.ColorCircleDrawable;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.DisplayUtil;

public class ColorAdapter2 extends RecyclerView.Adapter<ColorAdapter2.ViewHolder> implements View.OnClickListener {
    private String[] listItem;
    private Context context;
    private ColorAdapter2.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Full pixel width given to each row; the circle is shrunk from this by the margin on both
     * sides.
     */
    private int width;
    private int margin;

    public ColorAdapter2(String[] listItem, Context context, int width) {
        this.listItem = listItem;
        this.context = context;
        this.width = width;
        // 10 dp converted to pixels for the current screen density.
        margin = DisplayUtil.dip2px(context, 10);
    }

    @Override
    public ColorAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        ColorAdapter2.ViewHolder vh = new ColorAdapter2.ViewHolder(view);
        // One listener, this adapter, serves every row; the row is identified by its tag, not its
        // position.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ColorAdapter2.ViewHolder holder, int position) {
        // Example: width 200 px and margin 30 px (10 dp at density 3) give a 140 x 140 px circle
        // with 30 px left, top and bottom margins and none on the right.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width - margin * 2, width - margin * 2);
        params.setMargins(margin, margin, 0, margin);
        holder.image.setLayoutParams(params);
        // Below API 16 only the older setBackgroundDrawable is available, so it is used there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so
            // each array entry must be a colour it accepts, such as "#RRGGBB".
            holder.image.setBackgroundDrawable(new ColorCircleDrawable(Color.parseColor(listItem[position])));
        } else {
            holder.image.setBackground(new ColorCircleDrawable(Color.parseColor(listItem[position])));
        }

        // The tag is set on every bind, so a recycled row reports the colour it currently shows.
        holder.itemView.setTag(listItem[position]);
    }

    @Override
    public int getItemCount() {
        return listItem.length;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are silently ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (String) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_sticker);
        }

    }
}
