/*
 * Gson root model whose single "data" field holds the FrameCatData; it stays null when the
 * response has no "data" key.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.FrameCatrgory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FrameCatMain{

    @SerializedName("data")
    @Expose
    private FrameCatData data;

    public FrameCatData getData() {
        return data;
    }

    public void setData(FrameCatData data) {
        this.data = data;
    }

}
