/*
 * First checkout form: it collects name, mobile number and postal code, shows the passed-in total
 * and the cart count, and pre-fills the fields from StoreSingleTone. SetBackPrice must run before
 * the view is created, because OnStart reads allPrice and back navigation needs backFragment. When
 * validation passes, the values are stored in the singleton and AddressFragment opens with this
 * fragment as its back target and the same allPrice. Going back also stores the values without
 * validating them, so partial input survives.
 */
package ir.taldevia.mafiaclassic.Main.z_ShopPhysic.AddressInfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.SplitText;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.z_ShopPhysic.StoreSingleTone;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;

public class InfoFragment extends mFragment {

    public View parent;

    mFragment backFragment;
    long allPrice;

    /**
     * Call this before showing. Back navigation returns to backFragment, and allPrice is
     * displayed and forwarded.
     */
    public InfoFragment SetBackPrice(mFragment backFragment , long allPrice) {
        this.backFragment = backFragment;
        this.allPrice = allPrice;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_info_shop, container, false);
        // A clickable root takes taps outside the fields, and OnStart uses these to hide the
        // keyboard.
        parent.setClickable(true);
        return parent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RelativeLayout.LayoutParams) parent.findViewById(R.id.RelHeadInfoShop).getLayoutParams()).setMargins(0, Setting.getStatusBarHeight(parent.getContext()),0,0);
        // Together with the header margin set above, this pads the layout by the status bar and
        // navigation bar heights.
        parent.findViewById(R.id.viewNav).getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());

        OnStart();
    }

    /**
     * The button count is the allCount left by the most recent getAllPrice call. The fields are
     * filled before any watcher is attached, so pre-filling does not change the error label.
     */
    private void OnStart() {
        parent.setOnClickListener(view -> MainActivity.getGlobal().hideInputKeyboard());

        parent.findViewById(R.id.imgBack).setOnClickListener(view -> {mAnimation.PressClick(view);mBackPressed();});

        ((TextView) parent.findViewById(R.id.txtAllPrice)).setText(SplitText.TomanPrice(allPrice));
        ((TextView) parent.findViewById(R.id.btnGoNext)).setText("ادامه (" + StoreSingleTone.getGlobal().getAllCount()+")");


        edtName =  parent.findViewById(R.id.edtNameFamily);
        edtUserMobile = parent.findViewById(R.id.edtUserMobile);
        edtPostalCode = parent.findViewById(R.id.edtPostalCode);

        edtName.setText(StoreSingleTone.getGlobal().getNameFamily());
        edtUserMobile.setText(StoreSingleTone.getGlobal().getMobile());
        edtPostalCode.setText(StoreSingleTone.getGlobal().getPostalCode());

        // Shared by the name and mobile fields: any edit hides the error label.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                parent.findViewById(R.id.txtError).setVisibility(View.GONE);
            }
        };
        edtName.addTextChangedListener(textWatcher);
        edtUserMobile.addTextChangedListener(textWatcher);
        // The postal code field has its own watcher. Besides hiding the error label, it closes the
        // keyboard once the text reaches exactly 10 characters, the length that validation
        // requires.
        edtPostalCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                parent.findViewById(R.id.txtError).setVisibility(View.GONE);
                if (charSequence.length() == 10) {
                    MainActivity.getGlobal().hideInputKeyboard();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        parent.findViewById(R.id.btnGoNext).setOnClickListener(view -> {mAnimation.PressClick(view);CheckInputAndNext();});
    }

    EditText edtName,edtUserMobile,edtPostalCode;

    /**
     * Checks lengths only: name at least 3, mobile exactly 11, postal code exactly 10. A
     * 10-character mobile number or a 9-character postal code shows the error and stores nothing.
     */
    private void CheckInputAndNext() {

        if (edtName.getText().length() >= 3
                && edtUserMobile.getText().length() == 11
                && edtPostalCode.getText().length() == 10){
            mSoundManager.getGlobal().ActionOpen();
            StoreSingleTone.getGlobal().setNameFamily(edtName.getText().toString());
            StoreSingleTone.getGlobal().setMobile(edtUserMobile.getText().toString());
            StoreSingleTone.getGlobal().setPostalCode(edtPostalCode.getText().toString());
            // allPrice is passed on so the address screen can show the same total and keep the
            // back chain.
            MainActivity.getGlobal().AddFrag(new AddressFragment().SetBackPrice(this,allPrice));
        }
        else{
            parent.findViewById(R.id.txtError).setVisibility(View.VISIBLE);
        }

    }
    /**
     * Stores the current field text, then removes this fragment and returns to backFragment.
     */
    @Override
    public void mBackPressed() {
        super.mBackPressed();
        mSoundManager.getGlobal().ActionCancel();
        StoreSingleTone.getGlobal().setNameFamily(edtName.getText().toString());
        StoreSingleTone.getGlobal().setMobile(edtUserMobile.getText().toString());
        StoreSingleTone.getGlobal().setPostalCode(edtPostalCode.getText().toString());
        MainActivity.getGlobal().RemoveFrag(this,backFragment);
    }
}
