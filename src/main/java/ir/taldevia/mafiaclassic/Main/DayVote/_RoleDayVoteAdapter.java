/*
 * Feeds the day-vote RecyclerView with one FragDayVote_Role_Item per Role_v2 and owns the write
 * path for vote edits. The isFinal flag set at construction picks whether rows are bound with
 * OnStart (vote1) or OnStartFinal (vote2). The rows call back onChangeItem or onChangeItemFinal,
 * which store the count in the role and rebind only that row.
 */
package ir.taldevia.mafiaclassic.Main.DayVote;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.Main.KickFace;

import java.util.List;

public class _RoleDayVoteAdapter extends RecyclerView.Adapter<_RoleDayVoteAdapter.MyViewHolder> {
    /**
     * The roles are shared with the caller, and vote edits change them in place.
     */
    List<Role_v2> Items;
    /**
     * This is the count at which a row's number is drawn with the red border.
     */
    int defBound;
    /**
     * This sets the keyboard's choice range, from 0 to liveCount-1.
     */
    int liveCount;
    /**
     * This selects which vote field and which bind method every row uses.
     */
    boolean isFinal;
    KickFace parent;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        FragDayVote_Role_Item VIEW;

        public MyViewHolder(FragDayVote_Role_Item m) {
            super(m);
            VIEW = m;
        }
    }

    public _RoleDayVoteAdapter(List<Role_v2> mItems, KickFace _parent, int _defBound, int _liveCount, boolean _isFinal) {
        Items = mItems;
        defBound = _defBound;
        liveCount = _liveCount;
        isFinal = _isFinal;
        parent = _parent;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(new FragDayVote_Role_Item(parent.getContext()));
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        if (!isFinal) {
            // The adapter passes itself so that the row can write picked counts back through it.
            holder.VIEW.OnStart(Items.get(position), parent, defBound, position, this, liveCount);
        } else {
            holder.VIEW.OnStartFinal(Items.get(position), parent, defBound, position, this, liveCount);

        }
    }

    /**
     * voteCount is written into the role, and only that row is rebound, which
     * redraws it and reattaches its listeners.
     */
    public void onChangeItem(int Index, int voteCount) {
        Items.get(Index).setVote1(voteCount);
        notifyItemChanged(Index);
    }

    /**
     * This is the final-round counterpart of onChangeItem and writes vote2 instead of vote1.
     */
    public void onChangeItemFinal(int Index, int voteCount) {
        Items.get(Index).setVote2(voteCount);
        notifyItemChanged(Index);
    }

    @Override
    public int getItemCount() {
        return Items.size();
    }
}
