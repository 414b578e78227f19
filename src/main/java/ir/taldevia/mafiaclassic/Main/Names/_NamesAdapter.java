/*
 * Backs the name-entry list, where each row is a FragInputNames_Item bound to a ModelUserSelect
 * whose select count is -1 when the row is unselected and its selection number otherwise. Taps go
 * through ChangeItem and deletions through RemoveItem. Both keep the numbers dense by shifting
 * higher numbers down, keep the fragment's index user counter in step, and let the fragment
 * re-check the list. The list is the caller's own instance and is changed in place. Renumbering
 * runs on a worker thread that posts its row refresh back to the UI thread.
 */
package ir.taldevia.mafiaclassic.Main.Names;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.MainActivity;

import java.util.List;

public class _NamesAdapter extends RecyclerView.Adapter<_NamesAdapter.MyViewHolder> {

    /**
     * This is the list instance the caller passed in, so selections and removals made here change
     * it directly.
     */
    private List<FragInputNames_Item.ModelUserSelect> Items;
    FragInputNames fragParent;

    public List<FragInputNames_Item.ModelUserSelect> getItems() {
        return Items;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        FragInputNames_Item VIEW;

        public MyViewHolder(FragInputNames_Item v) {
            super(v);
            VIEW = v;

        }
    }

    public _NamesAdapter(List<FragInputNames_Item.ModelUserSelect> items, FragInputNames fragInputNames) {
        // The adapter hands itself to the fragment before storing its fields, so the fragment and
        // the adapter each hold the other.
        fragInputNames.setNamesAdapter(this);

        fragParent=fragInputNames;

        Items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(new FragInputNames_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Each row receives its position, so after a removal shifts positions every row has to be
        // rebound, as RemoveItem does.
        holder.VIEW.OnStart(Items.get(position), position, this, fragParent);

    }

    public void ChangeItem(int position) {

        // A count of 0 or more means the row is selected. Selecting gives the row the counter plus
        // 1 and then raises the counter, so the counter tracks the highest number in use. Example:
        // with counts 0,1,2 and a counter of 2, deselecting the middle row leaves 0,-1,1 with a
        // counter of 1, and the next selection gets 2.
        if (Items.get(position).getSelectCount() >= 0) {
            //if deselect

            int removeIndexCount = Items.get(position).getSelectCount();
            Items.get(position).setSelectCount(-1);

            //list is clean->change ...(-1)
            SetNumberIndexOther(removeIndexCount);

            //Yek User Shode
            fragParent.setIndexUser(fragParent.getIndexUser() - 1);
            mSoundManager.getGlobal().ActionCancel();
        } else {
            //if select

            //size +1
            Items.get(position).setSelectCount(fragParent.getIndexUser() + 1);
            fragParent.setIndexUser(fragParent.getIndexUser() + 1);
            mSoundManager.getGlobal().ActionSelect();
            // Deselection needs no refresh here because SetNumberIndexOther posts one after it
            // renumbers.
            notifyDataSetChanged();
        }

        fragParent.CheckHaveUser(Items);
    }

    public void RemoveItem(int position) {

        // The user and count are copied out before the row is removed, so the freed number is
        // still known afterwards.
        FragInputNames_Item.ModelUserSelect itemRemove = new FragInputNames_Item.ModelUserSelect(Items.get(position).getUser(), Items.get(position).getSelectCount());
        Items.remove(position);
        notifyItemRemoved(position);
        fragParent. CheckHaveUser(Items);

        if (itemRemove.getSelectCount() >= 0) {
            int removeIndexCount = itemRemove.getSelectCount();

            //list is clean->change ...(-1)
            SetNumberIndexOther(removeIndexCount);

            //Yek User Shode
            fragParent.setIndexUser(fragParent.getIndexUser() - 1);
        } else {
            // Removing an unselected row changes no numbers, but every later row's position has
            // shifted, so the whole remaining range is rebound.
            notifyItemRangeChanged(0, Items.size());
        }
    }

    /**
     * Only counts above the freed number move, so unselected rows (-1) and lower numbers keep
     * theirs. The refresh is posted to MainActivity's UI thread because RecyclerView notifications
     * must run there.
     */
    private void SetNumberIndexOther(final int removeIndexCount) {
        // shift down every selection number above the removed one
        new Thread(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < Items.size(); i++) {
                    if (Items.get(i).getSelectCount() > removeIndexCount) {
                        Items.get(i).setSelectCount(Items.get(i).getSelectCount() - 1);
                    }
                }


                MainActivity.getGlobal().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemRangeChanged(0, Items.size());
                    }
                });


            }
        }).start();
    }

    @Override
    public int getItemCount() {
        return Items.size();
    }

}
