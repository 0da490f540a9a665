/*
 * Gson model for the object under a response's "data" key: a "category" list of FrameCatImage
 * entries and an integer "success" value, each read and written only through its getter and
 * setter.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.FrameCatrgory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FrameCatData   {

    @SerializedName("category")
    @Expose
    private List<FrameCatImage> category = null;
    @SerializedName("success")
    @Expose
    private Integer success;

    public List<FrameCatImage> getCategory() {
        return category;
    }

    public void setCategory(List<FrameCatImage> category) {
        this.category = category;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

}
