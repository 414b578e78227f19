/*
 * Shows a splash screen and then decides where the app goes next. OnStart plays two slide-down
 * animations, and when the second one ends it checks for a stored critical-update notice. If that
 * notice applies to the running version, a message box is shown and navigation stops there.
 * Otherwise the static GoToFragment loads the last saved game and either opens the main screen or
 * offers to resume the game. Resuming copies the saved game's users, characters, character IDs,
 * roles and estelam mode into SingletonGame, then opens the intro, day-speak or night screen. Any
 * exception along the way falls back to GoFirstMain.
 */
package ir.taldevia.mafiaclassic.Start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import io.realm.RealmList;

import ir.taldevia.mafiaclassic.Core.Response.MessageBoxResult;
import ir.taldevia.mafiaclassic.Event2Box;
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.GameCore.State_v2;
import ir.taldevia.mafiaclassic.GameCore.mGame_v2;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.Main.AnalysGame;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak;
import ir.taldevia.mafiaclassic.Main.FragMain;
import ir.taldevia.mafiaclassic.Main.Intro.FragIntro;
import ir.taldevia.mafiaclassic.Main.Night.FragNight;
import ir.taldevia.mafiaclassic.Main.SingletonGame;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.RelMessageBox;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.ArrayList;

public class FragSplash extends mFragment {

    /**
     * Root of the inflated layout. OnStart and isCritical look up views and the context through
     * it, so they rely on onCreateView having run first.
     */
    View parent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_splash, container, false);
        return parent;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called here rather than in onCreate because OnStart looks up views inside parent.
        OnStart();

    }

    private void OnStart() {

        // The first shadow animates with no listener, so only the second animation's end drives
        // navigation.
        mAnimation.TransToDown(parent.findViewById(R.id.backShadow1));

        mAnimation.TransToDown(parent.findViewById(R.id.backShadow2)).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When a critical notice was shown, navigation is skipped and the splash stays
                // behind the message box.
                if (!isCritical())
                    GoToFragment(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private boolean isCritical() {
        // The stored value is expected to be "version###message", and an empty string means
        // nothing is pending. For example, if the part before ### equals Setting.getAppVersion(),
        // the text after it is shown.
        String cU = mLocalData.getCriticalUpdate(parent.getContext());
        if (cU.equals("") == false) {
            // Reading cUS[1] later requires the stored value to contain the ### separator.
            String[] cUS = cU.split("###");
            if (cUS[0].equals(Setting.getAppVersion())) {
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(parent.getContext(), new MessageBoxResult(cUS[1])));
                return true;
            } else {
                // A notice saved for another version no longer applies, so it is cleared and this
                // check passes on later launches.
                mLocalData.SetCriticalUpdate(parent.getContext(), "");
            }
        }
        return false;

    }

    /**
     * Static so it can run without a splash instance. With isShowAnimation true the user is asked
     * through a dialog; with false the saved game is resumed at once by calling setEventOK
     * directly.
     */
    public static void GoToFragment(boolean isShowAnimation) {

        try {
            final mGame_v2 gm = mLocalData.getLastGame();
            // A missing game, or one whose state is 2, is not offered for resuming and goes
            // straight to the main screen.
            if (gm != null && gm.getGameState() != 2) {

                // A game started longer ago than isAfter36Hour allows is marked finished instead
                // of being offered.
                if (MainActivity.isAfter36Hour(gm.getStartDateTime())) {
                    mLocalData.setFinishCurrentGame();
                    GoFirstMain();
                } else {
                    Event2Box eve = new Event2Box() {
                        @Override
                        public String getTitle() {
                            return "یک بازی در حال اجرا داری " +
                                    "، میخوای همون بازی رو ادامه بدی ؟";
                        }

                        @Override
                        public String getTxtOK() {
                            return "بله حتما";
                        }

                        @Override
                        public void setEventOK() {

                            try {
                                // State 0 resumes from the first entry of the state list and
                                // restarts at the intro screen.
                                if (gm.getGameState() == 0) {
                                    // The Realm-backed lists are copied into plain ArrayLists
                                    // before being handed to SingletonGame.
                                    ArrayList characters = new ArrayList<>(gm.getCharacters());
                                    ArrayList users = new ArrayList<>(gm.getUsers());
                                    ArrayList<Integer> charIDs = new ArrayList<>(gm.getCharIds());
                                    State_v2 state = gm.getStateList().get(0);
                                    SingletonGame.getGlobal().setUserSelected(users);
                                    SingletonGame.getGlobal().setSelectChar(characters);
                                    SingletonGame.getGlobal().setRoleSelected(state.getRoles());
                                    SingletonGame.getGlobal().setCharIDs(charIDs);
                                    SingletonGame.getGlobal().setEstelamMode(state.getEstelamModel());
                                    MainActivity.getGlobal().FinishFragStartFrag(new FragIntro());
                                } else {

                                    // A game already in progress resumes from its last saved
                                    // state, whose roles reflect the current standings.
                                    State_v2 state = gm.getStateList().get(gm.getStateList().size() - 1);
                                    ArrayList characters = new ArrayList<>(gm.getCharacters());
                                    ArrayList users = new ArrayList<>(gm.getUsers());
                                    ArrayList<Integer> charIDs = new ArrayList<>(gm.getCharIds());
                                    RealmList<Role_v2> roles = state.getRoles();
                                    SingletonGame.getGlobal().setUserSelected(users);
                                    SingletonGame.getGlobal().setSelectChar(characters);
                                    SingletonGame.getGlobal().setRoleSelected(roles);
                                    SingletonGame.getGlobal().setCharIDs(charIDs);
                                    SingletonGame.getGlobal().setEstelamMode(state.getEstelamModel());

                                    // An even number of states resumes at the day talk, an odd one at the night
                                    if (gm.getStateList().size() % 2 == 0) {
                                        // CheckFinishSplash decides whether the game has already
                                        // ended, and only onNotFinish opens the next screen. For
                                        // example, 4 saved states open FragDaySpeak and 3 open
                                        // FragNight.
                                        AnalysGame.CheckFinishSplash(charIDs, users, characters, roles, new AnalysGame.Finishing() {
                                            @Override
                                            public void onNotFinish() {
                                                MainActivity.getGlobal().FinishFragStartFrag(new FragDaySpeak());
                                            }
                                        });
                                    } else {
                                        AnalysGame.CheckFinishSplash(charIDs, users, characters, roles, new AnalysGame.Finishing() {
                                            @Override
                                            public void onNotFinish() {
                                                MainActivity.getGlobal().FinishFragStartFrag(new FragNight());
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure while restoring the game, such as an empty state
                                // list, falls back to the main screen.
                                e.printStackTrace();
                                GoFirstMain();
                            }
                        }

                        @Override
                        public String getTxtCancel() {
                            return "نه";
                        }

                        @Override
                        public void setEventCancel() {
                            // Declining marks the saved game finished before leaving for the main
                            // screen.
                            mLocalData.setFinishCurrentGame();
                            GoFirstMain();
                        }
                    };


                    if (isShowAnimation)
                        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(MainActivity.getGlobal()).Button2EventForDialog(eve, false));
                    else
                        eve.setEventOK();

                }
            } else {
                GoFirstMain();

            }

        } catch (Exception e) {
            // Errors while loading the last game also end on the main screen, so the splash never
            // stays stuck.
            e.printStackTrace();
            GoFirstMain();
        }


    }

    public static void GoFirstMain() {
        // Runs the server message check before opening the main fragment on the game tab.
        MainActivity.getGlobal().CheckServerMessageBox();
        MainActivity.getGlobal().FinishFragStartFrag(
                new FragMain()
                        .SetTab(R.id.btnGame));
    }


}
