/*
 * RecyclerView adapter that shows the selected characters grouped by role, one card per distinct
 * charID with a count. The cards are built once in the constructor and can be rebuilt by calling
 * changeItems.
 */
package ir.taldevia.mafiaclassic.Main.Review;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.Main.Begin.FragSelectChar_Head_Item;

import java.util.ArrayList;
import java.util.List;

public class _CharAdapter extends RecyclerView.Adapter<_CharAdapter.MyViewHolder> {
    List<mCharacter_v2> baseItems;
    private List<FragSelectChar_Head_Item.StoneModel> Items = new ArrayList<>();
    FragReview fragParent;

    public _CharAdapter(List<mCharacter_v2> baseItems, FragReview fragParent) {
        this.baseItems = baseItems;
        this.fragParent = fragParent;

        changeItems();
    }

    /**
     * Collapses duplicates by charID in order of first appearance, so [Mafia, Doctor, Mafia,
     * Citizen] gives Mafia 2, Doctor 1, Citizen 1. It works on a new ArrayList, so baseItems keeps
     * its size and order. Items is replaced wholesale and no notify method is called here.
     */
    public void changeItems() {
        List<mCharacter_v2> characters = new ArrayList<>(baseItems);
        Items = new ArrayList<>();
        for (int i = 0; i < characters.size(); i++) {
            FragSelectChar_Head_Item.StoneModel roleModel = new FragSelectChar_Head_Item.StoneModel(characters.get(i), 1);
            Items.add(roleModel);
            for (int j = i + 1; j < characters.size(); j++) {
                if (characters.get(j).getCharID() == characters.get(i).getCharID()) {
                    roleModel.setCount(roleModel.getCount() + 1);
                    // The j-- keeps the element that shifted into slot j from being skipped.
                    characters.remove(j);
                    j--;
                }
            }
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        FragSelectChar_Head_Item VIEW;

        public MyViewHolder(FragSelectChar_Head_Item view) {
            super(view);
            VIEW = view;
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(new FragSelectChar_Head_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.VIEW.OnStartReview(Items.get(position), fragParent);
    }


    @Override
    public int getItemCount() {
        return Items.size();
    }
}
