/*
 * Runs the review step before a game starts. onCreate reads the chosen characters and users from
 * SingletonGame, and onViewCreated pads the layout for the system bars, turns on change animations
 * and calls OnStart, which fills both horizontal lists, the count label and the setting summaries
 * and attaches every click handler. The settings screens are opened with this fragment passed in,
 * and the public Set* and CheckTimes methods re-read stored values each time they run, so calling
 * them again refreshes the summaries. Next writes both lists back to SingletonGame and moves to
 * FragCast. Back either closes the card dialog or saves the lists and returns to FragInputNames,
 * depending on isDialog.
 */
package ir.taldevia.mafiaclassic.Main.Review;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.GameCore.User;
import ir.taldevia.mafiaclassic.General.PickEvent;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.ShowCase.ShowCase;
import ir.taldevia.mafiaclassic.General.ShowCase.ShowCaseItem;
import ir.taldevia.mafiaclassic.General.ShowCase.mHelpStorage;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.Cast.FragCast;
import ir.taldevia.mafiaclassic.Main.Names.FragInputNames;
import ir.taldevia.mafiaclassic.Main.Review.CustomCast.FragCustomCast;
import ir.taldevia.mafiaclassic.Main.SingletonGame;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.ArrayList;
import java.util.List;

public class FragReview extends mFragment {

    /**
     * Both lists are taken from SingletonGame in onCreate, and these same references are written
     * back before the screen is left, whether by Next or by back.
     */
    private List<mCharacter_v2> SelectedCharacter;
    private List<User> UserSelected;
    View parent;
    /**
     * True while the card dialog is showing: ShowDialog sets it, HideDialog clears it, and
     * mBackPressed reads it to decide what back does.
     */
    private boolean isDialog = false;

    /**
     * Returns the list read in onCreate, which is null until onCreate has run.
     */
    public List<mCharacter_v2> getSelectedCharacter() {
        return SelectedCharacter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These must be read here, before onViewCreated, because OnStart sizes the count label and
        // builds both adapters from them.
        SelectedCharacter = SingletonGame.getGlobal().getSelectedCharacter();
        UserSelected = SingletonGame.getGlobal().getUserSelected();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because every later method looks up its views through parent.
        parent = inflater.inflate(R.layout.frag_review, container, false);
        return parent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //SET STATUS BAR & NAVIGATION BAR
        parent.setPadding(0, Setting.getStatusBarHeight(parent.getContext()), 0, 0);
        // The viewNav spacer is given the navigation bar height so that bottom content is not
        // drawn under the bar.
        parent.findViewById(R.id.viewNav).getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());
        //ENABLE CHANGING TRANSITION
        ViewGroup Group = parent.findViewById(R.id.RelBaseReview);
        // getLayoutTransition returns null when the group has no LayoutTransition, so the next
        // line throws unless RelBaseReview already has one; CHANGING makes siblings animate when
        // rows such as RelSleepTime switch between VISIBLE and GONE.
        LayoutTransition layoutTransition = Group.getLayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        //Start
        OnStart();
    }

    /**
     * Fills the screen once per view creation. The count label shows chosen characters over users,
     * so 8 characters and 10 users read "8 / 10". Only the character adapter receives this
     * fragment.
     */
    private void OnStart() {
        //SHOW HELP
        CheckHelp();
        //START
        mSoundManager.getGlobal().RestartMainSound();
        //SET COUNT CHILD LIST
        ((TextView) parent.findViewById(R.id.txtSetCount)).setText(
                SelectedCharacter.size() + " / " + UserSelected.size()
        );
        //LIST1
        RecyclerView CharList = parent.findViewById(R.id.RVHeadCards);
        Setting.SetHorRecyclerAdapter(CharList, new _CharAdapter(SelectedCharacter, this));
        //LIST2
        RecyclerView UserList = parent.findViewById(R.id.RVHeadUsers);
        Setting.SetHorRecyclerAdapter(UserList, new _UserAdapter(UserSelected));
        //SET SPEAK TIME
        CheckTimes(mLocalData.getDefaultSetting().getSpeackTime());
        // The four summary methods below read their values from SingletonGame, mSoundManager and
        // mLocalData, not from this fragment's fields.
        SetCustomCastTexts();
        SetMusicTexts();
        SetEstelamTexts();
        SetAutoGod();
        //Click CustomCast
        parent.findViewById(R.id.RelBaseCustomCast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                // Each settings screen is handed this fragment, and the same pattern repeats for
                // times, musics and estelam.
                MainActivity.getGlobal().AddFrag(new FragCustomCast(FragReview.this));
            }
        });
        //Click SpeakTime
        parent.findViewById(R.id.RelBaseTimes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                MainActivity.getGlobal().AddFrag(new FragTimes(FragReview.this));
            }
        });
        //Click Musics
        parent.findViewById(R.id.RelBaseMusics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                MainActivity.getGlobal().AddFrag(new FragMusics(FragReview.this));
            }
        });
        //Click Estelam
        parent.findViewById(R.id.RelBaseEstelam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                MainActivity.getGlobal().AddFrag(new FragEstelam(FragReview.this));
            }
        });
        //Click Next
        parent.findViewById(R.id.btnGoNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionOpen();
                // Saves the lists before FragCast replaces this fragment.
                SingletonGame.getGlobal().setSelectChar(SelectedCharacter);
                SingletonGame.getGlobal().setUserSelected(UserSelected);
                MainActivity.getGlobal().FinishFragStartFrag(new FragCast());
            }
        });
    }

    /**
     * Shows the given number of seconds followed by a fixed suffix, so 60 becomes "60 ثانیه".
     * OnStart passes the stored default speak time.
     */
    public void CheckTimes(int time) {
        ((TextView) parent.findViewById(R.id.txtSpeakNormal)).setText(
                time + " ثانیه"
        );
    }

    public void SetCustomCastTexts() {
        int castCount = SingletonGame.getGlobal().getCasts().size();
        // Any non-empty cast list counts as active: the state turns yellow and the count appears,
        // so 5 entries show "5 بازیکن". An empty list shows the random state in green and hides
        // the count.
        if (castCount > 0) {
            ((TextView) parent.findViewById(R.id.txtCustomCastState)).setText("فعال");
            ((TextView) parent.findViewById(R.id.txtCustomCastState)).setTextColor(getResources().getColor(R.color.colorYellow));
            parent.findViewById(R.id.txtCustomCastCount).setVisibility(View.VISIBLE);
            ((TextView) parent.findViewById(R.id.txtCustomCastCount)).setText(castCount + " بازیکن");
        } else {
            ((TextView) parent.findViewById(R.id.txtCustomCastState)).setText("تصادفی");
            ((TextView) parent.findViewById(R.id.txtCustomCastState)).setTextColor(getResources().getColor(R.color.colorGreen2));
            parent.findViewById(R.id.txtCustomCastCount).setVisibility(View.GONE);
        }
    }

    public void SetMusicTexts() {
        // gameSound decides the music on/off text; soundRavi only shows or hides txtRaviState.
        boolean gameSound = mSoundManager.getSoundGame(parent.getContext());
        boolean soundRavi = mSoundManager.getSoundRavi(parent.getContext());
        if (gameSound) {
            ((TextView) parent.findViewById(R.id.txtMusicState)).setText("فعال");
            ((TextView) parent.findViewById(R.id.txtMusicState)).setTextColor(getResources().getColor(R.color.colorYellow));
        } else {
            ((TextView) parent.findViewById(R.id.txtMusicState)).setText("غیرفعال");
            ((TextView) parent.findViewById(R.id.txtMusicState)).setTextColor(getResources().getColor(R.color.colorRed1));
        }
        // This only shows or hides the label; it does not change the music state text set above.
        if (soundRavi) {
            parent.findViewById(R.id.txtRaviState).setVisibility(View.VISIBLE);
        } else {
            parent.findViewById(R.id.txtRaviState).setVisibility(View.GONE);
        }
    }

    /**
     * Reads the auto flag again on every run, rebinds both listeners and redraws the toggle. The
     * RelAutoGod listener captures isAuto from this run, stores its opposite and then calls
     * SetAutoGod, so the new value is captured and redrawn. For example, if true is stored, a tap
     * stores false and the rerun captures false, so the next tap stores true.
     */
    public void SetAutoGod() {
        final boolean isAuto = mLocalData.IsAutoGod(parent.getContext());
        int sleepTime = mLocalData.GetAutoGodSleepTime();
        ((TextView) parent.findViewById(R.id.btnSleepTime)).setText(sleepTime + " ثانیه");
        parent.findViewById(R.id.RelAutoGod).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSoundManager.getGlobal().ActionSelect();
                mLocalData.SetAutoGod(parent.getContext(), !isAuto);
                SetAutoGod();
            }
        });
        parent.findViewById(R.id.btnSleepTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                final List<Integer> times = new ArrayList<>();
                // The picker offers 2 to 15 seconds, which is 14 entries; Select is an index into
                // this list, so index 0 means 2 seconds.
                for (int i = 2; i <= 15; i++) {
                    times.add(i);
                }
                // Strips everything but digits from the label, so "5 ثانیه" becomes "5", and
                // passes that as the currently shown value.
                String cut = ((TextView) parent.findViewById(R.id.btnSleepTime)).getText().toString().replaceAll("[^0-9]", "");
                MainActivity.getGlobal().showKeyBoardLayout(
                        times, cut, "زمان برای بخواب رفتن", R.color.colorGreen1, 0,
                        new PickEvent() {
                            @Override
                            public void onPick(int Select) {
                                // times.get(Select) turns the picked index back into seconds; an
                                // index outside 0 to 13 would throw.
                                mLocalData.SetAutoGodSleepTime(times.get(Select));
                                ((TextView) parent.findViewById(R.id.btnSleepTime))
                                        .setText(String.valueOf(times.get(Select)) + " ثانیه");
                            }
                        }
                );
            }
        });
        // When enabled, the toggle uses the selected background at full opacity and the sleep-time
        // row is visible; when disabled, it dims to 0.7 and the row is hidden, which the CHANGING
        // transition animates.
        if (isAuto) {
            parent.findViewById(R.id.btnAutoGod).setBackgroundResource(R.drawable.begin_user_select);
            parent.findViewById(R.id.RelAutoGod).setAlpha(1);
            parent.findViewById(R.id.RelSleepTime).setVisibility(View.VISIBLE);
        } else {
            parent.findViewById(R.id.btnAutoGod).setBackgroundResource(R.drawable.begin_user_unselect);
            parent.findViewById(R.id.RelAutoGod).setAlpha(0.7f);
            parent.findViewById(R.id.RelSleepTime).setVisibility(View.GONE);
        }


    }

    public void SetEstelamTexts() {
        int estelamCount = mLocalData.GetCountEstelam();
        // Any positive count shows the voting state with its count; zero or below shows the
        // announce-on-exit text and hides the count.
        if (estelamCount > 0) {
            ((TextView) parent.findViewById(R.id.txtEstelamState)).setText("با رای گیری");
            parent.findViewById(R.id.txtEstelamCount).setVisibility(View.VISIBLE);
            ((TextView) parent.findViewById(R.id.txtEstelamCount)).setText(estelamCount + "");
        } else {
            ((TextView) parent.findViewById(R.id.txtEstelamState)).setText("اعلام ساید هنگام خروج");
            parent.findViewById(R.id.txtEstelamCount).setVisibility(View.GONE);
        }
    }


    /**
     * isDialog is set first so that a back press closes the dialog instead of leaving the screen.
     * RelDialogCard must be a DialogSeeReview, or the cast below throws.
     */
    public void ShowDialog(mCharacter_v2 character) {
        isDialog = true;
        parent.findViewById(R.id.RelDialogCard).setVisibility(View.VISIBLE);
        mAnimation.myFadeIn(parent.findViewById(R.id.RelDialogCard), 0, 300);
        ((DialogSeeReview) parent.findViewById(R.id.RelDialogCard)).INITReview(character, this);
    }

    public void HideDialog() {
        // The flag is cleared at once, but the card is set to GONE only in onAnimationEnd, after
        // the 300 ms fade, so it stays visible while it fades.
        isDialog = false;
        Animation fadeOut = mAnimation.myFadeOut(parent.findViewById(R.id.RelDialogCard), 0, 300);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.findViewById(R.id.RelDialogCard).clearAnimation();
                parent.findViewById(R.id.RelDialogCard).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Shows the two-step help only once. The flag is stored before the help is built, and it is
     * reset to false if building or showing throws, so the help is offered again on the next
     * visit.
     */
    private void CheckHelp() {
        if (mHelpStorage.getReview(parent.getContext())) {
            return;
        }
        mHelpStorage.SetReview(parent.getContext(), true);
        //Check Help
        try {
            List<ShowCaseItem> items = new ArrayList<>();
            items.add(new ShowCaseItem(
                    parent.findViewById(R.id.RelAutoGod)
                    , "گرداننده ندارین ؟"
                    , "اگه گرداننده ندارین و همه میخوان بازی کنن اینو فعال کن و در شب گوشی رو در بین بازیکنا قرار بده تا بیان و عملیاتشون رو انجام بدن ، خودتم میتونی راحت بازی کنی!"
            ));
            items.add(new ShowCaseItem(
                    parent.findViewById(R.id.RelBaseCustomCast)
                    , "تنظیم نقش دستی"
                    , "از اینجا گرداننده میتونه نقش ها رو دستی تنظیم کنه و به هر کی که بخواد نقش مورد نظر خودشو بده!"
            ));
            ShowCase.setTargets(items, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            mHelpStorage.SetReview(parent.getContext(), false);
        }
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // With the dialog open, back only closes it; otherwise it saves both lists and returns to
        // FragInputNames.
        if (isDialog) {
            HideDialog();
            mSoundManager.getGlobal().ActionCancel();
        } else {
            mSoundManager.getGlobal().ActionCancel();
            SingletonGame.getGlobal().setSelectChar(SelectedCharacter);
            SingletonGame.getGlobal().setUserSelected(UserSelected);
            MainActivity.getGlobal().FinishFragStartFrag(new FragInputNames());
        }
    }

}
