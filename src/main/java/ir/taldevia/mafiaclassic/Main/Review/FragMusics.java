/*
 * Settings screen for three sound flags stored through mSoundManager: overall game sound, a single
 * flag choosing between the train and gang night rows, and the ravi voice. SetSoundButton reads
 * all three flags, binds each row to store a new value and call SetSoundButton again, then paints
 * the selections, so every click ends in a full redraw from stored state. While game sound is off,
 * the two night rows are dimmed and made unclickable. Going back refreshes the music texts on the
 * FragReview that opened this screen before MainActivity removes this fragment.
 */
package ir.taldevia.mafiaclassic.Main.Review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;

public class FragMusics extends mFragment {

    public View parent;
    /**
     * Set only by the one-argument constructor; mBackPressed calls into it.
     */
    FragReview backFragment = null;

    public FragMusics(FragReview backFragment) {
        this.backFragment = backFragment;
    }

    public FragMusics() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_musics, container, false);
        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Same insets as the other settings screens: header below the status bar, spacer sized to
        // the navigation bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parent
                .findViewById(R.id.RelHeadSounds).getLayoutParams();
        layoutParams.setMargins(0,
                Setting.getStatusBarHeight(parent.getContext()), 0, 0);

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

        SetSoundButton();
    }

    private void SetSoundButton() {

        // Captured at bind time; the toggle listeners invert these copies, which stay current
        // because every click rebinds with freshly read values.
        final boolean game_sound = mSoundManager.getSoundGame(parent.getContext());
        final boolean sound_train = mSoundManager.getSoundIsTrain(parent.getContext());
        final boolean sound_ravi = mSoundManager.getSoundRavi(parent.getContext());

        parent.findViewById(R.id.RelSounds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSoundManager.getGlobal().ActionSelect();
                mSoundManager.SetSoundGame(parent.getContext(), !game_sound);
                SetSoundButton();
            }
        });

        parent.findViewById(R.id.RelNightTrain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSoundManager.getGlobal().ActionSelect();
                // Train and gang share one flag, true for train and false for gang, so choosing
                // one deselects the other.
                mSoundManager.SetSoundIsTrain(parent.getContext(), true);
                SetSoundButton();
            }
        });

        parent.findViewById(R.id.RelNightGang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSoundManager.getGlobal().ActionSelect();
                mSoundManager.SetSoundIsTrain(parent.getContext(), false);
                SetSoundButton();
            }
        });

        parent.findViewById(R.id.RelVoiceRavi).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSoundManager.getGlobal().ActionSelect();
                        // The ravi toggle is independent of game sound and stays clickable in both
                        // states.
                        mSoundManager.SetSoundRavi(parent.getContext(), !sound_ravi);
                        SetSoundButton();
                    }
                }
        );

        if (sound_ravi) {
            parent.findViewById(R.id.btnVoiceRavi).setBackgroundResource(R.drawable.begin_user_select);
        } else {
            parent.findViewById(R.id.btnVoiceRavi).setBackgroundResource(R.drawable.begin_user_unselect);
        }

        if (game_sound) {
            parent.findViewById(R.id.btnGameSound).setBackgroundResource(R.drawable.begin_user_select);
            // Re-enabling matters because an earlier pass may have turned the rows off.
            parent.findViewById(R.id.RelNightTrain).setClickable(true);
            parent.findViewById(R.id.RelNightGang).setClickable(true);
            parent.findViewById(R.id.RelNightTrain).setAlpha(1);
            parent.findViewById(R.id.RelNightGang).setAlpha(1);

        } else {
            parent.findViewById(R.id.btnGameSound).setBackgroundResource(R.drawable.begin_user_unselect);
            // This must run after the setOnClickListener calls above, since setting a listener
            // makes a view clickable again.
            parent.findViewById(R.id.RelNightTrain).setClickable(false);
            parent.findViewById(R.id.RelNightGang).setClickable(false);
            parent.findViewById(R.id.RelNightTrain).setAlpha(0.3f);
            parent.findViewById(R.id.RelNightGang).setAlpha(0.3f);
        }

        // The train or gang selection is painted even while the rows are dimmed, so the stored
        // choice stays visible.
        if (sound_train) {
            parent.findViewById(R.id.btnNightTrain).setBackgroundResource(R.drawable.begin_user_select);
            parent.findViewById(R.id.btnNightGang).setBackgroundResource(R.drawable.begin_user_unselect);
        } else {
            parent.findViewById(R.id.btnNightTrain).setBackgroundResource(R.drawable.begin_user_unselect);
            parent.findViewById(R.id.btnNightGang).setBackgroundResource(R.drawable.begin_user_select);
        }
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();

        // FragReview's music texts are refreshed before the swap, so the returned screen reflects
        // the flags stored here.
        backFragment.SetMusicTexts();
        MainActivity.getGlobal().RemoveFrag(this, backFragment);
    }
}
