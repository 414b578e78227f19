/*
 * Binds a list of shop items to InvoiceFragment_Item rows in a RecyclerView, one row per item,
 * with the footer shown only on the final row.
 */
package ir.taldevia.mafiaclassic.Main.z_ShopPhysic.Invoice;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.Core.Response.ShopPhysic.ShopPhysicItem;

import java.util.List;

public class _AdapterInvoice extends RecyclerView.Adapter<_AdapterInvoice.MyViewHolder> {
    private List<ShopPhysicItem> shopPhysicItems;


    /**
     * Keeps the row typed as InvoiceFragment_Item so binding needs no cast of itemView.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        InvoiceFragment_Item VIEW;

        public MyViewHolder(InvoiceFragment_Item view) {
            super(view);
            VIEW = view;
        }
    }


    /**
     * Stores the given list itself; later changes to it show only after the adapter is notified.
     */
    public _AdapterInvoice(List<ShopPhysicItem> shopPhysicItems) {
        this.shopPhysicItems = shopPhysicItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(new InvoiceFragment_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // OnStart runs on every bind to hide the footer first, because a recycled row may still
        // show it from an earlier last position; then only the last index (size 3 gives position
        // 2) turns it back on.
        holder.VIEW.OnStart(shopPhysicItems.get(position));
        if (position == shopPhysicItems.size() - 1)
            holder.VIEW.OnLast(shopPhysicItems.get(position));
    }


    //-------------------------------------------------------------------------                count size
    @Override
    public int getItemCount() {
        return shopPhysicItems.size();
    }

}
