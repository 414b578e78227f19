/*
 * Lets the player pick which saved users take part and in what seating order, then hands that
 * choice on to the next screen. onCreate reads the chosen characters and any earlier user choice
 * from SingletonGame. OnStart merges that choice into the full user list kept in mLocalData's
 * default setting and shows it in a list whose rows call back here. CheckSelectedUser counts
 * chosen rows on a worker thread and shows the next button only when that count equals the number
 * of characters. Leaving forward or back rewrites the stored user list in one Realm transaction
 * and swaps to the review or character screen.
 */
package ir.taldevia.mafiaclassic.Main.Names;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.DefaultSetting_v3;
import ir.taldevia.mafiaclassic.GameCore.User;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.ShowCase.ShowCase;
import ir.taldevia.mafiaclassic.General.ShowCase.ShowCaseItem;
import ir.taldevia.mafiaclassic.General.ShowCase.mHelpStorage;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.Begin.FragSelectChar;
import ir.taldevia.mafiaclassic.Main.Review.FragReview;
import ir.taldevia.mafiaclassic.Main.SingletonGame;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.ArrayList;
import java.util.List;

public class FragInputNames extends mFragment
{
    View parent;


    /**
     * Characters chosen on the previous screen. Its size is the number of users that must be
     * chosen before the next button appears.
     */
    private List<mCharacter_v2> SelectedCharacter = new ArrayList<>();
    private RecyclerView recyclerNames;
    private _NamesAdapter namesAdapter;
    /**
     * Users chosen earlier, each wrapped with its index in that earlier list as its order, so
     * returning to this screen restores the old seating.
     */
    List<FragInputNames_Item.ModelUserSelect> selectUserItems = new ArrayList<>();
    /**
     * Every stored user as a row, chosen or not. This one list is shown, passed to the dialog and
     * written back by SaveUsers, and OnStart rebuilds it each time it runs.
     */
    List<FragInputNames_Item.ModelUserSelect> userItems;
    /**
     * Highest order number among restored rows, or -1 when nothing was restored. OnStart raises it
     * while merging.
     */
    private int indexUser = -1;
    /**
     * True while the name input dialog is open, so that a back press only closes the dialog.
     */
    private boolean isDialog = false;

    public List<mCharacter_v2> getSelectedCharacter ()
    {
        return SelectedCharacter;
    }


    @Override
    public void onCreate (@Nullable Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        SelectedCharacter = SingletonGame.getGlobal ().getSelectedCharacter ();
        List<User> userSelect = SingletonGame.getGlobal ().getUserSelected ();

        // Using position i as the order means an earlier list of three users gets orders 0, 1 and
        // 2.
        for (int i = 0; i < userSelect.size (); i++)
        {
            selectUserItems.add (new FragInputNames_Item.ModelUserSelect (userSelect.get (i), i));
        }
    }

    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate (R.layout.frag_input_names, container, false);

        // Clears any casts left in SingletonGame before this screen is used.
        SingletonGame.getGlobal ().setCasts (new ArrayList<> ());


        parent = view;

        return view;
    }

    @Override
    public void onViewCreated (@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated (view, savedInstanceState);


        // Pushes the character header list below the status bar so the bar does not cover it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parent.findViewById (R.id.RVHeadCards).getLayoutParams ();

        params.setMargins (0, Setting.getStatusBarHeight (parent.getContext ()), 0, 0);


        // Lifts the next button above the navigation bar and sizes a spacer view to that bar's
        // height.
        parent.findViewById (R.id.backBtnNext).setPadding (0, 0, 0, Setting.getNavigationBarHeight (parent.getContext ()));
        parent.findViewById (R.id.viewNav).getLayoutParams ().height = Setting.getNavigationBarHeight (parent.getContext ());


        // OnStart reads views through parent, which onCreateView sets, so it can only run once the
        // view exists.
        OnStart ();
    }

    public RecyclerView getRecyclerNames() {
        return recyclerNames;
    }

    public void OnStart ()
    {
        // Runs first so the one-time hint can point at the add button.
        CheckHelp ();
        userItems = new ArrayList<> ();
        parent.findViewById (R.id.btnPlusUser).setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view)
            {
                mAnimation.PressClick (view);
                mSoundManager.getGlobal ().ActionSelect ();
                ShowDialog ();
            }
        });
        // Header strip built from the chosen characters.
        Setting.SetHorRecyclerAdapter (parent.findViewById (R.id.RVHeadCards), new _StoneGroupAdapter (SelectedCharacter));


        // With no earlier choice, every stored user starts unchosen (-1).
        if (selectUserItems.size () == 0)
        {
            for (int j = 0; j < mLocalData.getDefaultSetting ().getUsers ().size (); j++)
            {
                userItems.add (new FragInputNames_Item.ModelUserSelect (new User (mLocalData.getDefaultSetting ().getUsers ().get (j)), -1));
            }
        }
        else
        {
            for (int j = 0; j < mLocalData.getDefaultSetting ().getUsers ().size (); j++)
            {
                int matchIndex = -1;


                // Looks up each stored user in the earlier choice by id; if ids repeat, the last
                // match wins. For example, stored A, B, C with earlier choice [C, A] give rows
                // A(1), B(-1), C(0) and indexUser 1.
                for (int k = 0; k < selectUserItems.size (); k++)
                {
                    if (mLocalData.getDefaultSetting ().getUsers ().get (j).getId () == selectUserItems.get (k).getUser ().getId ())
                    {
                        matchIndex = k;
                    }
                }

                if (matchIndex >= 0)
                {
                    // A matched user reuses its earlier wrapper, so it keeps its order.
                    userItems.add (selectUserItems.get (matchIndex));
                    if (selectUserItems.get (matchIndex).getSelectCount () > indexUser)
                    {
                        indexUser = selectUserItems.get (matchIndex).getSelectCount ();
                    }
                }
                else
                {
                    userItems.add (new FragInputNames_Item.ModelUserSelect (new User (mLocalData.getDefaultSetting ().getUsers ().get (j)), -1));
                }
            }
        }


        // The empty text, the count label and the next button are set from the built rows before
        // the list is shown.
        CheckHaveUser (userItems);
        CheckSelectedUser (userItems);


        recyclerNames = (RecyclerView) parent.findViewById (R.id.RVNames);
        // The adapter is given this fragment so that its rows can call back into it.
        Setting.SetRecyclerAdapter (recyclerNames, new _NamesAdapter (userItems, this));
    }

    public void scrollToTop ()
    {
        ((RecyclerView) parent.findViewById (R.id.RVNames)).smoothScrollToPosition (0);
    }

    /**
     * Shows the empty-list text only when there are no rows at all.
     */
    public void CheckHaveUser (List<FragInputNames_Item.ModelUserSelect> modelUserSelects)
    {
        if (modelUserSelects.size () > 0)
        {
            parent.findViewById (R.id.txtEmptyUser).setVisibility (View.GONE);
        }
        else
        {
            parent.findViewById (R.id.txtEmptyUser).setVisibility (View.VISIBLE);
        }
    }

    /**
     * Counting runs on a new thread. The label update is posted to the UI thread, and the button
     * methods post their own work. For example, 4 rows chosen for 6 characters shows "4 / 6" and
     * hides the next button.
     */
    public void CheckSelectedUser (List<FragInputNames_Item.ModelUserSelect> userSelect)
    {
        new Thread (new Runnable ()
        {
            @Override
            public void run ()
            {

                int count = GetSelectedCard (userSelect);

                MainActivity.getGlobal ().runOnUiThread (new Runnable ()
                {
                    @Override
                    public void run ()
                    {
                        ((TextView) parent.findViewById (R.id.txtSetCount)).setText (count + " / " + SelectedCharacter.size ());
                    }
                });


                if (count == SelectedCharacter.size ())
                {
                    ShowNextButton ();
                }
                else
                {
                    HideNextButton ();
                }

            }
        }).start ();


    }

    /**
     * A row counts as chosen when its order is 0 or more; -1 means unchosen. An empty list gives
     * 0.
     */
    public int GetSelectedCard (List<FragInputNames_Item.ModelUserSelect> items)
    {
        int count = 0;
        for (int i = 0; i < items.size (); i++)
        {
            if (items.get (i).getSelectCount () >= 0)
            {
                count++;
            }
        }

        return count;
    }

    /**
     * Opens the overlay dialog and hands it this fragment and the shared userItems list, so names
     * the dialog adds land in the same rows.
     */
    public void ShowDialog ()
    {
        isDialog = true;
        parent.findViewById (R.id.RelDialogInputName).setVisibility (View.VISIBLE);
        mAnimation.myFadeIn (parent.findViewById (R.id.RelDialogInputName), 0, 300);
        ((DialogInputName) parent.findViewById (R.id.RelDialogInputName)).INIT (this, userItems);
    }

    public void HideDialog ()
    {
        isDialog = false;
        // The dialog becomes GONE only after the 300 ms fade ends. Its animation is cleared first
        // so the finished fade is dropped from the view.
        mAnimation.myFadeOut (parent.findViewById (R.id.RelDialogInputName), 0, 300).setAnimationListener (new Animation.AnimationListener ()
        {
            @Override
            public void onAnimationStart (Animation animation)
            {

            }

            @Override
            public void onAnimationEnd (Animation animation)
            {
                parent.findViewById (R.id.RelDialogInputName).clearAnimation ();
                parent.findViewById (R.id.RelDialogInputName).setVisibility (View.GONE);
            }

            @Override
            public void onAnimationRepeat (Animation animation)
            {

            }
        });
    }

    public _NamesAdapter getNamesAdapter ()
    {
        return namesAdapter;
    }

    public void setNamesAdapter (_NamesAdapter namesAdapter)
    {
        this.namesAdapter = namesAdapter;
    }

    /**
     * Guards HideNextButton. It is false while the hide animation runs, so repeated calls do not
     * restart it. It becomes true again when that animation ends or when the button is shown.
     */
    boolean needHide = true;

    /**
     * Shows the next button, spins its icon and arms its click. The add button is hidden and made
     * unclickable once its hide animation ends, so no users can be added while the choice is full.
     */
    private void ShowNextButton ()
    {
        MainActivity.getGlobal ().runOnUiThread (new Runnable ()
        {
            @Override
            public void run ()
            {
                parent.findViewById (R.id.backBtnNext).setVisibility (View.VISIBLE);
                mAnimation.ToastFromDown (parent.findViewById (R.id.backBtnNext), 500, 0);
                mAnimation.RotateInfinateButtonNormal (parent.findViewById (R.id.imgBtnFrontNext));
                needHide = true;

                parent.findViewById (R.id.RelBtnNext).setOnClickListener (new View.OnClickListener ()
                {
                    @Override
                    public void onClick (View view)
                    {
                        mAnimation.PressClick (view);
                        SaveAndNext ();
                        mSoundManager.getGlobal ().ActionOpen ();
                        // The next area disables itself after one tap so that SaveAndNext runs
                        // only once.
                        view.setClickable (false);
                    }
                });

                mAnimation.Main_Hide (parent.findViewById (R.id.btnPlusUser), 500, 0).setAnimationListener (new Animation.AnimationListener ()
                {
                    @Override
                    public void onAnimationStart (Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd (Animation animation)
                    {
                        parent.findViewById (R.id.btnPlusUser).setClickable (false);
                        parent.findViewById (R.id.btnPlusUser).clearAnimation ();
                        parent.findViewById (R.id.btnPlusUser).setVisibility (View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat (Animation animation)
                    {

                    }
                });

            }
        });
    }

    private void HideNextButton ()
    {
        MainActivity.getGlobal ().runOnUiThread (new Runnable ()
        {
            @Override
            public void run ()
            {
                // Disarms the next area at once, even if it is not visible. The hide and the
                // return of the add button happen only when next is visible and no hide is already
                // running.
                parent.findViewById (R.id.RelBtnNext).setOnClickListener (null);
                if (parent.findViewById (R.id.backBtnNext).getVisibility () == View.VISIBLE && needHide)
                {
                    needHide = false;
                    parent.findViewById (R.id.imgBtnFrontNext).clearAnimation ();
                    mAnimation.Main_Hide (parent.findViewById (R.id.backBtnNext), 500, 0).setAnimationListener (new Animation.AnimationListener ()
                    {
                        @Override
                        public void onAnimationStart (Animation animation)
                        {

                        }

                        @Override
                        public void onAnimationEnd (Animation animation)
                        {
                            needHide = true;
                            parent.findViewById (R.id.backBtnNext).clearAnimation ();
                            parent.findViewById (R.id.backBtnNext).setVisibility (View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat (Animation animation)
                        {

                        }
                    });

                    // The add button comes back at once while the next button fades out.
                    parent.findViewById (R.id.btnPlusUser).setVisibility (View.VISIBLE);
                    parent.findViewById (R.id.btnPlusUser).setClickable (true);
                    mAnimation.Main_Show (parent.findViewById (R.id.btnPlusUser), 500, 0);
                }
            }
        });
    }

    private void SaveAndNext ()
    {
        // The storage write runs off the UI thread. The game state update and the screen switch
        // wait for it and run on the UI thread.
        new Thread (new Runnable ()
        {
            @Override
            public void run ()
            {

                final List<User> selecteduser = SaveUsers ();


                MainActivity.getGlobal ().runOnUiThread (new Runnable ()
                {
                    @Override
                    public void run ()
                    {
                        mLocalData.init ();
                        SingletonGame.getGlobal ().setSelectChar (SelectedCharacter);
                        SingletonGame.getGlobal ().setUserSelected (selecteduser);
                        MainActivity.getGlobal ().FinishFragStartFrag (new FragReview ());
                    }
                });
            }
        }).start ();
    }

    /**
     * Replaces the stored user list with all current rows in row order, and returns only the
     * chosen users sorted by their order. Emptying and refilling happen in one Realm transaction,
     * so they commit together. Pass j collects the rows whose order is j, for j from 0 to 34. For
     * example, rows A(1), B(-1), C(0) store A, B, C and return [C, A]. A row with order 35 or more
     * is stored but not returned.
     */
    private List<User> SaveUsers ()
    {
        mLocalData.init ();
        //delete all users from default
        final DefaultSetting_v3 defaultSet = mLocalData.getDefaultSetting ();

        mLocalData.getRealm ().beginTransaction ();
        // Removing the list's own contents from itself empties it.
        defaultSet.getUsers ().removeAll (defaultSet.getUsers ());

        List<User> users = new ArrayList<> ();
        boolean usersStored = false;
        for (int j = 0; j < 35; j++)
        {
            for (int i = 0; i < userItems.size (); i++)
            {
                // usersStored is false only on the first pass (j = 0), so each row is written to
                // the store once.
                if (!usersStored)
                {
                    defaultSet.getUsers ().add (userItems.get (i).getUser ());
                }

                if (userItems.get (i).getSelectCount () >= 0 && userItems.get (i).getSelectCount () == j)
                {
                    users.add (userItems.get (i).getUser ());
                }

            }

            usersStored = true;
        }
        mLocalData.getRealm ().commitTransaction ();

        return users;
    }

    /**
     * With the dialog open, back only closes the dialog. Otherwise the rows are saved, so added
     * and removed names are kept. The chosen users are cleared and the user count is set to the
     * number of characters before returning to the character screen.
     */
    @Override
    public void mBackPressed ()
    {
        super.mBackPressed ();
        if (isDialog)
        {
            HideDialog ();
            mSoundManager.getGlobal ().ActionCancel ();
        }
        else
        {
            new Thread (new Runnable ()
            {
                @Override
                public void run ()
                {
                    SaveUsers ();

                    MainActivity.getGlobal ().runOnUiThread (new Runnable ()
                    {
                        @Override
                        public void run ()
                        {
                            SingletonGame.getGlobal ().setUserSelected (new ArrayList<> ());
                            SingletonGame.getGlobal ().setUserCount (SelectedCharacter.size ());
                            SingletonGame.getGlobal ().setSelectChar (SelectedCharacter);
                            MainActivity.getGlobal ().FinishFragStartFrag (new FragSelectChar ());
                            mSoundManager.getGlobal ().ActionCancel ();
                        }
                    });

                }
            }).start ();
        }
    }

    public int getIndexUser ()
    {
        return indexUser;
    }

    public void setIndexUser (int indexUser)
    {
        this.indexUser = indexUser;
    }


    /**
     * Shows the add-button hint once. The seen flag is set before showing and set back to false if
     * showing throws, so the hint can appear on a later visit.
     */
    private void CheckHelp ()
    {
        if (mHelpStorage.getNames (parent.getContext ()))
        {
            return;
        }
        else
        {
            mHelpStorage.SetNames (parent.getContext (), true);
        }

        try
        {
            List<ShowCaseItem> items = new ArrayList<> ();

            items.add (new ShowCaseItem (parent.findViewById (R.id.btnPlusUser), "افزودن بازیکنان",
                    "ازینجا میتونی نام بازیکنان رو وارد کنی"));

            ShowCase.setTargets (items, null);

        } catch (Exception e)
        {
            e.printStackTrace ();
            mHelpStorage.SetNames (parent.getContext (), false);
        }
    }
}
