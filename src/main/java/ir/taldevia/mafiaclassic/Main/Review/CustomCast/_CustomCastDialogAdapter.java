/*
 * Lists characters as FragSelectChar_Head_Item rows in one of two modes, fixed by which
 * constructor is used. One mode serves the custom cast dialog and passes each row the
 * FragDialogCustomCast parent. The other mode is flagged by fromNightFrag and passes each row an
 * Event1BoxCharacter instead.
 */
package ir.taldevia.mafiaclassic.Main.Review.CustomCast;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.Event1BoxCharacter;
import ir.taldevia.mafiaclassic.Main.Begin.FragSelectChar_Head_Item;

import java.util.List;

public class _CustomCastDialogAdapter extends RecyclerView.Adapter<_CustomCastDialogAdapter.MyViewHolder> {

    List<mCharacter_v2> ListCharacter;
    FragDialogCustomCast parent;

    /**
     * Defaults to false, and only the event constructor sets it true; onBindViewHolder reads it on
     * every bind to choose the row setup.
     */
    boolean fromNightFrag = false;

    Event1BoxCharacter event;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(new FragSelectChar_Head_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // In night mode the row gets no position and parent stays null; in dialog mode event stays
        // null, so each branch touches only the field its constructor set.
        if (fromNightFrag) {
            holder.VIEW.OnStartSalakhi(ListCharacter.get(position), event);
        } else {
            holder.VIEW.OnStartCustomCast(ListCharacter.get(position), position, parent);
        }
    }

    @Override
    public int getItemCount() {
        return ListCharacter.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        FragSelectChar_Head_Item VIEW;

        public MyViewHolder(FragSelectChar_Head_Item itemView) {
            super(itemView);
            VIEW = itemView;
        }
    }

    /**
     * Dialog mode: fromNightFrag keeps its false default.
     */
    public _CustomCastDialogAdapter(List<mCharacter_v2> listCharacter, FragDialogCustomCast parent) {
        this.ListCharacter = listCharacter;
        this.parent = parent;
    }

    /**
     * Night mode: parent is left null, so rows are set up only through OnStartSalakhi.
     */
    public _CustomCastDialogAdapter(List<mCharacter_v2> listCharacter, Event1BoxCharacter event) {
        this.ListCharacter = listCharacter;
        this.event = event;
        this.fromNightFrag = true;
    }
}
