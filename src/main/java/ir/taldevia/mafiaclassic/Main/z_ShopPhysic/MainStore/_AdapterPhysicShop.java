/*
 * Binds shop products to FragListShopPhysic_Item cards, one card per item, giving each card the
 * same list fragment so card presses can refresh that fragment's totals bar and read its minOrder.
 */
package ir.taldevia.mafiaclassic.Main.z_ShopPhysic.MainStore;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.Core.Response.ShopPhysic.ShopPhysicItem;

import java.util.List;

public class _AdapterPhysicShop extends RecyclerView.Adapter<_AdapterPhysicShop.MyViewHolder> {
    private List<ShopPhysicItem> shopPhysicItems;
    /**
     * Shared by every card; its parent view and minOrder are read whenever plus or minus is
     * pressed.
     */
    private FragListShopPhysic fragListShopPhysic;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Typed reference to the card, so binding needs no cast.
         */
        FragListShopPhysic_Item VIEW;






        public MyViewHolder(FragListShopPhysic_Item view) {
            super(view);
            VIEW = view;
        }
    }


    /**
     * Stores the list itself; the cards change counts on these same item objects.
     */
    public _AdapterPhysicShop(List<ShopPhysicItem> shopPhysicItems, FragListShopPhysic fragListShopPhysic) {
        this.shopPhysicItems = shopPhysicItems;
        this.fragListShopPhysic = fragListShopPhysic;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(new FragListShopPhysic_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Each bind reruns OnStart, which resets texts, button visibility and listeners, so a
        // recycled card shows only the new item's state.
        holder.VIEW.OnStart(shopPhysicItems.get(position), fragListShopPhysic);

    }


    //-------------------------------------------------------------------------                count size
    @Override
    public int getItemCount() {
        return shopPhysicItems.size();
    }


}
