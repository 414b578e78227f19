/*
 * Builds the strip of selected cards by collapsing baseItems, the selected characters that may
 * repeat, into one StoneModel per charID with a count, in order of first appearance. While it does
 * this it pushes the mafia and shahrvand counts to the parent fragment and can scroll the strip to
 * a changed character. The constructor registers the adapter as the fragment's head adapter and
 * builds the first item list.
 */
package ir.taldevia.mafiaclassic.Main.Begin;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.R;

import java.util.ArrayList;
import java.util.List;

public class _StoneAdapter extends RecyclerView.Adapter<_StoneAdapter.MyViewHolder> {
    List<mCharacter_v2> baseItems;
    FragSelectChar fragParent;
    private List<FragSelectChar_Head_Item.StoneModel> Items = new ArrayList<>();

    public _StoneAdapter(List<mCharacter_v2> items, FragSelectChar fragment) {
        super();
        fragParent = fragment;
        baseItems = items;
        fragment.setHeadAdapter(this);
        changeItems(null);
    }

    /**
     * Returns -1 when the number of distinct entries did not change, otherwise the last index; it
     * does not notify the adapter itself. For example, baseItems [A, B, A] gives [A×2, B×1];
     * adding C makes the size 3 instead of 2 and returns 2, while adding another A keeps the size
     * at 2 and returns -1.
     */
    public int changeItems(mCharacter_v2 character) {
        // All Characters
        List<mCharacter_v2> RemainCharacters = new ArrayList<>(baseItems);
        int scrollPosition = -1;
        int BeforeSize = Items.size();
        Items = new ArrayList<>();
        for (int i = 0; i < RemainCharacters.size(); i++) {
            FragSelectChar_Head_Item.StoneModel stoneModel = new FragSelectChar_Head_Item.StoneModel(RemainCharacters.get(i),1);
            Items.add(stoneModel);
            // Records the index of the entry for the given character so the strip can scroll to it
            // afterwards.
            if (character != null && character.getCharID() == stoneModel.getCharacter().getCharID()) {
                scrollPosition = Items.size() - 1;
            }
            for (int j = i + 1; j < RemainCharacters.size(); j++) {
                if (RemainCharacters.get(j).getCharID() == RemainCharacters.get(i).getCharID()) {
                    // Detect Remain Character which is Selected by User
                    stoneModel.setCount(stoneModel.getCount()+1);
                    RemainCharacters.remove(j);
                    // Steps j back because remove(j) shifts the next element into slot j, which
                    // would otherwise be skipped.
                    j--;
                }
            }
            // Id 6: plain mafia card
            if (stoneModel.getCharacter().getCharID() == 6){
                fragParent.setMafiaCount(stoneModel.getCount());
            }
            // Id 15: plain citizen (shahrvand) card
            if (stoneModel.getCharacter().getCharID() == 15){
                fragParent.setShahrvandCount(stoneModel.getCount());
            }
        }
        if (scrollPosition != -1){
            ((RecyclerView)fragParent.parent.findViewById(R.id.RVSelectedCards)).smoothScrollToPosition(scrollPosition);
        }
        if (BeforeSize == Items.size()) {
            return -1;
        } else {
            return Items.size() - 1;
        }
    }

    /**
     * Clears baseItems in place, so the list shared with the fragment is emptied too; the counts
     * are reset, and the fragment receives the now-empty list with a null character.
     */
    public void removeAllSelectItems() {
        Items.clear();
        baseItems.clear();
        fragParent.setMafiaCount(0);
        fragParent.setShahrvandCount(0);
        fragParent.changeSelectedCharacter(baseItems,null);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(new FragSelectChar_Head_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.VIEW.OnStart(Items, position, baseItems, fragParent);
        // Only the holder in the last position is given the remove-all hook.
        if (position == Items.size() - 1) {
            holder.VIEW.OnLastForRemoveAll(this);
        }
    }

    @Override
    public int getItemCount() {
        return Items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        FragSelectChar_Head_Item VIEW;

        public MyViewHolder(FragSelectChar_Head_Item v) {
            super(v);
            VIEW = v;
        }
    }

}
