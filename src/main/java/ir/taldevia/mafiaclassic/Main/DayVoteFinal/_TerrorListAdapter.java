/*
 * Adapter for the terrorist's target list that keeps one selection at most, using oldTarget, and
 * reports each pick through TerrorSelectEvent.
 */
package ir.taldevia.mafiaclassic.Main.DayVoteFinal;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class _TerrorListAdapter extends RecyclerView.Adapter<_TerrorListAdapter.MyViewHolder> {

    List<RelTerrorListTarget_Item.ModelTerrorTarget> Items;
    RelTerrorListTarget_Item.TerrorSelectEvent event;
    /**
     * The last model this adapter selected; it starts null, so the first pick has nothing to
     * clear.
     */
    private  RelTerrorListTarget_Item.ModelTerrorTarget oldTarget = null;

    public _TerrorListAdapter(List<RelTerrorListTarget_Item.ModelTerrorTarget> listData, RelTerrorListTarget_Item.TerrorSelectEvent event) {
        this.Items = listData;
        this.event = event;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(new RelTerrorListTarget_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

            holder.VIEW.OnStart(Items.get(position), this);

    }

    /**
     * Clears the previous pick, reports the new role, marks it selected and remembers it.
     * notifyDataSetChanged then rebinds every row, so the old row shows unselected and clickable
     * while the new one shows selected.
     */
    public void onChangeItem(RelTerrorListTarget_Item.ModelTerrorTarget item) {
        if (oldTarget != null) {

            oldTarget.setSelect(false);
        }

        event.onSelectTarget(item.getRole());

        item.setSelect(true);
        oldTarget = item;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return Items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelTerrorListTarget_Item VIEW;

        public MyViewHolder(RelTerrorListTarget_Item itemView) {
            super(itemView);
            this.VIEW = itemView;
        }
    }
}
