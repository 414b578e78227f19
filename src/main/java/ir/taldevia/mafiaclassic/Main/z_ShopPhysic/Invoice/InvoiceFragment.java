/*
 * Shows an invoice screen: a full-screen fragment whose header and bottom spacer are sized to the
 * system bars, whose list is filled with a fixed set of two items through _AdapterInvoice, and
 * whose next button opens OrderDetailFragment. The fragment to return to is handed in through
 * SetBackFragment before this fragment is added, and mBackPressed later removes this fragment in
 * favour of it. Control runs from onCreateView to onViewCreated, which sizes the bars and calls
 * OnStart to wire the buttons and the list.
 */
package ir.taldevia.mafiaclassic.Main.z_ShopPhysic.Invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.taldevia.mafiaclassic.Core.Response.ShopPhysic.ShopPhysicItem;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.z_ShopPhysic.OrderHistory.OrderDetailFragment;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Invoice screen that lists the order items; back returns to the fragment given to SetBackFragment.
 */
public class InvoiceFragment extends mFragment {
    public View parent;
    /**
     * Fragment shown again when this one is removed; it stays null unless SetBackFragment is
     * called.
     */
    mFragment backFragment;
    /**
     * Returns this so the call can be chained onto the constructor when the fragment is created.
     */
    public InvoiceFragment SetBackFragment(mFragment backFragment) {
        this.backFragment = backFragment;
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_invoice, container, false);
        //------------------------------------------------------------------------- not have click
        parent.setClickable(true);
        return parent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RelativeLayout.LayoutParams) parent.findViewById(R.id.RelHeadPhysicShop).getLayoutParams()).setMargins(0, Setting.getStatusBarHeight(parent.getContext()), 0, 0);
        parent.findViewById(R.id.viewNav).getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());
        OnStart();
    }

    public void OnStart() {

        MainActivity.getGlobal().hideInputKeyboard();
        parent.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                // Routes the back arrow through mBackPressed so it plays the same cancel sound and
                // removal.
                InvoiceFragment.this.mBackPressed();
            }
        });

        //-------------------------------------------------- init list product
        List<ShopPhysicItem> shopPhysicItems = new ArrayList<>();
        shopPhysicItems.add(new ShopPhysicItem(2L, "ماسک استاندارد قرمز", 0L, 39900L, 1));
        shopPhysicItems.add(new ShopPhysicItem(3L, "ماسک سفید", 45000000L, 39900000L, 0));

        // _AdapterInvoice shows the footer only on the last of these rows.
        Setting.SetRecyclerAdapter(parent.findViewById(R.id.RVCards), new _AdapterInvoice(shopPhysicItems));
        //-------------------------------------------------- next finally
        parent.findViewById(R.id.btnGoNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                // Passes this fragment as the back target of the detail screen, together with a
                // fixed id string.
                MainActivity.getGlobal().AddFrag(new OrderDetailFragment().SetOrderIdBack(InvoiceFragment.this, "234"));
            }
        });
    }


    @Override
    public void mBackPressed() {
        super.mBackPressed();
        mSoundManager.getGlobal().ActionCancel();
        // Removal relies on backFragment having been set earlier through SetBackFragment.
        MainActivity.getGlobal().RemoveFrag(this, backFragment);
    }
}
