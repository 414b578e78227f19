/*
 * Row view for one user in the name list, together with the ModelUserSelect wrapper it shows.
 * OnStart binds a wrapper: chosen rows show their order number, and unchosen rows are dimmed. When
 * the choice is already full, unchosen rows also lose their select marker and their click. Taps go
 * to the adapter to change or remove the row, then ask the fragment to recount, which updates the
 * counter and the next button.
 */
package ir.taldevia.mafiaclassic.Main.Names;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.GameCore.User;
import ir.taldevia.mafiaclassic.General.ShowCase.ShowCase;
import ir.taldevia.mafiaclassic.General.ShowCase.ShowCaseItem;
import ir.taldevia.mafiaclassic.General.ShowCase.mHelpStorage;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;

import java.util.ArrayList;
import java.util.List;

public class FragInputNames_Item extends RelativeLayout {

    public FragInputNames_Item (Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate (R.layout.frag_input_names_item, this, true);
    }

    public void OnStart (ModelUserSelect item, int position, _NamesAdapter adapter, FragInputNames fragParent) {
        ((TextView) findViewById (R.id.txtName)).setText (item.getUser ().getName ());
        // A selectCount of -1 means unchosen. Any other value is a zero-based order shown from 1,
        // so order 0 shows "1".
        if (item.getSelectCount () != -1) {
            findViewById (R.id.txtSelectName).setVisibility (View.VISIBLE);
            ((TextView) findViewById (R.id.txtSelectName)).setText ("" + (item.getSelectCount () + 1));
            findViewById (R.id.txtName).setAlpha (1f);
        } else {
            // Half opacity marks an unchosen user.
            findViewById (R.id.txtName).setAlpha (.5f);
            ((TextView) findViewById (R.id.txtSelectName)).setText ("");
            // The worker counts a copy, since taps change the rows meanwhile.
            final List<ModelUserSelect> items = new ArrayList<> (adapter.getItems ());
            new Thread (new Runnable () {
                @Override
                public void run () {
                    // When the chosen rows already match the character count, this unchosen row
                    // cannot be picked: its marker hides and its click turns off. For example, 6
                    // characters with 6 chosen rows disable every unchosen row, while 5 chosen
                    // rows enable them again. Both results are posted to the UI thread.
                    if(fragParent.getSelectedCharacter ().size () == fragParent.GetSelectedCard (items))
                    {
                        MainActivity.getGlobal ().runOnUiThread (new Runnable () {
                            @Override
                            public void run () {
                                findViewById (R.id.txtSelectName).setVisibility (View.GONE);
                                findViewById (R.id.RelName).setClickable (false);
                            }
                        });
                    }
                    else
                    {
                        MainActivity.getGlobal ().runOnUiThread (new Runnable () {
                            @Override
                            public void run () {
                                findViewById (R.id.txtSelectName).setVisibility (View.VISIBLE);
                                findViewById (R.id.RelName).setClickable (true);
                            }
                        });
                    }
                }
            }).start ();

        }

        // Uses the position given at bind time. After ChangeItem, the fragment recounts over the
        // adapter's live list.
        findViewById (R.id.RelName).setOnClickListener (new OnClickListener () {
            @Override
            public void onClick (View v) {
                mAnimation.PressClick (v);
                adapter.ChangeItem (position);
                fragParent.CheckSelectedUser (adapter.getItems ());
            }
        });

        findViewById (R.id.btnRemoveName).setOnClickListener (new OnClickListener () {
            @Override
            public void onClick (View v) {
                mAnimation.PressClick (v);
                adapter.RemoveItem (position);
                fragParent.CheckSelectedUser (adapter.getItems ());
                mSoundManager.getGlobal ().ActionCancel ();
                // The remove button drops its own listener after one tap so a second tap cannot
                // remove again.
                v.setOnClickListener (null);
            }
        });

        CheckHelp ();
    }


    /**
     * Shows the select hint once, the same way as the fragment's hint: the flag is set first and
     * reset if showing throws.
     */
    private void CheckHelp ()
    {
        if (mHelpStorage.getCounterNames (getContext ()))
        {
            return;
        }
        else
        {
            mHelpStorage.SetCounterNames (getContext (), true);
        }

        try
        {
            List<ShowCaseItem> items = new ArrayList<> ();

            items.add (new ShowCaseItem (findViewById (R.id.txtSelectName), "انتخاب",
                    "ازینجا میتونی بازیکن رو انتخاب کنی ، ترتیب نشستن بازیکن ها هم میتونی ازینجا تنظیم کنی"));

            ShowCase.setTargets (items, null);

        } catch (Exception e)
        {
            e.printStackTrace ();
            mHelpStorage.SetCounterNames (getContext (), false);
        }
    }

    /**
     * Pairs a user with its choice order: -1 when unchosen, otherwise its zero-based place in the
     * seating order that SaveUsers sorts by.
     */
    public static class ModelUserSelect {
        private User user;
        private int selectCount;

        public ModelUserSelect (User user, int selectCount) {
            this.user = user;
            this.selectCount = selectCount;
        }

        public User getUser () {
            return user;
        }

        public void setUser (User user) {
            this.user = user;
        }

        public int getSelectCount () {
            return selectCount;
        }

        public void setSelectCount (int selectCount) {
            this.selectCount = selectCount;
        }
    }
}
