/*
 * Holds one frame image entry as six strings that FrameByLoadCat builds from each "data" element:
 * image id, category id, name, image URL with spaces written as %20, creation time and active
 * flag. The fields are assigned only in the constructor, and each get method returns one of them
 * unchanged.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo;

public class ItemFrame {

    private String image_id;
    private String CId;
    private String Name;
    private String image;
    private String created_at;
    private String is_active;


    /**
     * Argument order must match the call in FrameByLoadCat (image_id, category_id, name, image,
     * created_at, is_active); swapping two strings still compiles but mislabels the data.
     */
    public ItemFrame(String image_id, String cid, String name, String image, String created_at, String is_active) {
        super();
        this.image_id = image_id;
        this.CId = cid;
        this.Name = name;
        this.image = image;
        this.created_at = created_at;
        this.is_active = is_active;
    }

    public String getName() {
        return Name;
    }

    public String setName() {
        return this.Name;
    }

    public String getCId() {
        return CId;
    }

    public String setCId() {
        return this.CId;
    }

    public String getCreatedat() {
        return created_at;
    }

    public String setCreatedat() {
        return this.created_at;
    }

    public String getId() {
        return image_id;
    }

    public String setId() {
        return this.image_id;
    }

    public String getImage() {
        return image;
    }

    public String setImage() {
        return this.image;
    }

    public String getIsactive() {
        return is_active;
    }

    public String setIsactive() {
        return this.is_active;
    }


}
