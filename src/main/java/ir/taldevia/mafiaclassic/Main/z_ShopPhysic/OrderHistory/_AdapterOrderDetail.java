/*
 * Adapts a list of ShopPhysicItem to RecyclerView rows, each an OrderDetail_Item. Each bind resets
 * the row with OnStart, and the last position also gets OnLast, so only the final row shows the
 * invoice footer.
 */
package ir.taldevia.mafiaclassic.Main.z_ShopPhysic.OrderHistory;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.Core.Response.ShopPhysic.ShopPhysicItem;

import java.util.List;

public class _AdapterOrderDetail extends RecyclerView.Adapter<_AdapterOrderDetail.MyViewHolder> {
    private List<ShopPhysicItem> shopPhysicItems;

    public _AdapterOrderDetail(List<ShopPhysicItem> shopPhysicItems) {
        // Holds the caller's list reference, so later changes to that list need a notify call to
        // reach the screen.
        this.shopPhysicItems = shopPhysicItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(new OrderDetail_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.VIEW.OnStart(shopPhysicItems.get(position));
        // With two items, position 0 gets only OnStart, while position 1 equals size - 1 and also
        // gets OnLast.
        if (position == shopPhysicItems.size() - 1) {
            holder.VIEW.OnLast(shopPhysicItems.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return shopPhysicItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        OrderDetail_Item VIEW;

        public MyViewHolder(OrderDetail_Item itemView) {
            super(itemView);
            VIEW = itemView;
        }
    }
}
