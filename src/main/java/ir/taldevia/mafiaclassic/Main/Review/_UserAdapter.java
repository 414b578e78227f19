/*
 * Binds each user in the given list to one review row, in list order, with one row per entry.
 */
package ir.taldevia.mafiaclassic.Main.Review;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.GameCore.User;

import java.util.List;

public class _UserAdapter extends RecyclerView.Adapter<_UserAdapter.MyViewHolder> {
    /**
     * Held by reference, so entries added to or removed from this list change what getItemCount
     * and onBindViewHolder see.
     */
    List<User> baseItems;

    public _UserAdapter(List<User> baseItems) {
        this.baseItems = baseItems;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        FragReview_User_Item VIEW;

        public MyViewHolder(FragReview_User_Item view) {
            super(view);
            VIEW = view;
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(new FragReview_User_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.VIEW.OnStart(baseItems.get(position));
    }


    @Override
    public int getItemCount() {
        return baseItems.size();
    }
}
