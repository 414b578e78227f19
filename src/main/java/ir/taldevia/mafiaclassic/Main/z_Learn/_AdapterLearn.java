/*
 * Binds the list of guide cards to a RecyclerView. Every row is a new FragLearn_Item, and binding
 * hands that row's model to the item's OnStart.
 */
package ir.taldevia.mafiaclassic.Main.z_Learn;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class _AdapterLearn extends RecyclerView.Adapter<_AdapterLearn.MyViewHolder> {

    /**
     * The list is kept by reference, and its size is the item count.
     */
    List<FragLearn_Item.LearnModel> items;

    public _AdapterLearn(List<FragLearn_Item.LearnModel> items)
    {
        this.items = items;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Every view type gets the same card view; viewType is not consulted.
        return new MyViewHolder(new FragLearn_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position)
    {
        holder.VIEW.OnStart(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps a typed reference to the card, so binding can call OnStart without a cast.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        FragLearn_Item VIEW;
        public MyViewHolder(FragLearn_Item itemView) {
            super(itemView);
            VIEW = itemView;
        }
    }
}
