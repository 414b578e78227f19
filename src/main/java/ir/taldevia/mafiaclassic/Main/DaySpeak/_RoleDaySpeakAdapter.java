/*
 * Binds ModelSpeak entries to FragDaySpeak_Role_Item views. On each bind it passes itself, the
 * position, the SpeakParent and the KickFace to the row. Rows and message boxes call back into the
 * adapter through ChangeSpeakState, and the parent supplies the defence flag and receives each
 * bound row.
 */
package ir.taldevia.mafiaclassic.Main.DaySpeak;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.Main.KickFace;

import java.util.List;

public class _RoleDaySpeakAdapter extends RecyclerView.Adapter<_RoleDaySpeakAdapter.MyViewHolder> {


    private List<FragDaySpeak_Role_Item.ModelSpeak> Items;
    SpeakParent fragParent ;
    KickFace fragkick;
    public _RoleDaySpeakAdapter(List<FragDaySpeak_Role_Item.ModelSpeak> Items , SpeakParent fragParent , KickFace fragkick) {
        this.fragParent = fragParent;
        this.Items = Items;
        this.fragkick = fragkick;

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(new FragDaySpeak_Role_Item(parent.getContext()));

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.VIEW.OnStart(Items.get(position),this,position,fragParent,fragkick);

    }


    /**
     * Marks the entry with state 1 and asks the RecyclerView to rebind that position, so OnStart
     * redraws the card with the speak-true icon. An out-of-range position makes the list lookup
     * throw.
     */
    public void ChangeSpeakState(int position){
        Items.get(position).setState(1);
        notifyItemChanged(position);

    }



    @Override
    public int getItemCount() {
        return Items.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        FragDaySpeak_Role_Item VIEW;
        public MyViewHolder(FragDaySpeak_Role_Item v) {
            super(v);
            VIEW=v;
        }

    }
    /**
     * Implemented by the screen that hosts the list. isDefence controls the vote label and is
     * passed to the click message box, and setHelpView receives each row as it is bound.
     */
    public interface SpeakParent {

        void CheckFinish();
        void setHelpView(View Target);
        boolean isDefence();


    }

}
