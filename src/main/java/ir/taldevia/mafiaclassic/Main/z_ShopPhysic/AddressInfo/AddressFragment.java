/*
 * Second checkout form: it shows the passed-in total and the cart count, pre-fills address, house
 * number and unit from StoreSingleTone, and opens InvoiceFragment once the fields pass validation.
 * SetBackPrice must be called before the view is created, because OnStart reads allPrice and back
 * navigation needs backFragment. Both the next and back paths write the three fields to the
 * singleton, so the input is still there when the screen is entered again.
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
import ir.taldevia.mafiaclassic.Main.z_ShopPhysic.Invoice.InvoiceFragment;
import ir.taldevia.mafiaclassic.Main.z_ShopPhysic.StoreSingleTone;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;

public class AddressFragment extends mFragment {

    public View parent;

    mFragment backFragment;
    long allPrice;

    /**
     * Call this before the fragment is shown. OnStart reads allPrice, and back navigation returns
     * to backFragment.
     */
    public AddressFragment SetBackPrice(mFragment backFragment , long allPrice) {
        this.backFragment = backFragment;
        this.allPrice = allPrice;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_address_shop, container, false);
        // A clickable root takes taps that miss the fields; OnStart uses this to hide the
        // keyboard.
        parent.setClickable(true);
        return parent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RelativeLayout.LayoutParams) parent.findViewById(R.id.RelHeadAddressShop).getLayoutParams()).setMargins(0, Setting.getStatusBarHeight(parent.getContext()),0,0);
        // The header's top margin is set to the status bar height and this spacer's height to the
        // navigation bar height, which keeps the content between the system bars.
        parent.findViewById(R.id.viewNav).getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());

        OnStart();
    }

    /**
     * The count on the button comes from getAllCount, which holds whatever the last getAllPrice
     * call computed, not a fresh count. The text fields are filled before the watcher is attached,
     * so pre-filling does not hide the error label.
     */
    private void OnStart() {
        parent.setOnClickListener(view -> MainActivity.getGlobal().hideInputKeyboard());
        parent.findViewById(R.id.imgBack).setOnClickListener(view -> {mAnimation.PressClick(view);mBackPressed();});

        ((TextView) parent.findViewById(R.id.txtAllPrice)).setText(SplitText.TomanPrice(allPrice));
        ((TextView) parent.findViewById(R.id.btnGoNext)).setText("ادامه (" + StoreSingleTone.getGlobal().getAllCount()+")");


        edtAddress =  parent.findViewById(R.id.edtAddress);
        edtHouseNumber = parent.findViewById(R.id.edtHouseNumber);
        edtUnit = parent.findViewById(R.id.edtUnit);

        edtAddress.setText(StoreSingleTone.getGlobal().getAddress());
        edtHouseNumber.setText(StoreSingleTone.getGlobal().getHouseNumber());
        edtUnit.setText(StoreSingleTone.getGlobal().getUnit());

        // One watcher serves all three fields; only onTextChanged does work, hiding the error
        // label as soon as the user edits any field.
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
        edtAddress.addTextChangedListener(textWatcher);
        edtHouseNumber.addTextChangedListener(textWatcher);
        edtUnit.addTextChangedListener(textWatcher);


        parent.findViewById(R.id.btnGoNext).setOnClickListener(view -> {mAnimation.PressClick(view);CheckInputAndNext();});
    }


    EditText edtAddress,edtHouseNumber,edtUnit;

    /**
     * Checks character lengths only: address at least 5, house number and unit at least 1. For
     * example, "abcd" as the address shows the error and saves nothing, while "12345" passes.
     */
    private void CheckInputAndNext() {

        if (edtAddress.getText().length() >= 5
                && edtHouseNumber.getText().length() >= 1
                && edtUnit.getText().length() >= 1){
            mSoundManager.getGlobal().ActionOpen();
            StoreSingleTone.getGlobal().setAddress(edtAddress.getText().toString());
            StoreSingleTone.getGlobal().setHouseNumber(edtHouseNumber.getText().toString());
            StoreSingleTone.getGlobal().setUnit(edtUnit.getText().toString());
            // Only this fragment is passed on as the back target; allPrice is not forwarded to the
            // invoice screen.
            MainActivity.getGlobal().AddFrag(new InvoiceFragment().SetBackFragment(this));
        }
        else{
            parent.findViewById(R.id.txtError).setVisibility(View.VISIBLE);
        }

    }
    /**
     * Saves the fields without validating them, so half-filled input comes back next time, then
     * removes this fragment and returns to backFragment.
     */
    @Override
    public void mBackPressed() {
        super.mBackPressed();
        mSoundManager.getGlobal().ActionCancel();
        StoreSingleTone.getGlobal().setAddress(edtAddress.getText().toString());
        StoreSingleTone.getGlobal().setHouseNumber(edtHouseNumber.getText().toString());
        StoreSingleTone.getGlobal().setUnit(edtUnit.getText().toString());
        MainActivity.getGlobal().RemoveFrag(this,backFragment);
    }
}
