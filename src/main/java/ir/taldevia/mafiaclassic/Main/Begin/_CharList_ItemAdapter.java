/*
 * Shows one group's characters as FragSelectChar_ListChar_Item rows and registers itself with the
 * parent fragment's adapter list so the fragment can push changes to it. OnChangeItem either
 * refreshes everything or finds the row of one character by its id on a background thread. It then
 * posts notifyItemChanged back to the UI thread through MainActivity.
 */
package ir.taldevia.mafiaclassic.Main.Begin;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.List;

public class _CharList_ItemAdapter extends RecyclerView.Adapter<_CharList_ItemAdapter.MyViewHolder> {
    private List<mCharacter_v2> Items;
    private FragSelectChar fragParent;

    public _CharList_ItemAdapter(List<mCharacter_v2> items, FragSelectChar fragment) {
        super();
        // Registration happens before the fields are assigned, so the fragment holds this adapter
        // from the moment it is constructed.
        fragment.getListMainAdapter().add(this);
        fragParent = fragment;
        Items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(new FragSelectChar_ListChar_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.VIEW.OnStart(Items.get(position), fragParent);
    }

    /**
     * A null character refreshes every row; otherwise only the row whose charID matches is
     * redrawn.
     */
    public void OnChangeItem(mCharacter_v2 character){
        if (character == null){
            notifyDataSetChanged();
        }else {
            // The background thread reads aCharacter and the list returned by CopyFromCharList
            // rather than the caller's character and Items.
            mCharacter_v2 aCharacter = new mCharacter_v2(character);
            List<mCharacter_v2> copyList = mLocalData.CopyFromCharList(Items);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < copyList.size(); i++) {
                        // Matching is by charID, and the break means only the first matching row
                        // is refreshed.
                        if (aCharacter.getCharID() == copyList.get(i).getCharID()){
                            notifyPosition(i);
                            break;
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * RecyclerView notifications must run on the UI thread, so the call is posted through the
     * global MainActivity.
     */
    public void notifyPosition(int position) {
        MainActivity.getGlobal().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return Items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        FragSelectChar_ListChar_Item VIEW;

        public MyViewHolder(FragSelectChar_ListChar_Item v) {
            super(v);
            VIEW = v;
        }
    }
}
