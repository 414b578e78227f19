/*
 * Fills one row of the role intro list: a RelativeLayout that inflates frag_intro_role_item and is
 * populated by OnStart from a RoleIntroModel. OnStart sets the player name, the team-coloured
 * character name (SetTitle), the eye icon and stroke by state (SetEyeSelector), the small card
 * image and the row alpha. When the auto-god flag read at construction is set, states 0 and 3 then
 * overwrite the image and name. A long press opens a RelMessageBox for the row's role, handing it
 * the parent and adapter. Because rows are recycled, every bind resets alpha, images and the
 * listener.
 */
package ir.taldevia.mafiaclassic.Main.Intro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.Event1Box;
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.General.ResourceManager;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.Main.KickFace;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.RelMessageBox;
import ir.taldevia.mafiaclassic.mLocalData;

public class FragIntro_Role_Item extends RelativeLayout
{

    public FragIntro_Role_Item(Context context) {
        super(context);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate.inflate(R.layout.frag_intro_role_item, this, true);

        // Read only here, so a row keeps the value it had when it was created, even after later
        // rebinds.
        isAutoGod = mLocalData.IsAutoGod(getContext());
    }

    /**
     * Called on every bind; fragParent and adapter are passed through to the long-press message
     * box.
     */
    public void OnStart(final FragIntro_Role_Item.RoleIntroModel item, final KickFace fragParent, final RecyclerView.Adapter adapter)
    {
        ((TextView)findViewById(R.id.txtNameCard)).setText(item.getRole().getUser().getName());
        SetTitle(item.getRole().getCharacter());
        SetEyeSelector(item.getState(),item.getRole().getCharacter());
        ((ImageView)findViewById(R.id.imgRoleCard)).setImageResource(ResourceManager.initCharacter(item.getRole().getCharacter()).getSmallImg());

        // Any non-zero dead state dims the whole row; the else branch restores full opacity so a
        // recycled row does not keep 0.4 from an earlier role.
        if(item.getRole().getDeadState() != 0)
        {
            setAlpha(0.4f);
        }
        else
        {
            setAlpha(1f);
        }

        if(isAutoGod)
        {
            // Runs after SetTitle and the image were set, so for states 0 and 3 it replaces the
            // real image and clears the name that SetTitle wrote.
            if(item.getState() == 0 || item.getState() == 3)
            {
                ((ImageView)findViewById(R.id.imgRoleCard)).setImageResource(R.drawable.ic_random_charachter);
                ((TextView)findViewById(R.id.txtCharName)).setText("");
            }
        }

        // Set again on each bind, so the listener captures the item currently shown rather than
        // one from an earlier binding of this recycled view.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mAnimation.PressClick(view);

                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(),
                        item.getRole(),
                        fragParent, adapter, new Event1Box.EmptyEvent()));

                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * Team 0 gives red text, 1 light blue, and any other value yellow; the same team split picks
     * the eye colours in SetEyeSelector.
     */
    private void SetTitle(mCharacter_v2 character)
    {
        TextView txtCharName = ((TextView)findViewById(R.id.txtCharName));
        txtCharName.setText(character.getName());
        if(character.getTeam() == 0)
        {
            txtCharName.setTextColor(getResources().getColor(R.color.colorRed1));
        }
        else if(character.getTeam() == 1)
        {
            txtCharName.setTextColor(getResources().getColor(R.color.colorLightBlue));
        }
        else
        {
            txtCharName.setTextColor(getResources().getColor(R.color.colorYellow));
        }
    }

    private void SetEyeSelector(int state, mCharacter_v2 character)
    {
        // Defaults are restored first (plain eye, white stroke, no animations) so that a recycled
        // row does not keep a team-coloured eye from a previous item.
        findViewById(R.id.txtCharName).clearAnimation();

        ImageView imgEye = ((ImageView)findViewById(R.id.imgEye));
        imgEye.setImageResource(R.drawable.ic_eye_role_card);
        View backStroke = findViewById(R.id.backStroke);
        backStroke.setBackgroundResource(R.drawable.back_smoth_white);
        imgEye.clearAnimation();
        if(state == 0 || state == 3) // 0 and 3: dimmed eye, 2: plain eye, others: team-coloured eye
        {
            imgEye.setAlpha(0.2f);
        }
        else if(state == 2)
        {
            imgEye.setAlpha(1f);
        }
        else
        {
            imgEye.setAlpha(1f);
            // Same team split as SetTitle: 0 red, 1 light blue, anything else yellow, for both the
            // eye and the stroke.
            if(character.getTeam() == 0)
            {
                imgEye.setImageResource(R.drawable.ic_eye_role_red);
                backStroke.setBackgroundResource(R.drawable.back_smoth_red1);
            }
            else if(character.getTeam() == 1)
            {
                imgEye.setImageResource(R.drawable.ic_eye_role_blue);
                backStroke.setBackgroundResource(R.drawable.back_smoth_lightblue);
            }
            else
            {
                imgEye.setImageResource(R.drawable.ic_eye_role_yellow);
                backStroke.setBackgroundResource(R.drawable.back_smoth_yellow);
            }

            // The fade runs on the whole row, and only in this team-coloured branch.
            mAnimation.OneFade(this);
        }

    }

    /**
     * Set once in the constructor and read by OnStart.
     */
    boolean isAutoGod;

    // ------------------------------------- Models ------------------------------------------------------------------------------------------------------------
    public static class RoleIntroModel{

        private Role_v2 role;
        /**
         * Same integer that SetEyeSelector and the auto-god check in OnStart test; the setters let
         * the list entries be changed before the adapter rebinds.
         */
        private int state;

        public RoleIntroModel(Role_v2 role, int state)
        {
            this.role = role;
            this.state = state;
        }

        public Role_v2 getRole() {
            return role;
        }

        public void setRole(Role_v2 role) {
            this.role = role;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

}
