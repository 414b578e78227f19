/*
 * Draws one row of the finish screen's player list. The constructor inflates the row layout into
 * this RelativeLayout itself, and OnStart fills in the player name and character name from a
 * ModelFinishItem, colouring the character name by the item's team.
 */
package ir.taldevia.mafiaclassic.Main.FinishGame;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.R;

public class FragFinishGame_Item extends RelativeLayout {
    public FragFinishGame_Item(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the inflated views children of this view, so OnStart can find
        // them with its own findViewById.
        inflater.inflate(R.layout.frag_finish_game_item, this, true);
    }

    public void OnStart(ModelFinishItem Item) {
        ((TextView) findViewById(R.id.txtName)).setText(Item.getName());
        ((TextView) findViewById(R.id.txtCharName)).setText(Item.getCharName());

        // Team 0 gives red and 1 gives light blue; any other value, such as the 3 used for
        // single-character wins, gives yellow.
        if (Item.getTeam() == 0)
            ((TextView) findViewById(R.id.txtCharName)).setTextColor(getResources().getColor(R.color.colorRed1));
        else if (Item.getTeam() == 1)
            ((TextView) findViewById(R.id.txtCharName)).setTextColor(getResources().getColor(R.color.colorLightBlue));
        else
            ((TextView) findViewById(R.id.txtCharName)).setTextColor(getResources().getColor(R.color.colorYellow));
    }

    /**
     * Value holder filled by the win methods of FragFinishGame: team code, player name and
     * character name.
     */
    public static class ModelFinishItem {
        private int team;
        private String name;
        private String charName;

        public ModelFinishItem(int team, String name, String charName) {
            this.team = team;
            this.name = name;
            this.charName = charName;
        }

        public int getTeam() {
            return team;
        }

        public void setTeam(int team) {
            this.team = team;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCharName() {
            return charName;
        }

        public void setCharName(String charName) {
            this.charName = charName;
        }
    }
}
