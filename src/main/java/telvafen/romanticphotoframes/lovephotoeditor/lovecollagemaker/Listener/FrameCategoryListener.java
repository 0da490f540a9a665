/*
 * Callback for the category loader; onEnd passes the success text and the parsed categories.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.Listener;

import java.util.ArrayList;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.ItemFrameCat;

public interface FrameCategoryListener {
    void onStart();

    void onEnd(String success, ArrayList<ItemFrameCat> arrayList);
}
