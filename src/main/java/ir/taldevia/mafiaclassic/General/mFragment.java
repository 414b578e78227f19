package ir.taldevia.mafiaclassic.General;

import androidx.fragment.app.Fragment;

/**
 * Base of every screen. MainActivity swaps these into RelMaster and hands the back button to the
 * current one.
 */
public abstract class mFragment extends Fragment {

    /**
     * Called by MainActivity.myOnBackPress after the overlays had their turn. Does nothing here;
     * screens override it and call super first.
     */
    public void mBackPressed() {
    }
}
