/*
 * Callback for the sticker category loader; onEnd passes the success text and the parsed
 * categories.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.Listener;

import java.util.ArrayList;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.ItemStickerCat;

public interface StickerCategoryListener {
    void onStart();

    void onEnd(String success, ArrayList<ItemStickerCat> arrayList);
}
