/*
 * Read-only frame category entry of five strings, filled by FrameLoadCat from the "category_id",
 * "name", "image", "created_at" and "is_active" keys; the image string is stored as received,
 * without the %20 rewrite that ItemFrame images get.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo;

public class ItemFrameCat {

    private String id;
    private String name;
    private String image;
    private String created_at;
    private String is_active;

    public ItemFrameCat(String id, String name, String image, String created_at, String is_active) {
        super();
        this.id = id;
        this.name = name;
        this.image = image;
        this.created_at = created_at;
        this.is_active = is_active;
    }

    public String getName() {
        return name;
    }

    public String getIsActive() {
        return is_active;
    }

    public String getCreatedat() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

}
