/*
 * Fragment that shows the player count it was built with. After the view is created, it offsets
 * the count panel by the status bar height and sizes the bottom spacer to the navigation bar
 * height. A back press removes it through MainActivity's global instance and returns to
 * backFragment.
 */
package ir.taldevia.mafiaclassic.Main.z_Home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;

public class FragListSenario extends mFragment {

    View parent;

    mFragment backFragment;
    int userCount;

    /**
     * Both values are kept in fields: userCount fills the label, and backFragment is the return
     * target for back navigation.
     */
    public FragListSenario(int userCount, mFragment backFragment) {
        this.backFragment = backFragment;
        this.userCount = userCount;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // parent is assigned here because onViewCreated and OnStart both look up views through it.
        parent = inflater.inflate(R.layout.frag_senario, container, false);
        return parent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((RelativeLayout.LayoutParams) parent.findViewById(R.id.RelCountPanel).getLayoutParams()).setMargins(0, Setting.getStatusBarHeight(parent.getContext()), 0, 0);
        // Setting the spacer's height to the navigation bar height keeps the bottom content clear
        // of the system navigation bar.
        parent.findViewById(R.id.viewNav).getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());
        OnStart();
    }

    /**
     * Shows the count followed by a space and a unit word, so a userCount of 8 reads as 8 and then
     * that word.
     */
    private void OnStart() {
        ((TextView) parent.findViewById(R.id.txtSetCount)).setText(userCount + " نفر");


    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // Returns to the fragment given at construction, whatever screen opened this one.
        MainActivity.getGlobal().RemoveFrag(this, backFragment);
    }
}
