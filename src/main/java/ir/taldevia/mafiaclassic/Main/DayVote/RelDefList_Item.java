/*
 * Shows one player's name and vote count in the list fed by _DefListAdapter; the layout is
 * inflated once in the constructor and OnStart fills it on each bind.
 */
package ir.taldevia.mafiaclassic.Main.DayVote;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.R;

public class RelDefList_Item extends RelativeLayout {

    public RelDefList_Item(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.rel_dialog_def_list_item, this, true);
    }

    /**
     * Only the name and vote count are read from the item, and no listeners are set, so the row is
     * display only.
     */
    public void OnStart(FragDayVote.ModelDefMessage Item) {
        final TextView txtName = (TextView) findViewById(R.id.txtName);

        txtName.setText(Item.getName());

        final TextView txtCount = (TextView) findViewById(R.id.txtVoteCount);

        txtCount.setText(Item.getVoteCount() + " رای");

    }


}
