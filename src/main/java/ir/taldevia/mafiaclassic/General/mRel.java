package ir.taldevia.mafiaclassic.General;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base of the main-tab pages that FragMain shows one at a time inside its RelMaster.
 */
public class mRel extends RelativeLayout {

    public mRel(Context context, mFragment fragment) {
        super(context);
    }

    /**
     * FragMain forwards the back button to the page shown. Does nothing here.
     */
    public void mBackPressed() {
    }

    /**
     * Called by FragMain when this page is replaced by another tab. Does nothing here.
     */
    public void onViewGone() {
    }
}
