/*
 * Settings screen for one estelam value stored in mLocalData, where -1 selects the moment row and
 * any other value selects the vote row with that number as a count. SetEstelamButton reads the
 * stored value once, binds the two mode rows and the count row, and paints the selection; each
 * mode click stores a new value and calls SetEstelamButton again to redraw from storage. Picking a
 * count goes through MainActivity's keyboard layout and updates storage and the count text
 * directly. Going back asks the FragReview that opened this screen to refresh its estelam texts
 * and then removes this fragment through MainActivity.
 */
package ir.taldevia.mafiaclassic.Main.Review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.General.PickEvent;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.ArrayList;
import java.util.List;

public class FragEstelam extends mFragment {

    public View parent;
    /**
     * Screen to return to; only the one-argument constructor sets it, and mBackPressed calls into
     * it.
     */
    FragReview backFragment = null;

    public FragEstelam(FragReview backFragment) {
        this.backFragment = backFragment;
    }

    public FragEstelam() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_estelam_setting, container, false);
        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Pushes the header down by the status bar height; the cast requires the header's layout
        // params to be RelativeLayout ones.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parent
                .findViewById(R.id.RelHeadEstelam).getLayoutParams();
        layoutParams.setMargins(0,
                Setting.getStatusBarHeight(parent.getContext()), 0, 0);

        // Sizes a spacer view to the navigation bar height so content ends above it.
        View nav = parent.findViewById(R.id.viewNav);
        nav.getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());

        OnStart();
    }

    private void OnStart() {
        parent.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionCancel();
                mBackPressed();
            }
        });

        SetEstelamButton();
    }

    private void SetEstelamButton() {

        // Read once per call and used only by the display branch at the end; each click calls this
        // method again to read the new value.
        final int estelam = mLocalData.GetCountEstelam();

        parent.findViewById(R.id.RelMomentEstelam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSoundManager.getGlobal().ActionSelect();
                // Storing -1 and re-running this method selects the moment row and hides the count
                // row.
                mLocalData.SetCountEstelam(-1);
                SetEstelamButton();
            }
        });

        parent.findViewById(R.id.RelVoteEstelam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSoundManager.getGlobal().ActionSelect();
                // Switching to the vote row always stores 2, replacing any count picked earlier.
                mLocalData.SetCountEstelam(2);
                SetEstelamButton();
            }
        });

        parent.findViewById(R.id.RelCountEstelam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                mSoundManager.getGlobal().ActionSelect();
                final List<Integer> countEst = new ArrayList<>();
                // Offers 1 through 19, since the loop stops before 20.
                for (int a = 1; a < 20; a++) {
                    countEst.add(a);
                }
                // The stored value is passed as the preselected text, and the picked index is
                // turned into a count through countEst.
                MainActivity.getGlobal().showKeyBoardLayout(countEst, mLocalData.GetCountEstelam() + "",
                        "تعداد استعلام در کل بازی",
                        R.color.colorYellow, 0, new PickEvent() {
                            @Override
                            public void onPick(int index) {
                                // index points into countEst, so index 0 stores
                                // 1 and index 18 stores 19. Only the text needs updating, because
                                // this row is visible only in vote mode.
                                mLocalData.SetCountEstelam(countEst.get(index));
                                TextView txtCount = (TextView) parent.findViewById(R.id.txtCountEstelam);
                                txtCount.setText(countEst.get(index) + "");
                            }
                        });
            }
        });


        // -1 selects the moment row and hides the count; any other value selects the vote row and
        // shows that value.
        if (estelam == -1) {
            parent.findViewById(R.id.btnMomentEstelam).setBackgroundResource(R.drawable.begin_user_select);
            parent.findViewById(R.id.btnVoteEstelam).setBackgroundResource(R.drawable.begin_user_unselect);
            parent.findViewById(R.id.RelCountEstelam).setVisibility(View.GONE);
        } else {

            parent.findViewById(R.id.btnMomentEstelam).setBackgroundResource(R.drawable.begin_user_unselect);
            parent.findViewById(R.id.btnVoteEstelam).setBackgroundResource(R.drawable.begin_user_select);
            parent.findViewById(R.id.RelCountEstelam).setVisibility(View.VISIBLE);
            TextView txtCount = (TextView) parent.findViewById(R.id.txtCountEstelam);
            txtCount.setText(estelam + "");
        }
    }


    @Override
    public void mBackPressed() {
        // FragReview's texts are refreshed before the swap, so the returned screen shows the value
        // stored here.
        super.mBackPressed();

        backFragment.SetEstelamTexts();
        MainActivity.getGlobal().RemoveFrag(this, backFragment);
    }
}
