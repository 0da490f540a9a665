/*
 * Gson model for a response with an integer "success" value and an "images" list of ImageFrame;
 * FrameByLoadCat fills it from the same JSON text it also parses by hand.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.jsonFrame;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonFrame  {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("images")
    @Expose
    private List<ImageFrame> images = null;

    public List<ImageFrame> getImages() {
        return images;
    }

    public void setImages(List<ImageFrame> images) {
        this.images = images;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }
}
