/*
 * Runs a game's night introduction. It takes the roles, characters, character IDs and users from
 * SingletonGame, then wakes characters one at a time in the order of the character ID list,
 * showing each step in a bottom panel and a role list. Each RoleIntroModel has a state that
 * ShowWakeUp, getNotSeeRole and the button callbacks move from 0 through 1 and 2 to 3, and
 * ChangeUiRole redraws the list after each change. Team-0 characters are counted first, and that
 * count, lowered once per step, picks how each press ends. When no character is left, or on
 * request, FinishGoToNext goes to the day or restarts the fragment.
 */
package ir.taldevia.mafiaclassic.Main.Intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.Event1Box;
import ir.taldevia.mafiaclassic.Event2Box;
import ir.taldevia.mafiaclassic.Event3Box;
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.GameCore.User;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.ShowCase.ShowCase;
import ir.taldevia.mafiaclassic.General.ShowCase.ShowCaseItem;
import ir.taldevia.mafiaclassic.General.ShowCase.mHelpStorage;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.AnalysGame;
import ir.taldevia.mafiaclassic.Main.KickFace;
import ir.taldevia.mafiaclassic.Main.Review.FragReview;
import ir.taldevia.mafiaclassic.Main.SingletonGame;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.RelMessageBox;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements KickFace by returning the four game lists that onCreate reads from SingletonGame.
 */
public class FragIntro extends mFragment implements KickFace {

    /**
     * Working copy of CharIDs whose head is the next character to wake. getNotSeeRole removes
     * entries from its front, so CharIDs keeps the full order for GoToDay and for a restart.
     */
    private List<Integer> copyCharIDs;
    public List<mCharacter_v2> SelectedCharacter = new ArrayList<>();
    public List<Role_v2> RoleSelected;
    public List<Integer> CharIDs;
    public List<User> UserSelected;

    View parent;
    private _RoleIntroAdapter adapter;
    /**
     * One model per entry of RoleSelected, in the same order. State 0 waits to be picked, 1 is set
     * when picked, 2 when a team-0 step is confirmed, and 3 when a step is finished.
     */
    List<FragIntro_Role_Item.RoleIntroModel> introRoles;
    /**
     * Index in introRoles of the latest pick; the character-6 branch of ShowWakeUp scans only the
     * entries after it.
     */
    int currentIndex = 0;
    /**
     * OnStart counts team-0 characters here, and each ShowWakeUp call lowers it before picking.
     * When team-0 IDs come first in CharIDs, it is 0 on the last of them and negative afterwards.
     */
    int mafiaCount = 0;

    @Override
    public List<mCharacter_v2> getSelectedCharacter() {
        return SelectedCharacter;
    }

    @Override
    public List<Role_v2> getRoleSelected() {
        return RoleSelected;
    }

    @Override
    public List<Integer> getCharIDs() {
        return CharIDs;
    }

    @Override
    public List<User> getUserSelected() {
        return UserSelected;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once per instance. Both restart paths write these lists back into SingletonGame
        // before creating a new FragIntro, so the new instance picks up the same lists here.
        SelectedCharacter = SingletonGame.getGlobal().getSelectedCharacter();
        UserSelected = SingletonGame.getGlobal().getUserSelected();
        RoleSelected = SingletonGame.getGlobal().getRoleSelected();
        CharIDs = SingletonGame.getGlobal().getCharIDs();
        copyCharIDs = new ArrayList<>(CharIDs);

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_intro, container, false);
        return parent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast needs RelHeadIntro to sit in a RelativeLayout. The top margin is the status bar
        // height plus a small gap, so the header clears the status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parent.findViewById(R.id.RelHeadIntro).getLayoutParams();
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen._5sdp), Setting.getStatusBarHeight(parent.getContext()) + getResources().getDimensionPixelSize(R.dimen._2sdp), getResources().getDimensionPixelSize(R.dimen._5sdp), 0);
        // Sizes the spacer view to the navigation bar height so the bottom content stays above it.
        parent.findViewById(R.id.viewNav).getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());
        mSoundManager.getGlobal().StartNightMedia();

        // The intro starts only here, after the view exists, because everything from OnStart on
        // looks views up through parent.
        OnStart();
    }

    @Override
    public int getCurrentState() {
        return 1;
    }

    /**
     * The only place in this class that assigns adapter. ChangeUiRole dereferences it, so this
     * must run before the first ShowWakeUp.
     */
    public void setAdapter(_RoleIntroAdapter adapter) {
        this.adapter = adapter;
    }

    private void OnStart() {


        introRoles = new ArrayList<>();

        // Example: roles [team-0 A, team-0 B, other C] give mafiaCount 2 and three models in state
        // 0.
        for (int i = 0; i < RoleSelected.size(); i++) {

            if (RoleSelected.get(i).getCharacter().getTeam() == 0) {
                mafiaCount++;
            }
            // Models for character ID 15 start in state 3, and getNotSeeRole picks only state 0,
            // so these are never woken.
            if (RoleSelected.get(i).getCharacter().getCharID() == 15) {
                introRoles.add(new FragIntro_Role_Item.RoleIntroModel(RoleSelected.get(i), 3));
            } else {
                introRoles.add(new FragIntro_Role_Item.RoleIntroModel(RoleSelected.get(i), 0));
            }

        }

        Setting.SetSplitRecyclerAdapter(parent.findViewById(R.id.RVRoles), new _RoleIntroAdapter(introRoles, this), 3);
        // The first character is picked right after the list is attached, since ChangeUiRole needs
        // the adapter.
        ShowWakeUp();

        parent.findViewById(R.id.btnMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                mBackPressed();
            }
        });

        // Passes true so the confirmation dialog appears even in the mode where FinishGoToNext
        // would skip it.
        parent.findViewById(R.id.btnGoToDay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);

                FinishGoToNext(true);

            }
        });

        CheckHelp();
    }


    /**
     * Step callback that wakeUpAnim runs while the panel is hidden, so state changes and the next
     * pick happen off screen.
     */
    public interface animEvent {
        void showEvent();
    }

    /**
     * Advances one step. It lowers mafiaCount, picks through getNotSeeRole, sets the texts, and
     * installs the listener that decides the next press. Trace from mafiaCount 2: this call gives
     * 1 and picks A with the stay-awake texts. A press then runs wakeUpAnim, A becomes 2, and the
     * next call gives 0 and picks B.
     */
    private void ShowWakeUp() {
        // The decrement comes before the pick, so the value tested below already includes the
        // character being picked.
        mafiaCount--;
        final FragIntro_Role_Item.RoleIntroModel currentSee = getNotSeeRole();

        // No character left, so the intro ends and the panel is made invisible instead of being
        // animated out.
        if (currentSee == null) {
            FinishGoToNext(false);
            parent.findViewById(R.id.RelBottom).clearAnimation();
            parent.findViewById(R.id.RelBottom).setAlpha(0);
            return;
        }



        if (currentSee.getRole().getCharacter().getCharID() == 6) {// character 6 may appear several times; wake them all together
            currentSee.setState(1);
            // Each further copy of character 6 is marked picked and also lowers mafiaCount, so one
            // step covers all of them. For example, two extra copies lower it by 2 here.
            for (int i = currentIndex + 1; i < introRoles.size(); i++) {
                if (introRoles.get(i).getRole().getCharacter().getCharID() == 6) {
                    introRoles.get(i).setState(1);
                    currentIndex = i;
                    mafiaCount--;
                }
            }
            ChangeUiRole();
            ((TextView) parent.findViewById(R.id.txtHeadMessage)).setText(currentSee.getRole().getCharacter().getName() + " بیدار شن");
            ((TextView) parent.findViewById(R.id.btnGoState)).setText("بیدار شدن");
            parent.findViewById(R.id.btnGoState).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAnimation.PressClick(view);
                    for (int i = 0; i < introRoles.size(); i++) {
                        if (introRoles.get(i).getRole().getCharacter().getCharID() == 6) {
                            introRoles.get(i).setState(2);
                            currentIndex = i;
                        }
                    }
                    ChangeUiRole();
                }
            });
        }

        // A value of 0 or more means a team-0 character is being woken, so the texts ask it to
        // stay awake. Below 0, the character only wakes and then sleeps.
        if (mafiaCount >= 0) {
            ((TextView) parent.findViewById(R.id.txtHeadMessage)).setText(currentSee.getRole().getCharacter().getName() + " بیدار شه\nو بیدار بمونه");
            ((TextView) parent.findViewById(R.id.btnGoState)).setText("بیدار شد");
        } else {
            ((TextView) parent.findViewById(R.id.txtHeadMessage)).setText(currentSee.getRole().getCharacter().getName() + " بیدار شه");
            ((TextView) parent.findViewById(R.id.btnGoState)).setText("بخوابه");
        }

        // Plays the name voice chosen by the picked character's ID.
        mSoundManager.getGlobal().VoiceCharName(currentSee.getRole().getCharacter().getCharID());

        // Decides what the next press does from the value mafiaCount has at press time.
        parent.findViewById(R.id.btnGoState).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);

                // Built on each press but run later inside wakeUpAnim. It reads mafiaCount then,
                // and no code changes that value between the press and the event.
                animEvent event = new animEvent() {
                    @Override
                    public void showEvent() {
                        if (mafiaCount > 0)// not the last mafia yet
                        {
                            if (currentSee.getRole().getCharacter().getCharID() == 6) {
                                for (int i = 0; i < introRoles.size(); i++) {
                                    if (introRoles.get(i).getRole().getCharacter().getCharID() == 6) {
                                        introRoles.get(i).setState(2);
                                    }
                                }
                            } else {
                                currentSee.setState(2);
                            }
                            ShowWakeUp();

                        } else if (mafiaCount == 0) {  // mafia finished
                            // Every model in state 1 or 2, meaning the whole woken team, is closed
                            // to 3 before the next character is picked.
                            for (int i = 0; i < introRoles.size(); i++) {
                                if (introRoles.get(i).getState() == 2 || introRoles.get(i).getState() == 1) {
                                    introRoles.get(i).setState(3);
                                }
                            }
                            ShowWakeUp();
                        } else {
                            // Characters after the team-0 ones go straight to state 3 once their
                            // step is done.
                            currentSee.setState(3);
                            ShowWakeUp();
                        }

                    }
                };

                // Below 0, the sleep voice plays, then the step runs through CheckIsAutoGod into
                // wakeUpAnim.
                if (mafiaCount < 0) {

                    mSoundManager.getGlobal().VoiceBekhab();
                    MainActivity.getGlobal().CheckIsAutoGod(new Event1Box() {
                        @Override
                        public void setEvent() {
                            wakeUpAnim(event);
                        }
                    });

                } else if (mafiaCount == 0) {   /// آخرین مافیا که بمونه

                    // Last team-0 character: it is marked 2 at once and the panel switches to the
                    // team-sleep command through sleepAnim. The event that closes the team runs
                    // only after the next press.
                    mSoundManager.getGlobal().VoiceMafiaBekhaban();
                    if (currentSee.getRole().getCharacter().getCharID() == 6) {
                        for (int i = 0; i < introRoles.size(); i++) {
                            if (introRoles.get(i).getRole().getCharacter().getCharID() == 6) {
                                introRoles.get(i).setState(2);
                            }
                        }
                    } else {
                        currentSee.setState(2);
                    }

                    ChangeUiRole();
                    sleepAnim("همه مافیا بخوابن", "خوابیدن!", event);

                } else {
                    // Above 0, there is no voice and no CheckIsAutoGod gate; the press goes
                    // straight to wakeUpAnim.
                    wakeUpAnim(event);
                }
            }
        });
        // Redraws the list so the pick made by getNotSeeRole, and the states set above, become
        // visible.
        ChangeUiRole();
    }

    /**
     * Slides the panel out and swaps in message and buttonText while it is hidden. The button stays
     * unclickable until the panel is back, so a press during the animation can't run the step
     * twice. After that, a press goes through wakeUpAnim with the same event.
     */
    private void sleepAnim(String message, String buttonText, animEvent event) {


        parent.findViewById(R.id.btnGoState).setClickable(false);

        Animation CallAnimHide = mAnimation.ToastEndToDownAnim(parent.findViewById(R.id.RelBottom), 300, 0);

        CallAnimHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((TextView) parent.findViewById(R.id.txtHeadMessage)).setText(message);
                ((TextView) parent.findViewById(R.id.btnGoState)).setText(buttonText);


                Animation CallAnimShow = mAnimation.ToastFromDownAnim(parent.findViewById(R.id.RelBottom), 300, 0);

                CallAnimShow.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Clickable comes back only once the new listener is in place, so the
                        // first press after the swap runs the closing step.
                        parent.findViewById(R.id.btnGoState).setClickable(true);
                        parent.findViewById(R.id.btnGoState).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mAnimation.PressClick(view);
                                MainActivity.getGlobal().CheckIsAutoGod(new Event1Box() {
                                    @Override
                                    public void setEvent() {
                                        wakeUpAnim(event);
                                    }
                                });

                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Hides the panel, runs animevent while it is off screen, then shows the panel again. The
     * button is re-enabled only when the show animation ends, and any new listener comes from the
     * ShowWakeUp call inside the event.
     */
    public void wakeUpAnim(final animEvent animevent) {
        parent.findViewById(R.id.btnGoState).setClickable(false);

        Animation CallAnimHide = mAnimation.ToastEndToDownAnim(parent.findViewById(R.id.RelBottom), 300, 0);

        CallAnimHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The event changes states and, in each branch, calls ShowWakeUp, which sets the
                // new texts before the panel returns.
                animevent.showEvent();

                Animation CallAnimShow = mAnimation.ToastFromDownAnim(parent.findViewById(R.id.RelBottom), 300, 0);
                CallAnimShow.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        parent.findViewById(R.id.btnGoState).setClickable(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    /**
     * A full refresh, because one step can change several models at once, such as every copy of
     * character 6 or the whole team.
     */
    public void ChangeUiRole() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the first state-0 model whose character ID equals the head of copyCharIDs, after
     * marking it 1, removing that head, recording currentIndex and scrolling to it. If nothing
     * matches or the list is empty, it closes every model in state 1 or 2 to 3 and returns null.
     * Example: [6, 6, 3] picks the first 6 model and leaves [3].
     */
    private FragIntro_Role_Item.RoleIntroModel getNotSeeRole() {
        for (int i = 0; i < introRoles.size(); i++) {
            if (introRoles.get(i).getState() == 0 && copyCharIDs.size() > 0 && copyCharIDs.get(0) == introRoles.get(i).getRole().getCharacter().getCharID()) {

                introRoles.get(i).setState(1);

                copyCharIDs.remove(0);

                if (introRoles.get(i).getRole().getCharacter().getCharID() == 6) {
                    try {
                        // Drops the following 6s from the head. The exception ends the loop when
                        // the list runs out; for example, [6, 6] becomes empty.
                        while (copyCharIDs.get(0) == 6) {
                            // skip the remaining ids of character 6, they wake up together
                            copyCharIDs.remove(0);
                        }
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }

                currentIndex = i;
                ((RecyclerView) parent.findViewById(R.id.RVRoles)).smoothScrollToPosition(i);
                return introRoles.get(i);
            }
        }

        for (int i = 0; i < introRoles.size(); i++) // no role left to wake: hide the remaining ones
        {
            if (introRoles.get(i).getState() == 2 || introRoles.get(i).getState() == 1) {
                introRoles.get(i).setState(3);
            }
        }
        ChangeUiRole();
        return null;
    }

    /**
     * When forceShow is false and auto-god mode is on, it goes to the day at once. Otherwise a
     * dialog asks first: OK goes to the day through CheckIsAutoGod, and cancel restarts the intro.
     */
    public void FinishGoToNext(final boolean forceShow) {

        if (forceShow || !mLocalData.IsAutoGod(parent.getContext())) {
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).Button2EventForDialog(new Event2Box() {
                @Override
                public String getTitle() {
                    return "برای ورود به روز اول باید همه بیدار بشن ، آیا مطمئن هستید ؟";
                }

                @Override
                public String getTxtCancel() {
                    return "معارفه مجدد";
                }

                @Override
                public String getTxtOK() {
                    return "بریم به روز اول !";
                }

                @Override
                public void setEventOK() {

                    MainActivity.getGlobal().CheckIsAutoGod(new Event1Box() {
                        @Override
                        public void setEvent() {
                            // CharIDs is passed whole because only copyCharIDs was consumed. The
                            // same empty list and false are passed on both paths into the day.
                            AnalysGame.GoToDay(RoleSelected, SelectedCharacter, UserSelected, CharIDs, new ArrayList<>(), false);
                        }
                    });

                }

                @Override
                public void setEventCancel() {
                    // Written back because a new fragment's onCreate reads these lists from
                    // SingletonGame. The wake order then starts over from a fresh copy of CharIDs.
                    SingletonGame.getGlobal().setUserSelected(UserSelected);
                    SingletonGame.getGlobal().setSelectChar(SelectedCharacter);
                    SingletonGame.getGlobal().setRoleSelected(RoleSelected);
                    SingletonGame.getGlobal().setCharIDs(CharIDs);

                    MainActivity.getGlobal().CheckIsAutoGod(new Event1Box() {
                        @Override
                        public void setEvent() {
                            MainActivity.getGlobal().FinishFragStartFrag(new FragIntro());
                        }
                    });
                }

            }, forceShow));
        } else {
            AnalysGame.GoToDay(RoleSelected, SelectedCharacter, UserSelected, CharIDs, new ArrayList<>(), false);
        }


    }

    /**
     * Shows the guide over the header, the step button and the day button once. The flag is saved
     * before showing and set back to false if building or showing fails, so the guide is tried
     * again next time.
     */
    private void CheckHelp() {
        if (!mHelpStorage.getIntro(parent.getContext())) {
            mHelpStorage.SetIntro(parent.getContext(), true);
            try {
                List<ShowCaseItem> targets = new ArrayList<>();
                targets.add(new ShowCaseItem(parent.findViewById(R.id.txtHeadMessage), "فرمان", "از اینجا میتونی فرمان و کاری که الان باید انجام بدی رو ببینی"));
                targets.add(new ShowCaseItem(parent.findViewById(R.id.btnGoState), "انجام فرمان", "با این دکمه میتونی فرمان ها رو انجام بدی"));
                targets.add(new ShowCaseItem(parent.findViewById(R.id.btnGoToDay), "شب رو کوتاه کن", "با این دکمه میتونی بعد از بیدار شدن مافیا مستقیم بری به روز و توی زمان صرفه جویی کنی!"));
                ShowCase.setTargets(targets, null);
            } catch (Exception e) {
                e.printStackTrace();
                mHelpStorage.SetIntro(parent.getContext(), false);
            }
        }
    }

    /**
     * After the base handling, offers three choices: cancel does nothing, the first restarts the
     * intro with the same lists, and the second returns to the review screen.
     */
    @Override
    public void mBackPressed() {
        super.mBackPressed();


        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), new Event3Box() {
            @Override
            public String getTxtCancel() {
                return "لغو";
            }

            @Override
            public String getTxtOK1() {
                return "معارفه مجدد";
            }

            @Override
            public String getTxtOK2() {
                return "بازگشت به صفحه بازبینی";
            }

            @Override
            public void setEventOK1() {
                SingletonGame.getGlobal().setUserSelected(UserSelected);
                SingletonGame.getGlobal().setSelectChar(SelectedCharacter);
                SingletonGame.getGlobal().setRoleSelected(RoleSelected);
                SingletonGame.getGlobal().setCharIDs(CharIDs);
                MainActivity.getGlobal().FinishFragStartFrag(new FragIntro());
            }

            @Override
            public void setEventOK2() {
                // Going back to review empties the casts list, keeps characters and users, stops
                // the main sound and deletes the saved current game.
                SingletonGame.getGlobal().setCasts(new ArrayList<>());
                SingletonGame.getGlobal().setSelectChar(SelectedCharacter);
                SingletonGame.getGlobal().setUserSelected(UserSelected);
                MainActivity.getGlobal().FinishFragStartFrag(new FragReview());
                mSoundManager.getGlobal().StopMain();
                mLocalData.deleteCurrentGame();
            }

            @Override
            public void setEventCancel() {

            }
        }));
    }
}
