/*
 * Builds the header summary of the chosen cards: two fixed groups whose counts tally the cards by
 * team, followed by a single-count group for each card with char ID 16, 17 or 27 whose team is
 * neither 0 nor 1. The list is built once in the constructor and is never changed afterwards, and
 * each entry is bound to a FragInputNames_Head_Item.
 */
package ir.taldevia.mafiaclassic.Main.Names;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.ArrayList;
import java.util.List;

public class _StoneGroupAdapter extends RecyclerView.Adapter<_StoneGroupAdapter.MyViewHolder> {

    private List<FragInputNames_Head_Item.StoneGroup> Items = new ArrayList<>();


    public class MyViewHolder extends RecyclerView.ViewHolder {
        FragInputNames_Head_Item VIEW;

        public MyViewHolder(FragInputNames_Head_Item v) {
            super(v);
            VIEW = v;

        }
    }

    public _StoneGroupAdapter(List<mCharacter_v2> charStones) {

        // Indexes 0 and 1 always hold these two groups, which the loop's Items.get(0) and
        // Items.get(1) rely on. Both groups start at a count of 0.
        Items.add(new FragInputNames_Head_Item.StoneGroup(1, R.drawable.begin_total_shahrvand, R.color.colorLightBlue, "گروه شهروند", 0));
        Items.add(new FragInputNames_Head_Item.StoneGroup(2, R.drawable.begin_total_mafia, R.color.colorDark1, "گروه مافیا", 0));


        // Team is tested before char ID, so a card with ID 16, 17 or 27 on team 0 or 1 is only
        // counted and never gets its own group. Example: teams 1,1,0 plus one ID-16 card on
        // another team give counts 2 and 1 and a third group with a count of 1. Duplicate IDs add
        // duplicate groups.
        for (int i = 0; i < charStones.size(); i++) {
            if (charStones.get(i).getTeam() == 1) {
                Items.get(0).setCount(Items.get(0).getCount()+1);
            } else if (charStones.get(i).getTeam() == 0) {
                Items.get(1).setCount(Items.get(1).getCount()+1);
            } else if (charStones.get(i).getCharID() == 16) {
                Items.add(new FragInputNames_Head_Item.StoneGroup(3, R.drawable.begin_stone_jocker, R.color.colorYellow, "جوکر", 1));
            } else if (charStones.get(i).getCharID() == 17) {

                // The ID-17 group keeps id 4 either way. Only its image and label depend on the
                // stored IsZoodiak setting.
                if (mLocalData.IsZoodiak(MainActivity.getGlobal())) {
                    Items.add(new FragInputNames_Head_Item.StoneGroup(4, R.drawable.begin_stone_zoodiyak, R.color.colorYellow, "زودیاک", 1));
                } else {
                    Items.add(new FragInputNames_Head_Item.StoneGroup(4, R.drawable.begin_stone_ghatel, R.color.colorYellow, "قاتل", 1));
                }


            } else if (charStones.get(i).getCharID() == 27) {
                Items.add(new FragInputNames_Head_Item.StoneGroup(5, R.drawable.begin_stone_sherlook, R.color.colorYellow, "شرلوک", 1));
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(new FragInputNames_Head_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.VIEW.OnStart(Items.get(position));

    }


    @Override
    public int getItemCount() {
        return Items.size();
    }

}
