/*
 * Shows the in-app guide as a vertical list of illustrated cards. The card list is fixed in code
 * rather than loaded from anywhere. When the view is created, the title is pushed below the status
 * bar and a bottom spacer is sized to the navigation bar. The cards are then built and handed to
 * _AdapterLearn. Pressing back replaces this screen with the main fragment on its game tab.
 */
package ir.taldevia.mafiaclassic.Main.z_Learn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.StrManager;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.Main.FragMain;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;

import java.util.ArrayList;
import java.util.List;

public class FragLearn extends mFragment {

    /**
     * Root view inflated in onCreateView; onViewCreated and OnStart look up children through it,
     * so both rely on onCreateView having run first.
     */
    View parent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_learn, container, false);
        return parent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title's top margin equals the status bar height, so the title sits below the status
        // bar instead of under it.
        RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) parent.findViewById(R.id.txtTitleLearn).getLayoutParams();
        par.setMargins(0, Setting.getStatusBarHeight(parent.getContext()),0,0);

        // The bottom spacer takes the navigation bar's height, so the last card can scroll clear
        // of that bar.
        parent.findViewById(R.id.viewNav).getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());

        // Runs after the inset adjustments, once parent holds the inflated layout.
        OnStart();
    }

    private void OnStart() {
        // List order is display order: nine cards, one for each step, with step 4 split into two
        // cards.
        List<FragLearn_Item.LearnModel> models = new ArrayList<>();
        models.add(new FragLearn_Item.LearnModel(StrManager.LEARN_0_CONTENT,StrManager.LEARN_0_TITLE,R.drawable.learn_0));

        models.add(new FragLearn_Item.LearnModel(StrManager.LEARN_1_CONTENT,StrManager.LEARN_1_TITLE,R.drawable.learn_1));

        models.add(new FragLearn_Item.LearnModel(StrManager.LEARN_2_CONTENT,StrManager.LEARN_2_TITLE,R.drawable.learn_2));

        models.add(new FragLearn_Item.LearnModel(StrManager.LEARN_3_CONTENT,StrManager.LEARN_3_TITLE,R.drawable.learn_3));

        models.add(new FragLearn_Item.LearnModel(StrManager.LEARN_4_CONTENT,StrManager.LEARN_4_TITLE,R.drawable.learn_4_1));
        // Empty content makes FragLearn_Item hide its text block, so this card shows only the
        // second step-4 image and its title.
        models.add(new FragLearn_Item.LearnModel("",StrManager.LEARN_4_2_TITLE,R.drawable.learn_4_2));

        models.add(new FragLearn_Item.LearnModel(StrManager.LEARN_5_CONTENT,StrManager.LEARN_5_TITLE,R.drawable.learn_5));

        models.add(new FragLearn_Item.LearnModel(StrManager.LEARN_6_CONTENT,StrManager.LEARN_6_TITLE,R.drawable.learn_6));

        models.add(new FragLearn_Item.LearnModel(StrManager.LEARN_7_CONTENT,StrManager.LEARN_7_TITLE,R.drawable.learn_7));

        Setting.SetRecyclerAdapter(parent.findViewById(R.id.RVLearn),new _AdapterLearn(models));
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();

        // Back does not just pop this screen; it starts a fresh FragMain with the game tab
        // selected.
        MainActivity.getGlobal().FinishFragStartFrag(new FragMain().SetTab(R.id.btnGame));
    }
}
