/*
 * Feeds the night role list into FragNight_Role_Item rows, passing each row its model, the
 * fragment, this adapter and the auto-god flag. The flag is read from local data once at
 * construction and can only be switched off later, through disableAutoGod.
 */
package ir.taldevia.mafiaclassic.Main.Night;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.mLocalData;

import java.util.List;

public class _AdapterNight extends RecyclerView.Adapter<_AdapterNight.MyViewHolder> {

    private List<FragNight_Role_Item.RoleNightModel> Items;
     FragNight fragParent;
    boolean isAutoGod;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        FragNight_Role_Item VIEW;

        public MyViewHolder(FragNight_Role_Item v) {
            super(v);
            VIEW = v;

        }
    }

    public _AdapterNight(List<FragNight_Role_Item.RoleNightModel> items, FragNight fragNight) {
        // The adapter registers with the fragment first, so the fragment holds it before any row
        // is bound.
        fragNight.setAdapter(this);
        Items = items;
        fragParent = fragNight;
        isAutoGod = mLocalData.IsAutoGod(fragNight.parent.getContext());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(new FragNight_Role_Item(parent.getContext()));
    }

    public void disableAutoGod() {

        isAutoGod = false;
        // Rebinds every row, so cards hidden in auto-god mode show their image and name again.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.VIEW.OnStart(Items.get(position), fragParent, this, isAutoGod);

    }




    @Override
    public int getItemCount() {
        return Items.size();
    }

}
