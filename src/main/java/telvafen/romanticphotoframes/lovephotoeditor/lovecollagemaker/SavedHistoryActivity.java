/*
 * Shows the user's saved images in a grid, newest first. Creation shows a blocking progress dialog
 * while a worker thread decodes every file from the save folder under DCIM into memory and builds
 * the adapter; the dialog's dismiss listener then attaches that adapter on the main thread.
 * Tapping a cell opens ShareImageActivity with that file's path, and the system back key also asks
 * MyApplication for one interstitial.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Constants;

public class SavedHistoryActivity extends Activity implements View.OnClickListener {

    GridView gridView;
    RelativeLayout textLayout;
    /**
     * Raw directory listing from getFromSdcard, kept static; its order is whatever listFiles
     * returns.
     */
    static File[] imageFiles;
    ImageAdapter imageAdapter;
    static int selectedPosition;

    /**
     * reversedBitmaps and reversedPaths hold the listing in reverse and stay index-aligned, so
     * grid position p shows reversedBitmaps[p] and opens reversedPaths[p].
     */
    ArrayList<Bitmap> reversedBitmaps = new ArrayList<>();
    ImageView bannerImage;
    Bitmap lastBitmap;
    /**
     * Number of files found, which the adapter reports as its count; it stays 0 when the folder is
     * missing.
     */
    int imageCount = 0;
    /**
     * Lets the back key request an interstitial only once per instance.
     */
    boolean adShown = true;
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    ArrayList<String> reversedPaths = new ArrayList<>();

    ArrayList<String> imagePaths = new ArrayList<>();

    class ViewHolder {
        ImageView image;
    }

    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which throws if the order is
        // reversed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_saved_history);

        TextView textView_No_Image = findViewById(R.id.no_image);

        textLayout = findViewById(R.id.rel_text);

        gridView = findViewById(R.id.gridView);

        findViewById(R.id.btn_back).setOnClickListener(this);

        ProgressDialog progressDialog = new ProgressDialog(SavedHistoryActivity.this);
        progressDialog.setMessage("Please wait..");
        // Not cancelable, so the grid cannot be reached until loading ends.
        progressDialog.setCancelable(false);

        progressDialog.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    getFromSdcard();
                    imageAdapter = new ImageAdapter(SavedHistoryActivity.this);
                    // Keeps the dialog up for at least one extra second after loading completes.
                    Thread.sleep(1000);

                } catch (Exception e) {

                }
                // Sits outside the try, so the dialog closes even when loading throws.
                progressDialog.dismiss();
            }
        }).start();

        // Attaching the adapter from the dismiss listener keeps setAdapter on the main thread,
        // after the worker has built the adapter.
        progressDialog.setOnDismissListener(new dialogListener());
        bannerImage = findViewById(R.id.custom_banner_img);
        ((MyApplication) getApplicationContext()).loadCustomeBanner(SavedHistoryActivity.this, bannerImage);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Decodes every file, scaled down by a power of two to about a cell of the two-column grid,
     * and keeps all the bitmaps in memory. A file that fails to decode still adds a null entry,
     * which keeps bitmaps and imagePaths index-aligned. If the directory is absent, both lists
     * stay empty and imageCount stays 0.
     */
    public void getFromSdcard() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + Constants.SAVE_IMAGE);
        if (file.isDirectory()) {
            imageFiles = file.listFiles();
            imageCount = imageFiles.length;
            for (int i = 0; i < imageFiles.length; i++) {
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageFiles[i].getAbsolutePath(), bmOptions);
                // Example: on a 1080-pixel-wide screen the target is 540; a 4000x3000 photo gives
                // 3000 / 540 = 5, which the decoder rounds down to 4, yielding 1000x750. Images
                // under 540 on their short side give 0, raised to 1 by max.
                bmOptions.inSampleSize = Math.max(1, Math.min(bmOptions.outWidth, bmOptions.outHeight) / (getResources().getDisplayMetrics().widthPixels / 2));
                bmOptions.inJustDecodeBounds = false;
                lastBitmap = BitmapFactory.decodeFile(imageFiles[i].getAbsolutePath(), bmOptions);
                bitmaps.add(lastBitmap);
                imagePaths.add(imageFiles[i].getAbsolutePath());
            }
        }

        // newest first
        for (int i = bitmaps.size() - 1; i >= 0; i--) {
            reversedBitmaps.add(bitmaps.get(i));
            reversedPaths.add(imagePaths.get(i));
        }
    }


    class dialogListener implements DialogInterface.OnDismissListener {
        public void onDismiss(DialogInterface dialog) {
            gridView.setAdapter(imageAdapter);
        }
    }

    /**
     * The activity finishes first and then asks for an interstitial, which ShowInterstitial may
     * skip when no ad is ready; the on-screen back button closes without any ad.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (adShown) {
            adShown = false;
            ((MyApplication) getApplicationContext()).ShowInterstitial(SavedHistoryActivity.this);
        }

    }

    /**
     * Builds one cell per saved image from item_creation, reusing views through ViewHolder.
     */
    class ImageAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;

        @Override
        public int getCount() {
            return imageCount;
        }


        public long getItemId(int position) {
            return position;
        }

        public ImageAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            selectedPosition = position;
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.item_creation, null);
                holder.image = convertView.findViewById(R.id.image);
                ImageView ivDelete = convertView.findViewById(R.id.iv_delete);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.image.setId(position);

            textLayout.setVisibility(imageCount == 0 ? View.VISIBLE : View.INVISIBLE);
            // A file that failed to decode left a null here, which shows an empty cell.
            holder.image.setImageBitmap(reversedBitmaps.get(position));
            // The listener is set again on every bind so a recycled cell opens the path for its
            // current position.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SavedHistoryActivity.this, ShareImageActivity.class);
                    // The "uri" extra carries an absolute file path, not a parsed URI.
                    intent.putExtra("uri", reversedPaths.get(position));
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
