/*
 * Holds a cache file name and a mutable static request kind that screens share.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other;

public class Util {
    /** The crop's file name in the cache dir. */
    public static final String CROPPED_IMAGE_NAME = "CropImage.jpg";
    /** The picker asked for before a permission request: 1 gallery, 2 camera. */
    public static int KIND_REQUEST;
}
