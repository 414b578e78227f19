/*
 * Drives the name-entry dialog for adding a player. INIT must be called before use: it looks up
 * the text field, shows the keyboard and wires the submit and both close handlers. Submit runs
 * checkName; on success AddUser puts a new entry at the front of the fragment's names adapter
 * list, then the field is cleared, the dialog and keyboard hidden, a sound played and the list
 * scrolled to the top. The two close paths hide the dialog without adding anything.
 */
package ir.taldevia.mafiaclassic.Main.Names;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.GameCore.User;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;

import java.util.List;

public class DialogInputName extends RelativeLayout
{

    public DialogInputName(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate.inflate(R.layout.dialog_rel_input_user, this, true);
    }


    public void INIT(final FragInputNames fragParent, final List<FragInputNames_Item.ModelUserSelect> userSelectList)
    {
        edtName = (EditText)findViewById(R.id.edtName);
        MainActivity.getGlobal().showInputKeyboard(edtName);

        findViewById(R.id.btnSubmitUser).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);

                // The duplicate check uses the list given to INIT, while AddUser writes into the
                // fragment's adapter list.
                if(checkName(edtName.getText().toString(), (TextView) findViewById(R.id.txtErrorInputUser),userSelectList,fragParent))
                {
                    // Must come before clearing the field, because AddUser reads the name from
                    // edtName.
                    AddUser(fragParent);
                    edtName.setText("");
                    fragParent.HideDialog();
                    MainActivity.getGlobal().hideInputKeyboard();
                    mSoundManager.getGlobal().ActionSelect();
                    fragParent.scrollToTop();
                }
            }
        });
        SetOtherClick(fragParent);
    }


    private void AddUser(FragInputNames fragParent)
    {
        User newUser;
        // The new id is the front entry's id plus one, e.g. front id 4 gives 5; with an empty list
        // the first user gets id 0.
        if(fragParent.getNamesAdapter().getItems().size() > 0) //   Means After First User
            newUser = new User(fragParent.getNamesAdapter().getItems().get(0).getUser().getId()+1,  edtName.getText().toString());
        else
            newUser = new User(0,  edtName.getText().toString());

        // Inserted at index 0, so the newest name shows first, which is why submit scrolls to the
        // top; the second argument is -1.
        fragParent.getNamesAdapter().getItems().add(0,new FragInputNames_Item.ModelUserSelect(newUser,-1));
        fragParent.getNamesAdapter().notifyDataSetChanged();
        // Both checks run after the insert so they see the updated list.
        fragParent.CheckHaveUser(fragParent.getNamesAdapter().getItems());
        fragParent.CheckSelectedUser(fragParent.getNamesAdapter().getItems());
    }


    /**
     * Static, so it can be reused elsewhere; it hides any old error first, then returns false with
     * a shown error on an empty name or on the first exact String.equals match, so names that
     * differ only in case or spacing count as distinct.
     */
    public static boolean checkName(String name, TextView txtError, List<FragInputNames_Item.ModelUserSelect> userSelectList, FragInputNames fragParent)
    {
        txtError.setVisibility(INVISIBLE);

        if(name.length()<1)
        {
            txtError.setVisibility(VISIBLE);
            txtError.setText("لطفا نام بازیکن را وارد کنید");
            mAnimation.Viberation(txtError);
            return false;
        }

        for (int i=0;i<userSelectList.size();i++)
        {
            if(userSelectList.get(i).getUser().getName().equals(name))
            {
                txtError.setVisibility(VISIBLE);
                txtError.setText("این نام در لیست شما وجود دارد");
                mAnimation.Viberation(txtError);
                // Scrolls the names recycler to index i of the given list, where the matching name
                // was found.
                fragParent.getRecyclerNames().smoothScrollToPosition(i);
                return false;
            }
        }
        return true;
    }


    private void SetOtherClick(final FragInputNames fragParent)
    {
        findViewById(R.id.RelBackCard).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the listener stops further taps on this view from repeating the cancel
                // until INIT wires it again.
                view.setOnClickListener(null);
                MainActivity.getGlobal().hideInputKeyboard();
                fragParent.HideDialog();
                mSoundManager.getGlobal().ActionCancel();
            }
        });

        findViewById(R.id.btnCloseDialog).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);

                view.setOnClickListener(null);
                MainActivity.getGlobal().hideInputKeyboard();
                fragParent.HideDialog();
                mSoundManager.getGlobal().ActionCancel();
            }
        });
    }



    /**
     * Assigned in INIT, so it is null until INIT has run.
     */
    EditText edtName;
}
