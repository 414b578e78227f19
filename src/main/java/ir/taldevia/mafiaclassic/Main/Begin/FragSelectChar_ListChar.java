/*
 * Shows one group of characters: a header whose text and colour come from the first item's team,
 * then all items in a recycler filled by _CharList_ItemAdapter through
 * Setting.SetSplitRecyclerAdapter with 3.
 */
package ir.taldevia.mafiaclassic.Main.Begin;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;


import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.R;

import java.util.List;

public class FragSelectChar_ListChar extends RelativeLayout {

    public FragSelectChar_ListChar(Context context) {
        super(context);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.frag_begin_listchar, this, true);

    }

    /**
     * items must hold at least one element, because items.get(0) alone picks the header; the teams
     * of the other items are not checked.
     */
    public void OnStart(final List<mCharacter_v2> items, final FragSelectChar fsc) {

        TextView txtHeadListChar = findViewById(R.id.txtHeadListChar);

        // team 0 = mafia, team 1 = citizens, anything else = independent
        if (items.get(0).getTeam() == 0) {
            txtHeadListChar.setText("\u06af\u0631\u0648\u0647 \u0645\u0627\u0641\u06cc\u0627");
            txtHeadListChar.setTextColor(getResources().getColor(R.color.colorDark1));
        } else if (items.get(0).getTeam() == 1) {
            txtHeadListChar.setText("\u06af\u0631\u0648\u0647 \u0634\u0647\u0631\u0648\u0646\u062f");
            txtHeadListChar.setTextColor(getResources().getColor(R.color.colorLightBlue));
        } else {
            txtHeadListChar.setText("\u0645\u0633\u062a\u0642\u0644");
            txtHeadListChar.setTextColor(getResources().getColor(R.color.colorYellow));
        }

        // The full list and fsc are both handed to the adapter.
        Setting.SetSplitRecyclerAdapter(findViewById(R.id.RVCharItems), new _CharList_ItemAdapter(items, fsc), 3);

    }

}
