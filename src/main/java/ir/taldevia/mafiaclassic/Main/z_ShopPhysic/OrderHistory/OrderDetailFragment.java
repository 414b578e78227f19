/*
 * Shows one order's item list in a full-screen view with a back button. The caller passes the
 * previous fragment and an order id through SetOrderIdBack before showing it. Once the view
 * exists, onViewCreated pads the header and bottom spacer for the system bars and then calls
 * OnStart. OnStart builds a fixed list of two ShopPhysicItem objects and hands it to
 * _AdapterOrderDetail. Going back plays a cancel sound and asks MainActivity to replace this
 * fragment with the stored previous one.
 */
package ir.taldevia.mafiaclassic.Main.z_ShopPhysic.OrderHistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;


import ir.taldevia.mafiaclassic.Core.Response.ShopPhysic.ShopPhysicItem;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailFragment extends mFragment {
    public View parent;
    mFragment backFragment;
    String orderId;

    public OrderDetailFragment() {
    }

    /**
     * Returns this so the call can be chained right after the constructor; backFragment must be
     * set before a back press, because mBackPressed hands it to RemoveFrag.
     */
    public OrderDetailFragment SetOrderIdBack(mFragment backFragment, String orderId) {
        this.backFragment = backFragment;
        this.orderId = orderId;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_order_history_detail, container, false);
        // A clickable root consumes touches on its empty areas, so they do not reach views lying
        // under this fragment.
        parent.setClickable(true);
        return parent;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View lnHeadShop = parent.findViewById(R.id.RelHeadPhysicShop);
        ((RelativeLayout.LayoutParams) lnHeadShop.getLayoutParams()).setMargins(0, Setting.getStatusBarHeight(parent.getContext()), 0, 0);
        View viewNav = parent.findViewById(R.id.viewNav);
        viewNav.getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());

        // Runs only after the view is inflated, because OnStart looks up its views through parent.
        OnStart();
    }

    public void OnStart() {
        MainActivity.getGlobal().hideInputKeyboard();

        parent.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                mBackPressed();
            }
        });

        // The rows are built here rather than loaded; the list order is the row order, so the
        // second item gets the invoice footer.
        List<ShopPhysicItem> shopPhysicItems = new ArrayList<>();
        shopPhysicItems.add(new ShopPhysicItem(2L, "ماسک استاندارد قرمز", 0, 39900L, 1));
        shopPhysicItems.add(new ShopPhysicItem(3L, "ماسک سفید", 45000000, 39900000, 0));
        Setting.SetRecyclerAdapter(parent.findViewById(R.id.RVCards), new _AdapterOrderDetail(shopPhysicItems));

    }


    @Override
    public void mBackPressed() {
        // Calls super first, then plays the cancel sound, then removes this fragment in favour of
        // backFragment.
        super.mBackPressed();
        mSoundManager.getGlobal().ActionCancel();
        MainActivity.getGlobal().RemoveFrag(this, backFragment);
    }

}
