/*
 * Gson model for one category entry. Each field binds to the JSON key in its @SerializedName, and
 * all are strings, the id and the active flag included. The class has no accessors, so only Gson
 * or reflection reach the values.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.FrameCatrgory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of FrameCatData.category.
 */
public class FrameCatImage {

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
