/*
 * Renders one player card in the shot picker and runs the confirmation flow when it is tapped.
 * OnStart uses the target's state and gun value to decide whether the card can be selected. A tap
 * opens a confirm box, and the gunner's gun value then chooses between a real shot and the other
 * outcome. Both outcomes close the picker through RemoveFrag and refresh fragDaySpeak; only the
 * real shot marks the target dead and runs the AnalysGame checks.
 */
package ir.taldevia.mafiaclassic.Main.DaySpeak.ShotGun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.Event1Box;
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.AnalysGame;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak_Role_Item;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.RelMessageBox;

import java.util.ArrayList;

public class FragShotGun_Item extends RelativeLayout {

    /**
     * Reuses the frag_night_role_item layout and blanks its character name and role image, which
     * this picker does not show.
     */
    public FragShotGun_Item(Context context) {
        super(context);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.frag_night_role_item, this, true);

        ((TextView) findViewById(R.id.txtCharName)).setText("");
        ((ImageView) findViewById(R.id.imgRoleCard)).setImageResource(0);

    }

    public void OnStart(final FragDaySpeak_Role_Item.ModelSpeak item
            , final FragShotGun fragShotGun
            , final FragDaySpeak fragDaySpeak
            , final FragDaySpeak_Role_Item.ModelSpeak gunner) {

        //show name user
        TextView txtName = findViewById(R.id.txtNameCard);
        txtName.setText(item.getRole().getUser().getName());

        ImageView img = findViewById(R.id.imgUseModel);

        // Every branch sets the alpha, the dead marker, the icon and clickability, because the
        // adapter rebinds recycled cards and settings from a previous player would otherwise
        // remain.
        if (item.getState() != 2) {

            setAlpha(1.0f);
            findViewById(R.id.imgDead).setVisibility(GONE);

            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAnimation.PressClick(view);
                    mSoundManager.getGlobal().ActionSelect();
                    OnShotClick(item, fragShotGun, fragDaySpeak, gunner);
                }
            });

            // A target whose own gun value is nonzero cannot be picked: the listener set just
            // above is removed again and the forbidden icon is shown.
            if (item.getRole().getCharacter().getCharState().getHaveGun() != 0) {
                findViewById(R.id.imgExe).setVisibility(VISIBLE);
                img.setImageResource(R.drawable.ic_forbidden_role);
                setClickable(false);
                setOnClickListener(null);
            } else {
                findViewById(R.id.imgExe).setVisibility(GONE);
                img.setImageResource(R.drawable.ic_target_role_blue);
            }

        } else {

            // State 2 marks a removed player, who is shown faded at 0.6 alpha with the dead marker
            // and no listener.
            findViewById(R.id.imgExe).setVisibility(GONE);

            setAlpha(0.6f);
            findViewById(R.id.imgDead).setVisibility(VISIBLE);
            img.setImageResource(R.drawable.ic_forbidden_role);
            setClickable(false);
            setOnClickListener(null);
        }

    }

    private void OnShotClick(final FragDaySpeak_Role_Item.ModelSpeak item
            , final FragShotGun fragShotGun
            , final FragDaySpeak fragDaySpeak
            , final FragDaySpeak_Role_Item.ModelSpeak gunner) {

        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()
                , item.getRole().getUser().getName()
                , "با شلیک مستقیم " + gunner.getRole().getUser().getName() + " از بازی حذف شود؟"
                , "تایید میشه"
                , new Event1Box() {
            @Override
            public void setEvent() {
                // Only a gun value above zero counts as a real shot; zero or a negative value
                // takes the else branch, which kills nobody but still uses up the gun.
                if (gunner.getRole().getCharacter().getCharState().getHaveGun() > 0) {
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()
                            , getTitleDead(item.getRole())
                            , "تایید", new Event1Box() {
                        @Override
                        public void setEvent() {
                            MainActivity.getGlobal().RemoveFrag(fragShotGun, fragDaySpeak);
                            // The target is marked dead with state 2, the same value OnStart
                            // treats as removed, and its dead state is stamped with fragDaySpeak's
                            // current phase.
                            item.setState(2);
                            item.getRole().setDeadState(fragDaySpeak.getCurrentState());

                            AnalysGame.CheckShotMafiaToolDead(item.getRole(), fragDaySpeak.getRoleSelected());

                            // An empty list is passed as the fifth argument. The gun is cleared
                            // and the day view refreshed only in onNotFinish, so when the game
                            // ends here the gunner keeps the gun value.
                            AnalysGame.CheckFinish(fragDaySpeak.getUserSelected(), fragDaySpeak.getSelectedCharacter(),
                                    fragDaySpeak.getRoleSelected(),
                                    fragDaySpeak.getCharIDs(),
                                    new ArrayList<>(),
                                    new AnalysGame.Finishing() {
                                        @Override
                                        public void onNotFinish() {

                                            gunner.getRole().getCharacter().getCharState().setHaveGun(0);
                                            fragDaySpeak.ChangeGunViewToRefresh();

                                            // The adapter may be null, so the refresh is guarded.
                                            if (fragDaySpeak.getAdapter() != null)
                                                fragDaySpeak.getAdapter().notifyDataSetChanged();
                                        }
                                    });
                        }
                    }));
                } else {
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()
                            , "تیر شلیک شده مشقی بود"
                            , "تایید", new Event1Box() {
                        @Override
                        public void setEvent() {

                            MainActivity.getGlobal().RemoveFrag(fragShotGun, fragDaySpeak);
                            gunner.getRole().getCharacter().getCharState().setHaveGun(0);
                            fragDaySpeak.ChangeGunViewToRefresh();
                            if (fragDaySpeak.getAdapter() != null)
                                fragDaySpeak.getAdapter().notifyDataSetChanged();
                        }
                    }));
                }

            }
        }));

    }

    /**
     * Builds the death notice with <br /> breaks and a font tag whose color is the team's hex
     * value placed after '#' and whose text is the team name, both taken from Setting.
     */
    private String getTitleDead(Role_v2 role) {
        String hashColor = Setting.getHashTeamColor(role.getCharacter());
        String strTeamColor = Setting.getStrTeamColor(role.getCharacter());
        return role.getUser().getName() + "<br />با شلیک تفنگ از بازی حذف میشود<br />ساید: <font color='#" + hashColor + "'>" + strTeamColor + "</font>";
    }
}
