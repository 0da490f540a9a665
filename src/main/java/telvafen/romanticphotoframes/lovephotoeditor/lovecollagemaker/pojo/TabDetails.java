/*
 * Pairs a tab title with a StickerFragment; both come from the constructor, and either can be
 * replaced later through its setter, so every holder of the same instance sees the change.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.pojo;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.StickerFragment.StickerFragment;

public class TabDetails {

    private String tabName;
    private StickerFragment fragment;

    public TabDetails(String tabName, StickerFragment fragment) {
        this.tabName = tabName;
        this.fragment = fragment;
    }


    public StickerFragment getFragment() {
        return fragment;
    }

    public String getTabName() {
        return tabName;
    }

    public void setFragment(StickerFragment fragment) {
        this.fragment = fragment;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
