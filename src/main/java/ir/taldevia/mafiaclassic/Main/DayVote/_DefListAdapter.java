/*
 * Binds a list of FragDayVote.ModelDefMessage entries to RelDefList_Item rows in a RecyclerView,
 * one row per entry in list order. The list is held by reference, so the row count follows the
 * caller's list.
 */
package ir.taldevia.mafiaclassic.Main.DayVote;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class _DefListAdapter extends RecyclerView.Adapter<_DefListAdapter.MyViewHolder> {
    private List<FragDayVote.ModelDefMessage> Items;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelDefList_Item VIEW;

        public MyViewHolder(RelDefList_Item m) {
            super(m);
            VIEW = m;
        }
    }

    public _DefListAdapter(List<FragDayVote.ModelDefMessage> mItems) {
        Items = mItems;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is created bare from the parent's context and filled later in onBindViewHolder.
        return new MyViewHolder(new RelDefList_Item(parent.getContext()));
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.VIEW.OnStart(Items.get(position));
    }


    @Override
    public int getItemCount() {
        return Items.size();
    }
}
