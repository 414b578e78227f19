/*
 * RecyclerView adapter that creates a new FragFinishGame_Item for each holder and binds it by
 * calling OnStart with the model at that position. The row count is the list's size.
 */
package ir.taldevia.mafiaclassic.Main.FinishGame;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class _AdapterFinishItem extends RecyclerView.Adapter<_AdapterFinishItem.MyViewHolder> {
    private List<FragFinishGame_Item.ModelFinishItem> Items;

    public _AdapterFinishItem(List<FragFinishGame_Item.ModelFinishItem> items) {
        // Keeps the caller's list reference, so later changes to that list show only after the
        // adapter is notified.
        Items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MyViewHolder(new FragFinishGame_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.VIEW.OnStart(Items.get(position));

    }

    @Override
    public int getItemCount() {
        return Items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Typed reference, so binding can call OnStart without casting itemView.
         */
        FragFinishGame_Item VIEW;

        public MyViewHolder(FragFinishGame_Item view) {
            super(view);
            VIEW = view;
        }
    }
}
