/*
 * Callback for a tap-target help sequence: one call per step, one at the end.
 */
package ir.taldevia.mafiaclassic.General.ShowCase;

import com.getkeepsafe.taptargetview.TapTarget;

public interface ShowCaseFinishEvent {
    void FinishEvent();
    void onItemId(TapTarget lastTarget);
}
