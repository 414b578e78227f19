/*
 * Fills a RecyclerView with shop package rows. Each row is a new RelShop_Item view, and binding
 * passes it the item at that position along with the shared ShopLayout callback. The list is kept
 * by reference, so its current size decides the row count.
 */
package ir.taldevia.mafiaclassic.Main.z_Shop;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.Core.Response.Shop.ShopPackageItem;
import ir.taldevia.mafiaclassic.Main.ShopLayout;

import java.util.List;

public class _ShopAdapter extends RecyclerView.Adapter<_ShopAdapter.MyViewHolder> {
    List<ShopPackageItem> Items;
    ShopLayout.ChangeUISucceedShop shopParent;

    public _ShopAdapter(List<ShopPackageItem> Items, ShopLayout.ChangeUISucceedShop root) {
        this.Items = Items;
        this.shopParent = root;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(new RelShop_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A recycled holder comes back here with another position, so OnStart runs on every bind,
        // not once per view.
        holder.VIEW.OnStart(Items.get(position), shopParent);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelShop_Item VIEW;

        public MyViewHolder(@NonNull RelShop_Item itemView) {
            super(itemView);

            VIEW = itemView;

        }
    }

    @Override
    public int getItemCount() {
        return Items.size();
    }
}
