/*
 * RecyclerView adapter for the cast list. It wraps each Role_v2 in a RoleCast that starts unseen,
 * binds each one to a FragCast_Role_Item together with FragCast, and owns the seen flags that rows
 * change through ChangeSee.
 */
package ir.taldevia.mafiaclassic.Main.Cast;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.GameCore.Role_v2;

import java.util.ArrayList;
import java.util.List;

public class _RoleCastAdapter extends RecyclerView.Adapter<_RoleCastAdapter.MyViewHolder> {

    private List<FragCast_Role_Item.RoleCast> Items;
    FragCast fragParent;

    /**
     * Wraps roles in input order, so row positions match the order of the roleList that FragCast
     * built.
     */
    public _RoleCastAdapter(List<Role_v2> items, FragCast fragParent) {
        this.fragParent = fragParent;
        Items = new ArrayList<>();
        for(int i=0; i<items.size(); i++)
            Items.add(new FragCast_Role_Item.RoleCast(items.get(i), false));
    }

    @NonNull
    @Override
    public _RoleCastAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(new FragCast_Role_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull _RoleCastAdapter.MyViewHolder holder, int position) {
        holder.VIEW.OnStart(Items.get(position), this, position, fragParent);
    }

    /**
     * Sets the flag and asks RecyclerView to rebind only that row, which then draws it dimmed and
     * unclickable.
     */
    public void ChangeSee(int position) {
        Items.get(position).setSee(true);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return Items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        FragCast_Role_Item VIEW;

        public MyViewHolder(@NonNull FragCast_Role_Item itemView) {
            super(itemView);
            VIEW = itemView;
        }
    }
}
