/*
 * Feeds the built-in scenario list into a RecyclerView: each holder wraps a newly created
 * RelSenario_Item, and binding passes the item at that position, plus the owning RelHome, to the
 * tile's OnStart.
 */
package ir.taldevia.mafiaclassic.Main.z_Home;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.Core.Response.Senario.SenarioItem;

import java.util.List;

public class _AdapterSenario extends RecyclerView.Adapter<_AdapterSenario.MyViewHolder> {
    /**
     * The list is kept by reference, not copied, and its size is the item count.
     */
    List<SenarioItem> items;
    RelHome parent;

    public _AdapterSenario(List<SenarioItem> items, RelHome relHome) {
        this.items = items;
        this.parent = relHome;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(new RelSenario_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.VIEW.OnStart(this.items.get(position), this.parent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the tile so binding can call OnStart without a view lookup.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelSenario_Item VIEW;

        public MyViewHolder(RelSenario_Item itemView) {
            super(itemView);
            this.VIEW = itemView;
        }
    }

}
