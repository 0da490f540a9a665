/* Stand-in for Meta Audience Network (not served by any registry here): an ad service, so nothing is ever filled. */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    public AdView(Context context) {
        super(context);
    }
}
