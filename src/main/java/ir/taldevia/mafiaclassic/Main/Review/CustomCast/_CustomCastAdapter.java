/*
 * Shows one FragCustomCast_Item row for each CustomCastItem in a RecyclerView. Each row gets its
 * own item together with the character list, this adapter, its position and the owning
 * FragCustomCast. The row count follows the size of customCastItems, so changes to that list
 * appear only after the adapter is notified.
 */
package ir.taldevia.mafiaclassic.Main.Review.CustomCast;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.GameCore.CustomCastItem;

import java.util.List;

public class _CustomCastAdapter extends RecyclerView.Adapter<_CustomCastAdapter.MyViewHolder> {

    List<CustomCastItem> customCastItems;
    List<mCharacter_v2> ListCharacter;
    FragCustomCast parent;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is built in code from the parent's context rather than inflated, so viewType
        // is ignored and all rows share one class.
        return new MyViewHolder(new FragCustomCast_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The same ListCharacter reference is handed to every row; only the item and position
        // differ from row to row.
        holder.VIEW.OnStart(customCastItems.get(position), this.ListCharacter, this, position, parent);
    }

    @Override
    public int getItemCount() {
        return customCastItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        FragCustomCast_Item VIEW;

        public MyViewHolder(FragCustomCast_Item itemView) {
            super(itemView);
            VIEW = itemView;
        }
    }

    /**
     * Stores the caller's list references as given, so later edits to those lists are seen by the
     * adapter.
     */
    public _CustomCastAdapter(List<CustomCastItem> customCastItems, List<mCharacter_v2> listCharacter, FragCustomCast parent) {
        this.customCastItems = customCastItems;
        this.ListCharacter = listCharacter;
        this.parent = parent;
    }
}
