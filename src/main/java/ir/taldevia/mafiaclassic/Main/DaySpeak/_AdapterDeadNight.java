/*
 * Binds a list of ModelEventNight entries to RelDeadNight_Item views in a RecyclerView. It holds
 * state that all rows share: the needShowSide flag given at construction, and the showTitleDead
 * flag that the rows read and set during binding.
 */
package ir.taldevia.mafiaclassic.Main.DaySpeak;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class _AdapterDeadNight extends RecyclerView.Adapter<_AdapterDeadNight.MyViewHolder> {


    private List<RelDeadNight_Item.ModelEventNight> Items;
    /**
     * Starts false. The first dead row bound sets it to true, and nothing in this adapter sets it
     * back.
     */
    private boolean showTitleDead = false;
    public boolean isShowTitleDead() {
        return showTitleDead;
    }

    public void setShowTitleDead(boolean showTitleDead) {
        this.showTitleDead = showTitleDead;
    }
    private boolean needShowSide;
    /**
     * The list is held by reference, so getItemCount follows the caller's list. needShowSide is
     * fixed for the adapter's lifetime and passed to every row.
     */
    public _AdapterDeadNight(List<RelDeadNight_Item.ModelEventNight> Items,boolean needShowSide) {
        this.Items = Items;
        this.needShowSide=needShowSide;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(new RelDeadNight_Item(parent.getContext()));

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.VIEW.OnStart(Items.get(position),this,needShowSide);

    }

    @Override
    public int getItemCount() {
        return Items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelDeadNight_Item VIEW;
        public MyViewHolder(RelDeadNight_Item v) {
            super(v);
            VIEW=v;
        }

    }

}
