/*
 * Header view for one group of cards, showing its stone image, its name in the group's color and a
 * count. StoneGroup carries those values and OnStart binds them, showing the count only for groups
 * whose id is 2 or less.
 */
package ir.taldevia.mafiaclassic.Main.Names;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.R;

public class FragInputNames_Head_Item extends RelativeLayout
{

    public FragInputNames_Head_Item (Context context)
    {
        super (context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate (R.layout.frag_input_names_head_item, this, true);
    }

    /**
     * Binds the given group. The image and color values are Android resource ids, and the count
     * becomes text by joining it with an empty string.
     */
    public void OnStart(StoneGroup stGroup)
    {
        ((ImageView)findViewById (R.id.imgStone)).setImageResource (stGroup.getStoneRes ());
        ((TextView)findViewById (R.id.txtTitleHead)).setText (stGroup.getGroupName ());
        ((TextView)findViewById (R.id.txtTitleHead)).setTextColor (getResources ().getColor (stGroup.getColorRes ()));
        ((TextView)findViewById (R.id.txtStoneCount)).setText ("" + stGroup.getCount ());

        // Groups with an id above 2 show no count: id 3 hides it, id 2 shows it.
        if(stGroup.getId () > 2)
        {
            findViewById (R.id.txtStoneCount).setVisibility (View.GONE);
        }
        else
        {
            findViewById (R.id.txtStoneCount).setVisibility (View.VISIBLE);
        }
    }

    /**
     * Plain holder for one header's values. The count is the only field that can change after
     * construction.
     */
    public static class StoneGroup
    {
        private int id;
        private int stoneRes;
        private int colorRes;
        private String groupName;
        private int count;

        public StoneGroup (int id, int stoneRes, int colorRes, String groupName, int count)
        {
            this.id = id;
            this.stoneRes = stoneRes;
            this.colorRes = colorRes;
            this.groupName = groupName;
            this.count = count;
        }

        public int getId ()
        {
            return id;
        }

        public int getColorRes ()
        {
            return colorRes;
        }

        public int getCount ()
        {
            return count;
        }

        public int getStoneRes ()
        {
            return stoneRes;
        }

        public String getGroupName ()
        {
            return groupName;
        }

        public void setCount (int count)
        {
            this.count = count;
        }
    }
}
