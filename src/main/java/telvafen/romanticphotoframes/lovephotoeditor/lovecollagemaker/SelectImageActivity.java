/*
 * Lets the user pick one photo from the gallery, the document picker or the camera through
 * EasyImage, asking for camera and storage permissions first when storage is not granted. The
 * picked file is cropped with UCrop into a fixed cache file, and the cropped URI is passed to
 * EditActivity. Control runs onClick, then optionally onRequestPermissionsResult, then EasyImage,
 * then onActivityResult, then ImagePickerCallback, then onPhotosReturned, then UCrop, then
 * onActivityResult again, then handleCropResult. The static Util.KIND_REQUEST carries the chosen
 * source across the permission dialog.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Util;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class SelectImageActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * The order matters: onRequestPermissionsResult reads only index 0 of the results, which is
     * the CAMERA entry.
     */
    String permissions[] = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Lets onRequestPermissionsResult tell this activity's own request apart; results with any
     * other code go to super.
     */
    int requestCode = 101;

    /**
     * Receives the non-crop results that onActivityResult hands to EasyImage.handleActivityResult.
     */
    class ImagePickerCallback extends DefaultCallback {
        @Override
        public void onCanceled(EasyImage.ImageSource imageSource, int type) {
            // Only a cancelled camera capture has left a file behind, so the file EasyImage
            // reports for that capture is deleted.
            if (imageSource == EasyImage.ImageSource.CAMERA) {
                File lastlyTakenButCanceledPhoto = EasyImage.lastlyTakenButCanceledPhoto(SelectImageActivity.this);
                if (lastlyTakenButCanceledPhoto != null) {
                    lastlyTakenButCanceledPhoto.delete();
                }
            }
        }

        @Override
        public void onImagePickerError(Exception e, EasyImage.ImageSource imageSource, int type) {
            // Errors are only printed, so no crop starts and the user sees nothing.
            e.printStackTrace();
        }

        @Override
        public void onImagesPicked(List<File> list, EasyImage.ImageSource imageSource, int type) {
            SelectImageActivity.this.onPhotosReturned(list);
        }
    }

    /**
     * Adds JPEG output on top of basisConfig; onPhotosReturned applies basisConfig first and this
     * second.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        return uCrop.withOptions(options);
    }

    private UCrop basisConfig(@NonNull UCrop uCrop) {
        // Keeps the source image's aspect ratio and caps both width and height of the result at
        // 1440 pixels.
        return uCrop.useSourceImageAspectRatio().withMaxResultSize(1440, 1440);
    }

    private void handleCropError(@NonNull Intent intent) {
        Log.i("Photos to Collage",UCrop.getError(intent).getMessage());
    }

    private void handleCropResult(@NonNull Intent intent) {
        // The output is the cache file given as the destination in onPhotosReturned; when it is
        // null, nothing opens.
        Uri output = UCrop.getOutput(intent);
        if (output != null) {
            Intent editIntent = new Intent(SelectImageActivity.this, EditActivity.class);
            editIntent.setData(output);
            startActivity(editIntent);
        }
    }

    private void initView() {
        Button ivgallery = findViewById(R.id.ivgallery);
        findViewById(R.id.ivcamera).setOnClickListener(this);
        ivgallery.setOnClickListener(this);
    }

    private void onPhotosReturned(List<File> list) {
        // Only the first picked file is cropped. The destination has a fixed name in the cache
        // dir, so each crop overwrites the previous one.
        UCrop of = UCrop.of(Uri.fromFile(list.get(0)), Uri.fromFile(new File(getCacheDir(), Util.CROPPED_IMAGE_NAME)));
        // Launches UCrop for a result with UCrop.REQUEST_CROP, which onActivityResult routes to
        // handleCropResult.
        advancedConfig(basisConfig(of)).start(SelectImageActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A successful crop is handled here; every other successful result is handed to EasyImage.
        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(intent);
            } else {
                EasyImage.handleActivityResult(requestCode, resultCode, intent, this, new ImagePickerCallback());
            }
        }
        // UCrop's error result is checked apart from the success branch.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(intent);
        }
    }

    @Override
    @RequiresApi(api = VERSION_CODES.M)
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.ivcamera) {
            if (id != R.id.ivgallery) {
                return;
            }
            try {
                // Records the gallery choice (1) so that onRequestPermissionsResult can open the
                // same picker once the grant arrives.
                Util.KIND_REQUEST =1;
                // Without the grant, the picker opens later from onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(this.permissions, this.requestCode);
                    return;
                }
                // Falls back to the document picker when no gallery app can handle the request.
                if (EasyImage.canDeviceHandleGallery(this)) {
                    EasyImage.openGallery(this, 0);
                    return;
                } else {
                    EasyImage.openDocuments(this, 0);
                    return;
                }
            } catch (Exception e) {
                // Any exception is only logged, and nothing opens.
                Log.i("Photos to Frame", e.getMessage());
            }
        } else {
            try {
                // Records the camera choice (2) for onRequestPermissionsResult. Only storage is
                // checked here, although both permissions are requested.
                Util.KIND_REQUEST =2;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(this.permissions, this.requestCode);
                    return;
                }
                EasyImage.openCamera(this, 0);
                return;
            } catch (Exception e2) {
                Log.i("Photos to Collage", e2.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.select_image);
        initView();
    }

    @Override
    public void onDestroy() {
        // Clears the EasyImage configuration stored for this activity when it is torn down.
        EasyImage.clearConfiguration(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == this.requestCode) {
            try {
                // Only the first result, which belongs to CAMERA, is checked. An interrupted
                // request delivers empty arrays and opens nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Reads the choice stored by onClick; any value other than 1 or 2 opens
                    // nothing.
                    if (Util.KIND_REQUEST == 1) {
                        if (EasyImage.canDeviceHandleGallery(this)) {
                            EasyImage.openGallery(this, 0);
                        } else {
                            EasyImage.openDocuments(this, 0);
                        }
                    } else if (Util.KIND_REQUEST == 2) {
                        EasyImage.openCamera(this, 0);
                    }
                }
            } catch (Exception e) {
                // If opening threw, the same choice is tried once more, and a second failure is
                // only printed.
                try {
                    if (Util.KIND_REQUEST == 1) {
                        if (EasyImage.canDeviceHandleGallery(this)) {
                            EasyImage.openGallery(this, 0);
                        } else {
                            EasyImage.openDocuments(this, 0);
                        }
                    } else if (Util.KIND_REQUEST == 2) {
                        EasyImage.openCamera(this, 0);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // Returning here keeps this activity's own request from reaching super.
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
