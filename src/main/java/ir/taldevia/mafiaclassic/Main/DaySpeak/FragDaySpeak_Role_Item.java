/*
 * Shows one player card in the day speaking list and wires its click and long-click actions.
 * _RoleDaySpeakAdapter calls OnStart on each bind with a ModelSpeak, the adapter itself, the row
 * position, the SpeakParent and a KickFace. The model's state picks the card icon, transparency
 * and whether the click action stays attached. A click opens a RelMessageBox built from the player
 * name, position, adapter and defence flag. A long click opens a RelMessageBox for the role and
 * the KickFace, whose callback marks the model with state 2.
 */
package ir.taldevia.mafiaclassic.Main.DaySpeak;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.Event1Box;
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.Main.KickFace;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.RelMessageBox;

public class FragDaySpeak_Role_Item extends RelativeLayout {

    /**
     * Inflates frag_day_speak_item with attach set to true, so the layout's children become
     * children of this view and findViewById in OnStart finds them directly.
     */
    public FragDaySpeak_Role_Item(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)
         context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         inflater.inflate(R.layout.frag_day_speak_item, this, true);
    }
    /**
     * Every bind sets all the view's state again, because the adapter reuses item views for
     * different positions.
     */
    public void OnStart(final ModelSpeak modelSpeak, final _RoleDaySpeakAdapter adapter, final int position, final _RoleDaySpeakAdapter.SpeakParent parent, final  KickFace fragKick){
        // The vote label is touched only in defence mode. A count of 0 or less blanks it, so a
        // player with no votes shows nothing rather than zero.
        if(parent.isDefence()){
            if(modelSpeak.getRole().getVote1()>0)
                ((TextView)findViewById(R.id.txtVoteCount1)).setText(modelSpeak.getRole().getVote1()+" رای");
            else
                ((TextView)findViewById(R.id.txtVoteCount1)).setText("");
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NoFoul is 20 only when both the speak and the use-tool character states equal 1.
                // For example, speak 1 with use-tool 0 gives 0. The value goes to the message box
                // as its last argument.
                int NoFoul=0;
                if(modelSpeak.getRole().getCharacter().getCharState().getSpeak()==1&&
                modelSpeak.getRole().getCharacter().getCharState().getUseTool()==1)
                    NoFoul=20;
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(),
                        modelSpeak.getRole().getUser().getName(),position,adapter,parent.isDefence(),
                        NoFoul));
            }
        });
        ((TextView) findViewById(R.id.txtNameCard)).setText(modelSpeak.role.getUser().getName());
        ImageView img = ((ImageView) findViewById(R.id.imgRoleCard));

        // States 0 and 1 keep the card fully opaque with the click action. States 3 and 4 and any
        // other value remove it, and every value not listed falls to the dead-card branch at 60%
        // alpha.
        if(modelSpeak.getState()==0 ) {
            this.setAlpha(1f);
            img.setImageResource(R.drawable.ic_speak_false);
            this.setClickable(true);
        }
        else if(modelSpeak.getState()==1 ) {
            this.setAlpha(1f);
            img.setImageResource(R.drawable.ic_speak_true);
            this.setClickable(true);
        }
        else if(modelSpeak.getState()==3 ) {
            this.setAlpha(1f);
            img.setImageResource(R.drawable.ic_card_silent);
            this.setClickable(false);
            // Clears the click listener that was attached above in this same call, so this state
            // gets no click action.
            this.setOnClickListener(null);
        }
        else if(modelSpeak.getState()==4 ) {
            this.setAlpha(0.6f);
            img.setImageResource(0);
            this.setClickable(false);
            this.setOnClickListener(null);
        }
        else{
            this.setAlpha(0.6f);
            img.setImageResource(R.drawable.ic_card_dead);
            this.setClickable(false);
            this.setOnClickListener(null);
        }

        // The gun icon shows only when the state is not 2 and the character's have-gun value is
        // not 0.
        if(modelSpeak.getState()==2 || modelSpeak.getRole().getCharacter().getCharState().getHaveGun()==0){
            findViewById(R.id.imgGun).setVisibility(GONE);
        }else
            findViewById(R.id.imgGun).setVisibility(VISIBLE);

        // The long-click listener is attached in every state, including the ones that lost their
        // click action.
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                        mAnimation.PressClick(v);
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(),modelSpeak.getRole(),fragKick,adapter, new Event1Box() {
                    @Override
                    public void setEvent() {
                        // Only the model changes here. The card is redrawn when the adapter binds
                        // this position again, and then state 2 takes the dead-card branch and
                        // hides the gun.
                        modelSpeak.setState(2);
                    }
                }));
                return true;
            }
        });

        // Runs on every bind, so the parent ends up holding the row that was bound most recently.
        parent.setHelpView(this);
    }
    /**
     * Per-row data: the role, the display state read by OnStart, and a game-state value that the
     * shown code only stores.
     */
    public static class ModelSpeak {

        private Role_v2 role;

        private int state;
        private int gameState;

        public ModelSpeak(Role_v2 role, int state, int gameState) {
            this.role = role;
            this.state = state;
            this.gameState = gameState;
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

        public int getGameState() {
            return gameState;
        }

        public void setGameState(int gameState) {
            this.gameState = gameState;
        }
    }


}
