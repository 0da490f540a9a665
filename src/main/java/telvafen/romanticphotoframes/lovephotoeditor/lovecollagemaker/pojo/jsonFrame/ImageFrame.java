/*
 * Gson model for one frame image entry. Every field, ids and active flag included, is a String
 * bound to the snake_case key in its annotation, and none has a getter. These are the keys the
 * test server sends per entry.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.jsonFrame;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of JsonFrame.images.
 */
public class ImageFrame {

    @SerializedName("image_id")
    @Expose
    private String imageId;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("is_active")
    @Expose
    private String isActive;
}
