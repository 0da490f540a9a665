/*
 * Passes the adapter position of a tapped grid item.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.Listener;

public interface RecyclerViewClickListener {
    void onClick(int position);
}
