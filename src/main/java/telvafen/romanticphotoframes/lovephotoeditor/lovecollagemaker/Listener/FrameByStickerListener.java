/*
 * Callback for the frame-item loader: onEnd runs once, with "true" or "false", the items parsed so
 * far and a JsonFrame.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.Listener;

import java.util.ArrayList;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.ItemFrame;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo.jsonFrame.JsonFrame;

public interface FrameByStickerListener {
    void onStart();

    void onEnd(String success, ArrayList<ItemFrame> arrayList, JsonFrame jsonFrame);
}
