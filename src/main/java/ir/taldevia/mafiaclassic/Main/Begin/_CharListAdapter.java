/*
 * Feeds a three-page RecyclerView in which every page is a FragSelectChar_ListChar holding one
 * group of characters from the default settings. Each page is given the parent FragSelectChar, so
 * selections made inside it reach that fragment.
 */
package ir.taldevia.mafiaclassic.Main.Begin;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.DefaultSetting_v3;
import ir.taldevia.mafiaclassic.mLocalData;

public class _CharListAdapter extends RecyclerView.Adapter<_CharListAdapter.MyViewHolder> {
    private DefaultSetting_v3 defaultSetting;
    private FragSelectChar fragParent;
    public _CharListAdapter(FragSelectChar fragment) {
        super();
        this.fragParent = fragment;
        // The settings object is fetched once here and reused for every bind.
        defaultSetting = mLocalData.getDefaultSetting();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(new FragSelectChar_ListChar(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position 0 is the mafia group, 1 is the shahrvand group, and any other position is the
        // mostaghel group.
        if (position == 0){
            holder.VIEW.OnStart(defaultSetting.getCharactersMafia(),fragParent);
        }else if(position == 1){
            holder.VIEW.OnStart(defaultSetting.getCharactersShahrvand(),fragParent);
        }else {
            holder.VIEW.OnStart(defaultSetting.getCharactersMostaghel(),fragParent);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at 3 to match the three branches in onBindViewHolder.
        return 3;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        FragSelectChar_ListChar VIEW;

        public MyViewHolder(FragSelectChar_ListChar v) {
            super(v);
            VIEW = v;
        }
    }
}
