/*
 * Picker overlay that lists the free characters in four columns and assigns the tapped one to a
 * single cast row. It holds the same free list, row item and row adapter as FragCustomCast, so
 * onSelectChar edits them in place and returns no result. Tapping the backdrop closes it without a
 * choice.
 */
package ir.taldevia.mafiaclassic.Main.Review.CustomCast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.GameCore.CustomCastItem;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;

import java.util.List;

public class FragDialogCustomCast extends mFragment {
    public View parent;

    FragCustomCast backFragment;
    List<mCharacter_v2> ListCharacter;
    CustomCastItem item;
    _CustomCastAdapter adapter;
    /**
     * Adapter position of the row that opened this dialog.
     */
    int parentIndex;

    public FragDialogCustomCast(FragCustomCast backFragment, CustomCastItem item, List<mCharacter_v2> ListCharacter, _CustomCastAdapter adapter, int index) {
        this.backFragment = backFragment;
        this.item = item;
        this.ListCharacter = ListCharacter;
        this.adapter = adapter;
        this.parentIndex = index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return parent = inflater.inflate(R.layout.frag_custom_cast_dialog, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OnStart();
    }

    private void OnStart() {
        ((TextView) parent.findViewById(R.id.txtTitle)).setText("انتخاب نقش برای " + item.getUser().getName());
        Setting.SetSplitRecyclerAdapter(parent.findViewById(R.id.RVChars), new _CustomCastDialogAdapter(ListCharacter, this), 4);


        parent.findViewById(R.id.RelBase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBackPressed();
            }
        });

    }

    /**
     * position indexes ListCharacter as the dialog adapter shows it, and the character is read
     * before removal. Picking position 2 of [Mafia, Doctor, Sniper] assigns Sniper and leaves
     * [Mafia, Doctor].
     */
    public void onSelectChar(int position) {
        backFragment.setPageChange();
        item.setCharacter(ListCharacter.get(position));
        ListCharacter.remove(position);
        adapter.notifyItemChanged(parentIndex);
        mBackPressed();
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // Runs on every close, whether or not a character was chosen, so the opening row is
        // redrawn; that row cleared its own listener when it was tapped.
        adapter.notifyItemChanged(parentIndex);
        MainActivity.getGlobal().RemoveFrag(this, backFragment);
    }
}
