/*
 * Draws one role card in the night list and wires up its taps. OnStart fills the title, eye
 * marker, player name and card image from a RoleNightModel, may hide the card's identity in
 * auto-god mode, and then sets markers, alpha and listeners from wakeUpState and canGive. Taps
 * call FragNight.SelectTarget, and long presses open a RelMessageBox whose event sets the row's
 * wakeUpState to -1. RecyclerView reuses these views, so each bind resets visibility, alpha and
 * listeners instead of relying on earlier state. RoleNightModel holds the mutable per-row state
 * that the fragment and this view share.
 */
package ir.taldevia.mafiaclassic.Main.Night;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.Event1Box;
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.General.ResourceManager;
import ir.taldevia.mafiaclassic.General.ShowCase.ShowCase;
import ir.taldevia.mafiaclassic.General.ShowCase.ShowCaseItem;
import ir.taldevia.mafiaclassic.General.ShowCase.mHelpStorage;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.RelMessageBox;

import java.util.ArrayList;
import java.util.List;

public class FragNight_Role_Item extends RelativeLayout {


    public FragNight_Role_Item(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // The row layout is inflated into this view itself, so the findViewById calls below search
        // that layout.
        inflater.inflate(R.layout.frag_night_role_item, this, true);


    }

    public void OnStart(final RoleNightModel item, final FragNight fragParent, final RecyclerView.Adapter adapter, boolean isAutoGod) {
        SetTitle(item.getRole().getCharacter());
        SetEyeSelector(item.getWakeUpState(), item.getRole().getCharacter());
        ((TextView) findViewById(R.id.txtNameCard)).setText(item.getRole().getUser().getName());
        ((ImageView) findViewById(R.id.imgRoleCard)).setImageResource(ResourceManager.initCharacter(item.getRole().getCharacter()).getSmallImg());


        // In auto-god mode a card whose wakeUpState is below 1 gets a placeholder image and a
        // blank name, unless an executer is set, the executer is on team 0, and this card is also
        // on team 0. With no executer, every such card is hidden. SetTitle has already run, so
        // blanking txtCharName overrides it.
        if (isAutoGod && item.getWakeUpState() < 1) {
            if (fragParent.currentExecuter == null) {
                ((ImageView) findViewById(R.id.imgRoleCard)).setImageResource(R.drawable.ic_random_charachter);
                ((TextView) findViewById(R.id.txtCharName)).setText("");
            } else {
                if (fragParent.currentExecuter.getRole().getCharacter().getTeam() != 0) {
                    ((ImageView) findViewById(R.id.imgRoleCard)).setImageResource(R.drawable.ic_random_charachter);
                    ((TextView) findViewById(R.id.txtCharName)).setText("");
                } else {
                    if (item.getRole().getCharacter().getTeam() != 0) {
                        ((ImageView) findViewById(R.id.imgRoleCard)).setImageResource(R.drawable.ic_random_charachter);
                        ((TextView) findViewById(R.id.txtCharName)).setText("");
                    }
                }
            }
        } else if (isAutoGod) {
            // A card whose wakeUpState is 1 or more is hidden in auto-god mode only while the
            // executer has char ID 14, and then only when the card's own ID differs.
            if (fragParent.currentExecuter.getRole().getCharacter().getCharID() == 14) {
                //etelafChecker!
                if (item.getRole().getCharacter().getCharID() != 14) {
                    ((ImageView) findViewById(R.id.imgRoleCard)).setImageResource(R.drawable.ic_random_charachter);
                    ((TextView) findViewById(R.id.txtCharName)).setText("");
                }

            }
        }


        // When the row is not the executer, the marker is hidden explicitly because the view may
        // have been recycled from an executer row.
        if (item.isExecuter()) {
            findViewById(R.id.imgExe).setVisibility(VISIBLE);

            mAnimation.OneFade(this);

        } else {
            findViewById(R.id.imgExe).setVisibility(GONE);

        }

        // A wakeUpState of -1 marks a dead role. The row is dimmed, its markers are hidden and
        // taps and long presses are removed.
        if (item.wakeUpState == -1) {
            findViewById(R.id.imgDead).setVisibility(VISIBLE);

            setAlpha(0.6f);
            findViewById(R.id.imgExe).setVisibility(GONE);
            findViewById(R.id.imgUseModel).setVisibility(GONE);
            setOnClickListener(null);
            setOnLongClickListener(null);

        } else {
            findViewById(R.id.imgDead).setVisibility(GONE);
            setAlpha(1f);
            // canGive 0 means no target marker and no tap, only a long press. Value -1 shows a
            // forbidden marker that gives a toast on tap. Values 1, 2 and 3 show a blue, red or
            // yellow marker, and tapping selects the target. Any other value reaches the tap
            // branch with no icon set here.
            if (item.getCanGive() == 0) {
                findViewById(R.id.imgUseModel).setVisibility(GONE);
                setOnClickListener(null);

                setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        mAnimation.PressClick(v);

                        // The role, the fragment and this adapter are handed to the box, and its
                        // event marks this model as out (-1) before the fragment re-checks the
                        // mafia shot.
                        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), item.getRole(), fragParent, adapter, new Event1Box() {
                            @Override
                            public void setEvent() {
                                item.setWakeUpState(-1);
                                fragParent.CheckMafiaShotIfKickExecuter();

                            }
                        }));
                        return true;
                    }
                });


            } else {
                setOnLongClickListener(null);
                findViewById(R.id.imgUseModel).setVisibility(VISIBLE);
                if (item.getCanGive() == -1) {
                    setAlpha(0.6f);
                    ((ImageView) findViewById(R.id.imgUseModel)).setImageResource(R.drawable.ic_forbidden_role);
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(getContext(), item.getStopGiveMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Returning here skips the target tap listener below, so a forbidden card only
                    // shows its stop message.
                    return;
                } else if (item.getCanGive() == 1) {
                    ((ImageView) findViewById(R.id.imgUseModel)).setImageResource(R.drawable.ic_target_role_blue);
                } else if (item.getCanGive() == 2) {
                    ((ImageView) findViewById(R.id.imgUseModel)).setImageResource(R.drawable.ic_target_role_red);

                    // Posting defers the one-time help hint until this bind call has returned, so
                    // the showcase is set up after the row has been filled in.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            CheckHelp();
                        }
                    });

                } else if (item.getCanGive() == 3) {
                    ((ImageView) findViewById(R.id.imgUseModel)).setImageResource(R.drawable.ic_target_role_yellow);

                }


                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAnimation.PressClick(v);
                        fragParent.SelectTarget(item);

                    }
                });
            }

        }

        // This check runs after the dead branch, so canGive 4 overrides it. Even a row with
        // wakeUpState -1 is shown at full alpha with a blue marker and selects on tap, while its
        // dead icon stays visible.
        if (item.getCanGive() == 4) {
            setAlpha(1f);
            setOnLongClickListener(null);
            findViewById(R.id.imgUseModel).setVisibility(VISIBLE);
            ((ImageView) findViewById(R.id.imgUseModel)).setImageResource(R.drawable.ic_target_role_blue);

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAnimation.PressClick(v);
                    fragParent.SelectTarget(item);

                }
            });
        }


    }

    /**
     * Resets the eye icon and border first so a recycled row starts plain. Below 1 the eye is only
     * dimmed; at exactly 1 the eye and border are coloured by team (0 red, 1 light blue, anything
     * else yellow); above 1 the default eye is shown at full alpha.
     */
    private void SetEyeSelector(int wakeUpState, mCharacter_v2 character) {


        final ImageView eye = (ImageView) findViewById(R.id.imgEye);
        eye.setImageResource(R.drawable.ic_eye_role_card);
        final View backStroke = findViewById(R.id.backStroke);
        backStroke.setBackgroundResource(R.drawable.back_smoth_white);


        if (wakeUpState < 1) {
            eye.setAlpha(0.2f);
        } else {
            eye.setAlpha(1f);
            if (wakeUpState == 1) {
                if (character.getTeam() == 0) {
                    eye.setImageResource(R.drawable.ic_eye_role_red);
                    backStroke.setBackgroundResource(R.drawable.back_smoth_red1);

                } else if (character.getTeam() == 1) {
                    eye.setImageResource(R.drawable.ic_eye_role_blue);
                    backStroke.setBackgroundResource(R.drawable.back_smoth_lightblue);

                } else {
                    eye.setImageResource(R.drawable.ic_eye_role_yellow);
                    backStroke.setBackgroundResource(R.drawable.back_smoth_yellow);

                }
            } else {
                eye.setAlpha(1f);
            }
        }
    }

    /**
     * Shows the character name coloured by team with the same mapping as the eye: 0 red, 1 light
     * blue, any other value yellow.
     */
    private void SetTitle(mCharacter_v2 character) {
        final TextView txt = ((TextView) findViewById(R.id.txtCharName));
        txt.setText(character.getName());

        if (character.getTeam() == 0) {
            txt.setTextColor(getResources().getColor(R.color.colorRed1));
        } else if (character.getTeam() == 1) {
            txt.setTextColor(getResources().getColor(R.color.colorLightBlue));
        } else {
            txt.setTextColor(getResources().getColor(R.color.colorYellow));
        }
    }

    /**
     * Shows the target hint at most once. The stored flag is set before showing and cleared only
     * if building the showcase throws, so a failure lets a later bind try again.
     */
    private void CheckHelp() {

        if (mHelpStorage.getNightTarget(getContext())) {
            return;
        }
        mHelpStorage.SetNightTarget(getContext(), true);

        try {
            List<ShowCaseItem> items = new ArrayList<>();
            items.add(new ShowCaseItem(this, "انتخاب هدف", "برای انجام عملیات ، کارت بازیکنی که مورد هدف قرار گرفته رو لمس کن!"));

            ShowCase.setTargets(items, null);
        } catch (Exception e) {
            e.printStackTrace();
            mHelpStorage.SetNightTarget(getContext(), false);
        }

    }

    /**
     * Per-row night state. A wakeUpState below 1 counts as not awake, -1 as out, and 1 as awake
     * with a team colour. canGive selects the tap behaviour read in OnStart. stopGiveMessage
     * defaults to empty and is shown only for canGive -1.
     */
    public static class RoleNightModel {
        private Role_v2 role;
        private int wakeUpState;
        private boolean isExecuter;
        private int canGive;
        private String stopGiveMessage = "";


        public RoleNightModel(Role_v2 role, int wakeUpState, boolean isExecuter, int canGive) {
            this.role = role;
            this.wakeUpState = wakeUpState;
            this.isExecuter = isExecuter;
            this.canGive = canGive;
        }

        public boolean isExecuter() {
            return isExecuter;
        }

        public void setExecuter(boolean executer) {
            isExecuter = executer;
        }

        public int getWakeUpState() {
            return wakeUpState;
        }

        public void setWakeUpState(int wakeUpState) {
            this.wakeUpState = wakeUpState;
        }

        public Role_v2 getRole() {
            return role;
        }

        public void setRole(Role_v2 role) {
            this.role = role;
        }

        public int getCanGive() {
            return canGive;
        }

        public void setCanGive(int canGive) {
            this.canGive = canGive;
        }

        public String getStopGiveMessage() {
            return stopGiveMessage;
        }

        public void setStopGiveMessage(String stopGiveMessage) {
            this.stopGiveMessage = stopGiveMessage;
        }
    }
}
