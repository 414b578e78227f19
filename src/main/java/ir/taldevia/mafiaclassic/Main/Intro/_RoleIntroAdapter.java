/*
 * Binds a list of RoleIntroModel entries to FragIntro_Role_Item rows in a RecyclerView. Each
 * holder wraps a freshly built row, and binding delegates to the row's OnStart, passing the parent
 * fragment and this adapter so the row's long-press box can reach both.
 */
package ir.taldevia.mafiaclassic.Main.Intro;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class _RoleIntroAdapter extends RecyclerView.Adapter<_RoleIntroAdapter.MyViewHolder> {

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        FragIntro_Role_Item VIEW;
        public MyViewHolder(FragIntro_Role_Item itemView) {
            super(itemView);
            VIEW = itemView;
        }
    }


    private List<FragIntro_Role_Item.RoleIntroModel> Items;
    FragIntro fragParent;

    public _RoleIntroAdapter(List<FragIntro_Role_Item.RoleIntroModel> Items, FragIntro fragParent)
    {
        // Registers with the fragment before storing its fields; the list is kept by reference, so
        // later edits by the caller are what getItemCount and binding see.
        fragParent.setAdapter(this);
        this.Items = Items;
        this.fragParent = fragParent;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(new FragIntro_Role_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position)
    {
        // Rebinding goes through OnStart each time, which resets the recycled row's look and
        // listener.
        holder.VIEW.OnStart(Items.get(position), fragParent, this);
    }

    @Override
    public int getItemCount() {
        return Items.size();
    }

}
