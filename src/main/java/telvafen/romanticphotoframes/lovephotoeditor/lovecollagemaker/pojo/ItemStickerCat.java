/*
 * Read-only sticker category entry of five strings, filled by StickerLoadCat from the
 * "category_id", "name", "image", "created_at" and "is_active" keys; it has the same shape as
 * ItemFrameCat, and getId returns the category id.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo;

public class ItemStickerCat {
    private String id;
    private String name;
    private String image;
    private String created_at;
    private String is_active;

    public ItemStickerCat(String id, String name, String image, String created_at, String is_active) {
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
