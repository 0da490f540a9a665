/*
 * Receives a tapped sticker's position in the stored list, plus a type.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.Listener;

public interface GetSnapListener {
    void onSnapFilter(int position, int type);
}
