/*
 * Lists frame categories by name and image, supports case-insensitive name search, and opens
 * FrameByCatActivity for the tapped category. arrayList is what the rows show and what
 * getItemCount and getID read. filteredArrayList keeps the list given to the constructor and is
 * what every search scans. NameFilter builds the matches on a worker thread. publishResults then
 * points arrayList at them and redraws the whole list. Clicking a row passes that category's id
 * and name as the "cid" and "cname" extras.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.FrameByCatActivity;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.R;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.ItemFrameCat;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit.Frame_PPf012;

public class FrameCategoriesAdapter extends RecyclerView.Adapter {
    Context context;
    String baseUrl;
    private ArrayList<ItemFrameCat> arrayList;
    /**
     * The constructor's full list; searches scan it, and an empty query restores it, so earlier
     * filters do not narrow later ones.
     */
    private ArrayList<ItemFrameCat> filteredArrayList;
    private NameFilter filter;

    public FrameCategoriesAdapter(Context context, ArrayList<ItemFrameCat> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
        // Both fields start as the same list object, and filtering only reassigns arrayList
        // without modifying this one.
        filteredArrayList = arrayList;
        baseUrl = Frame_PPf012.Btr(context);
    }

    /**
     * Created on first use; later calls return the same filter instance.
     */
    public Filter getFilter() {
        if (filter == null) {
            filter = new NameFilter();
        }
        return filter;
    }

    /**
     * Reads the currently displayed list, so the position must be one from the filtered view.
     */
    public String getID(int position) {
        return arrayList.get(position).getId();
    }

    public int getItemCount() {
        return arrayList.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        holder.textView_cat.setText(arrayList.get(position).getName());
        // Only spaces are escaped in the image name: "red heart.png" becomes "red%20heart.png",
        // and other characters are passed through unchanged.
        Glide.with(context).load(baseUrl + "uploads/" + arrayList.get(position).getImage().replace(" ", "%20")).placeholder(R.drawable.frame).listener(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progress.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.imageView);

        // The listener looks up arrayList at click time; because publishResults calls
        // notifyDataSetChanged, rows are rebound and the bound position matches the current list.
        holder.item_parent_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(context, FrameByCatActivity.class);
                intent.putExtra("cid", arrayList.get(position).getId());
                intent.putExtra("cname", arrayList.get(position).getName());
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wall_layout_categories, parent, false));
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView_cat;
        private LinearLayout item_parent_view;
        ProgressBar progress;

        private MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_cat);
            textView_cat = view.findViewById(R.id.tv_cat_title);
            item_parent_view = view.findViewById(R.id.item_parent_view);

            progress = view.findViewById(R.id.progress_bar);

        }
    }

    private class NameFilter extends Filter {
        private NameFilter() {
        }

        /**
         * Runs on a worker thread and does not change arrayList. Example: "Love" is lower-cased to
         * "love" and matches "Lovely Frames" and "True love". An empty query returns the full
         * list, and a null one throws when toString is called.
         */
        protected FilterResults performFiltering(CharSequence charSequence) {
            String lowerCase = charSequence.toString().toLowerCase();
            FilterResults filterResults = new FilterResults();
            if (lowerCase.length() > 0) {
                ArrayList<ItemFrameCat> matches = new ArrayList<>();
                int size = filteredArrayList.size();
                for (int i = 0; i < size; i++) {
                    // Matching is a case-insensitive substring test on the category name.
                    if (filteredArrayList.get(i).getName().toLowerCase().contains(lowerCase)) {
                        matches.add(filteredArrayList.get(i));
                    }
                }
                filterResults.count = matches.size();
                filterResults.values = matches;
            } else {
                synchronized (this) {
                    // An empty query hands back the full list object itself, not a copy.
                    filterResults.values = filteredArrayList;
                    filterResults.count = filteredArrayList.size();
                }
            }
            return filterResults;
        }

        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread; the displayed list becomes either the new matches list or
            // the full list, and every row is redrawn.
            arrayList = (ArrayList) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
