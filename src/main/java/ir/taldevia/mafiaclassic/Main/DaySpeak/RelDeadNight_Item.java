/*
 * Shows one entry of the night-result list: a player's name, a team label and an icon with a
 * heading that depend on the event code. _AdapterDeadNight creates these views and calls OnStart
 * for each position. The adapter's shared showTitleDead flag lets only one dead row show the
 * section heading. ModelEventNight carries the data for each entry.
 */
package ir.taldevia.mafiaclassic.Main.DaySpeak;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.R;

public class RelDeadNight_Item extends RelativeLayout {


    /**
     * Inflates rel_dialog_dead_night_item straight into this layout, so OnStart can find its
     * children by id on this view.
     */
    public RelDeadNight_Item(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_dialog_dead_night_item, this, true);
    }

    /**
     * Sets the team label first and then the event-specific parts. Every event code except the
     * dead branch overwrites that label, so only rows in the final else keep the team text and
     * colour. For example, team 0 with event code 3 is first given the red team label, then ends
     * as white "----".
     */
    public void OnStart(final ModelEventNight modelEventNight, _AdapterDeadNight adapter,boolean needShowSide) {
        ((TextView) findViewById(R.id.txtName)).setText(modelEventNight.getName());
        // With needShowSide false the label is hidden for every row except event code 6, which
        // makes it visible again.
        if(!needShowSide)
            findViewById(R.id.txtCharName).setVisibility(GONE);
        // Team 0 gets the red label, team 1 the light-blue label, and any other team value the
        // yellow label.
        if(modelEventNight.getTeam()==0){
            ((TextView) findViewById(R.id.txtCharName)).setTextColor(getResources().getColor(R.color.colorRed1));
            ((TextView) findViewById(R.id.txtCharName)).setText("مافیا");
            // A team-0 row whose charId is 19 is given the same light-blue label as team 1.
            if(modelEventNight.getCharId()==19){
                ((TextView) findViewById(R.id.txtCharName)).setTextColor(getResources().getColor(R.color.colorLightBlue));
                ((TextView) findViewById(R.id.txtCharName)).setText("شهروند");
            }
        }
        else if(modelEventNight.getTeam()==1) {
            ((TextView) findViewById(R.id.txtCharName)).setTextColor(getResources().getColor(R.color.colorLightBlue));
            ((TextView) findViewById(R.id.txtCharName)).setText("شهروند");
        }
            else {
            ((TextView) findViewById(R.id.txtCharName)).setTextColor(getResources().getColor(R.color.colorYellow));
            ((TextView) findViewById(R.id.txtCharName)).setText("مستقل");
        }
        // Codes 1 to 6 each set their own icon and heading text, and the heading is made visible.
        // Any other code, 0 included, goes to the dead branch at the end.
        if(modelEventNight.getEventCode()==6) {
            ( (ImageView)findViewById(R.id.imgDead)).setImageResource(R.drawable.ic_kane);
            ((TextView)findViewById(R.id.txtTitleDeadSilent)).setText("تحقیقات همشهری کین");
            findViewById(R.id.txtTitleDeadSilent).setVisibility(VISIBLE);
            // Code 6 shows the label whatever needShowSide says and replaces it with red text,
            // ignoring the team value set above.
            findViewById(R.id.txtCharName).setVisibility(VISIBLE);
            ((TextView)findViewById(R.id.txtCharName)).setText("اعلام ساید مافیا");
            ((TextView)findViewById(R.id.txtCharName)).setTextColor(getResources().getColor(R.color.colorRed1));
        }
        else if(modelEventNight.getEventCode()==5) {
            ( (ImageView)findViewById(R.id.imgDead)).setImageResource(R.drawable.ic_salakhi);
            ((TextView)findViewById(R.id.txtTitleDeadSilent)).setText("سلاخی");
            // Codes 1 to 5 set the label to a white "----" but leave its visibility as the
            // needShowSide check set it.
            findViewById(R.id.txtTitleDeadSilent).setVisibility(VISIBLE);
            ((TextView)findViewById(R.id.txtCharName)).setText("----");
            ((TextView)findViewById(R.id.txtCharName)).setTextColor(getResources().getColor(R.color.colorWhite));
        }
        else if(modelEventNight.getEventCode()==4) {
            ( (ImageView)findViewById(R.id.imgDead)).setImageResource(R.drawable.ic_revive);
            ((TextView)findViewById(R.id.txtTitleDeadSilent)).setText("متولد");
            findViewById(R.id.txtTitleDeadSilent).setVisibility(VISIBLE);
            ((TextView)findViewById(R.id.txtCharName)).setText("----");
            ((TextView)findViewById(R.id.txtCharName)).setTextColor(getResources().getColor(R.color.colorWhite));
        }
        else if(modelEventNight.getEventCode()==1) {
            ( (ImageView)findViewById(R.id.imgDead)).setImageResource(R.drawable.ic_dialog_silent);
            ((TextView)findViewById(R.id.txtTitleDeadSilent)).setText("لال شده");
            findViewById(R.id.txtTitleDeadSilent).setVisibility(VISIBLE);
            ((TextView)findViewById(R.id.txtCharName)).setText("----");
            ((TextView)findViewById(R.id.txtCharName)).setTextColor(getResources().getColor(R.color.colorWhite));
        }
        else if(modelEventNight.getEventCode()==2) {
            ( (ImageView)findViewById(R.id.imgDead)).setImageResource(R.drawable.ic_dialog_extera_time);
            ((TextView)findViewById(R.id.txtTitleDeadSilent)).setText("زمان اضافی");
            findViewById(R.id.txtTitleDeadSilent).setVisibility(VISIBLE);
            ((TextView)findViewById(R.id.txtCharName)).setText("----");
            ((TextView)findViewById(R.id.txtCharName)).setTextColor(getResources().getColor(R.color.colorWhite));
        }
        else if(modelEventNight.getEventCode()==3) {
            ( (ImageView)findViewById(R.id.imgDead)).setImageResource(R.drawable.ic_dialog_have_gun);
            ((TextView)findViewById(R.id.txtTitleDeadSilent)).setText("تفنگ");
            findViewById(R.id.txtTitleDeadSilent).setVisibility(VISIBLE);
            ((TextView)findViewById(R.id.txtCharName)).setText("----");
            ((TextView)findViewById(R.id.txtCharName)).setTextColor(getResources().getColor(R.color.colorWhite));
        }
        else {
            ( (ImageView)findViewById(R.id.imgDead)).setImageResource(R.drawable.ic_dialog_dead);
            // Only the first dead row to be bound gets the heading. The flag lives in the adapter,
            // and nothing sets it back to false. Any later bind of a dead row,
            // including a rebind of the first one, hides the heading.
            if(!adapter.isShowTitleDead()){
                ((TextView)findViewById(R.id.txtTitleDeadSilent)).setText("کشته ها");
                findViewById(R.id.txtTitleDeadSilent).setVisibility(VISIBLE);
                adapter.setShowTitleDead(true);
            }
            else
                findViewById(R.id.txtTitleDeadSilent).setVisibility(GONE);
        }
    }


    /**
     * One night-result entry: a player name, a team value, a character name, an event code and a
     * character id, all read through plain getters.
     */
    public static class ModelEventNight{

        private String name;
        private int team;
        //3 gun  //2 time//1salIt//0dead//4live
        private String charName;
        private int eventCode;
        private int charId;
        /**
         * The arguments come in the order charId, team, name, charName, eventCode, which is not
         * the order the fields are declared in. Callers must follow this signature.
         */
        public ModelEventNight(int charId,int team,String name ,String charName, int eventCode) {

            this.team = team;
            this.name = name;
            this.charName=charName;

            this.eventCode = eventCode;
            this.charId=charId;

        }

        public String getCharName() {
            return charName;
        }

        public void setCharName(String charName) {
            this.charName = charName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTeam() {
            return team;
        }

        public void setTeam(int team) {
            this.team = team;
        }

        public int getEventCode() {
            return eventCode;
        }

        public void setEventCode(int eventCode) {
            this.eventCode = eventCode;
        }

        public int getCharId() {
            return charId;
        }

        public void setCharId(int charId) {
            this.charId = charId;
        }
    }

}
