/*
 * Lets the user fix a character for each selected player before the game, shown as a grid of
 * player rows built from the global game state. OnStart pairs every selected user with their
 * earlier cast, if there is one, and removes each already-cast character from the working
 * character list, so that list holds only characters still free to hand out. The rows and the
 * picker dialog share that free list and customCastItems, change both in place, and call
 * setPageChange on any edit. Next saves only the rows that have a character and refreshes the
 * review screen; backing out after edits asks for confirmation first.
 */
package ir.taldevia.mafiaclassic.Main.Review.CustomCast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;


import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.Event1Box;
import ir.taldevia.mafiaclassic.GameCore.CustomCastItem;
import ir.taldevia.mafiaclassic.GameCore.User;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.Review.FragReview;
import ir.taldevia.mafiaclassic.Main.SingletonGame;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.RelMessageBox;

import java.util.ArrayList;
import java.util.List;

public class FragCustomCast extends mFragment {
    public View parent;

    /**
     * Review screen that RemoveFrag returns to and whose cast texts are refreshed when next is
     * pressed.
     */
    FragReview backFragment;
    /**
     * One row per selected user, in UserSelected order; a null character marks an unassigned row.
     */
    private List<CustomCastItem> customCastItems = new ArrayList<>();
    /**
     * Characters not yet given to any row; rows and the dialog move characters in and out of this
     * list.
     */
    private List<mCharacter_v2> ListCharacter;
    private List<User> UserSelected;

    public FragCustomCast(FragReview backFragment) {
        this.backFragment = backFragment;
    }

    public FragCustomCast() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return parent = inflater.inflate(R.layout.frag_custom_cast, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) parent.findViewById(R.id.RelHeadCustomCast).getLayoutParams();
        lp.setMargins(0, Setting.getStatusBarHeight(parent.getContext()), 0, 0);

        parent.findViewById(R.id.backBtnNext).setPadding(0,0,0,Setting.getNavigationBarHeight(parent.getContext()));

        parent.findViewById(R.id.viewNav).getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());

        OnStart();

    }


    /**
     * Set by any cast edit and cleared on next; mBackPressed reads it to decide whether leaving
     * needs confirmation.
     */
    private boolean isPageChange = false;

    public void setPageChange() {
        isPageChange = true;
    }

    private void OnStart() {


        ListCharacter = Setting.copyListChar(SingletonGame.getGlobal().getSelectedCharacter());
        UserSelected = SingletonGame.getGlobal().getUserSelected();
        List<CustomCastItem> OldList = SingletonGame.getGlobal().getCasts();

        //add prev data to list or add null cast item
        //and remove already cast characters from ListCharacter
        for (int i = 0; i < UserSelected.size(); i++) {
            // Users are matched to old casts by id. For example, with users A, B, C, an old cast
            // of B as Doctor and a pool of [Doctor, Mafia, Citizen], the rows become A:null,
            // B:Doctor, C:null and the free pool becomes [Mafia, Citizen].
            boolean IsFound = false;
            for (int j = 0; j < OldList.size(); j++) {
                if (OldList.get(j).getUser().getId() == UserSelected.get(i).getId()) {
                    IsFound = true;
                    customCastItems.add(new CustomCastItem(OldList.get(j).getUser(), OldList.get(j).getCharacter()));

                    //remove selected
                    for (int k = 0; k < ListCharacter.size(); k++) {
                        // Only the first character with a matching charID is removed, so if a role
                        // appears twice and is cast once, one copy stays free.
                        if (ListCharacter.get(k).getCharID() == OldList.get(j).getCharacter().getCharID()) {
                            ListCharacter.remove(k);
                            break;
                        }
                    }

                    break;
                }
            }
            // Selected users without an earlier cast get an empty row. Old casts whose user is no
            // longer selected are dropped, because the outer loop runs over UserSelected only.
            if (!IsFound) {
                customCastItems.add(new CustomCastItem(UserSelected.get(i), null));
            }
        }

        // Three columns; the adapter gets the same list objects, so edits made from the rows are
        // what next reads back.
        Setting.SetSplitRecyclerAdapter(parent.findViewById(R.id.RVUsers), new _CustomCastAdapter(customCastItems, ListCharacter,this), 3);


        parent.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionCancel();
                mBackPressed();
            }
        });

        parent.findViewById(R.id.btnGoNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                // Rows without a character are skipped, so rows A:Doctor and B:null save one
                // entry. New CustomCastItem objects are stored instead of the row objects.
                List<CustomCastItem> ListCasts=new ArrayList<>();
                for (int i = 0; i < customCastItems.size(); i++) {
                    if(customCastItems.get(i).getCharacter()==null)
                        continue;
                    ListCasts.add(new CustomCastItem(customCastItems.get(i).getUser(),customCastItems.get(i).getCharacter()));
                }
                SingletonGame.getGlobal().setCasts(ListCasts);
                // Cleared before mBackPressed so that leaving after a save skips the confirmation.
                isPageChange = false;
                backFragment.SetCustomCastTexts();
                mBackPressed();
            }
        });


    }


    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // An unchanged page closes at once; otherwise the fragment is removed only when the
        // message box event fires.
        if (!isPageChange) {
            MainActivity.getGlobal().RemoveFrag(FragCustomCast.this, backFragment);
            return;
        }
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithEvent("با بازگشت از این صفحه تغییرات ذخیره نخواهد شد ، آیا مطمئن هستید ؟", "بله", true, new Event1Box() {
            @Override
            public void setEvent() {
                MainActivity.getGlobal().RemoveFrag(FragCustomCast.this, backFragment);
            }
        }));
    }
}
