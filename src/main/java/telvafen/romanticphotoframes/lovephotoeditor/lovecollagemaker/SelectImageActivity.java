package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker;

import android.Manifest;
import android.content.Intent;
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

/**
 * Lets the user take or pick a photo, crops it with UCrop, then opens EditActivity with the
 * cropped image.
 */
public class SelectImageActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Both are requested together; only the storage grant is checked before opening a picker.
     */
    String permissions[] = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Must match the code checked in onRequestPermissionsResult.
     */
    int requestCode = 101;

    class ImagePickerCallback extends DefaultCallback {
        @Override
        public void onCanceled(EasyImage.ImageSource imageSource, int i) {
            // Deletes a file left behind by a canceled camera capture so such files don't pile up.
            if (imageSource == EasyImage.ImageSource.CAMERA) {
                File lastlyTakenButCanceledPhoto;
                lastlyTakenButCanceledPhoto = EasyImage.lastlyTakenButCanceledPhoto(SelectImageActivity.this);
                if (lastlyTakenButCanceledPhoto != null) {
                    lastlyTakenButCanceledPhoto.delete();
                }
            }
        }

        @Override
        public void onImagePickerError(Exception th, EasyImage.ImageSource imageSource, int i) {
            th.printStackTrace();
        }

        @Override
        public void onImagesPicked(List<File> list, EasyImage.ImageSource imageSource, int i) {
            SelectImageActivity.this.onPhotosReturned(list);
        }
    }

    /**
     * Crop output is always written as JPEG.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        return uCrop.withOptions(options);
    }

    private UCrop basisConfig(@NonNull UCrop uCrop) {
        // Keeps the source aspect ratio and caps each side at 1440 px, e.g. a 4000x3000 photo
        // comes out at most 1440x1080.
        return uCrop.useSourceImageAspectRatio().withMaxResultSize(1440, 1440);
    }

    private void handleCropError(@NonNull Intent intent) {
        Log.i("Photos to Collage",UCrop.getError(intent).getMessage());
    }

    private void handleCropResult(@NonNull Intent intent) {
        Uri output = UCrop.getOutput(intent);
        // A null output leaves the user on this screen.
        if (output != null) {
            Intent intent2 = new Intent(SelectImageActivity.this, EditActivity.class);
            intent2.setData(output);
            startActivity(intent2);
        }
    }

    private void initView() {
        Button ivgallery = (Button) findViewById(R.id.ivgallery);
        ((Button) findViewById(R.id.ivcamera)).setOnClickListener(this);
        ivgallery.setOnClickListener(this);
    }

    private void onPhotosReturned(List<File> list) {
        // Uses only the first picked file, so the list must not be empty. Every crop writes the
        // same cache file, overwriting the previous one.
        UCrop of = UCrop.of(Uri.fromFile((File) list.get(0)), Uri.fromFile(new File(getCacheDir(), Util.CROPPED_IMAGE_NAME)));
        advancedConfig(basisConfig(of)).start(SelectImageActivity.this);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is RESULT_OK. 69 is UCrop's crop request code; every other successful result is
        // handed to EasyImage.
        if (i2 == -1) {
            if (i == 69) {
                handleCropResult(intent);
            } else {
                EasyImage.handleActivityResult(i, i2, intent, this, new ImagePickerCallback());
            }
        }
        // 96 is UCrop's error result code. It is checked apart from the success branch.
        if (i2 == 96) {
            handleCropError(intent);
        }
    }

    @Override
    @RequiresApi(api = VERSION_CODES.M)
    public void onClick(View view) {
        int id = view.getId();
        String str = "Photos to Frame";
        if (id != R.id.ivcamera) {
            if (id != R.id.ivgallery) {
                return;
            }
            try {
                // Records the chosen source (1 gallery, 2 camera) so the permission callback can
                // reopen it.
                Util.KIND_REQUEST =1;
                // 0 is PERMISSION_GRANTED. Without it, the picker opens later from
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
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
                Log.i(str, e.getMessage());
            }
        } else {
            try {
                Util.KIND_REQUEST =2;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                    requestPermissions(this.permissions, this.requestCode);
                    return;
                }
                EasyImage.openCamera(this, 0);
                return;
            } catch (Exception e2) {
                str = "Photos to Collage";
                Log.i(str, e2.getMessage());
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
        EasyImage.clearConfiguration(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        // Results for other request codes go to the superclass.
        if (i == this.requestCode) {
            try {
                // Only the first result, which belongs to CAMERA, is checked. An interrupted
                // request delivers empty arrays and opens nothing.
                if (iArr.length > 0 && iArr[0] == 0) {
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
                // If opening throws, the same source is tried once more, and a second failure is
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
            return;
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
