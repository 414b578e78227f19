/*
 * Lists physical shop products in a RecyclerView and keeps a totals bar in step with the shared
 * StoreSingleTone cart. OnStart builds a fixed list of three items, hands it to
 * _AdapterPhysicShop, whose cards change counts, and runs checkAllPrice once. Each plus or minus
 * press in a card calls the static checkAllPrice again, which shows or hides the bar, requires the
 * minOrder count before the next button works, and hands the total to InfoFragment. Back replaces
 * this screen with a new FragMain.
 */
package ir.taldevia.mafiaclassic.Main.z_ShopPhysic.MainStore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.taldevia.mafiaclassic.Core.Response.ShopPhysic.ShopPhysicItem;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.SplitText;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.FragMain;
import ir.taldevia.mafiaclassic.Main.z_ShopPhysic.AddressInfo.InfoFragment;
import ir.taldevia.mafiaclassic.Main.z_ShopPhysic.StoreSingleTone;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;

import java.util.ArrayList;
import java.util.List;

public class FragListShopPhysic extends mFragment {
    public View parent;
    /**
     * Least total item count, across the whole cart, at which the next button is enabled; cards
     * read it on each press.
     */
    public int minOrder = 10;
    public _AdapterPhysicShop adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_list_shop_physic, container, false);
        return parent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RelativeLayout.LayoutParams) parent.findViewById(R.id.RelHeadPhysicShop).getLayoutParams()).setMargins(0, Setting.getStatusBarHeight(parent.getContext()), 0, 0);
        // The header above is pushed below the status bar, and this spacer is sized to the
        // navigation bar height.
        parent.findViewById(R.id.viewNav).getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());

        OnStart();
    }

    private void OnStart() {

        parent.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                FragListShopPhysic.this.mBackPressed();
            }
        });
        //--------------------------------------------------------------------------------- init products
        List<ShopPhysicItem> shopPhysicItems = new ArrayList<>();
        shopPhysicItems.add(new ShopPhysicItem(1L, "ماسک استاندارد مشکی", 45000L, 39900L, 15));
        shopPhysicItems.add(new ShopPhysicItem(2L, "ماسک استاندارد قرمز", 0L, 39900L, 1));
        shopPhysicItems.add(new ShopPhysicItem(3L, "ماسک سفید", 45000000L, 39900000L, 0));

        //--------------------------------------------------------------------------------- init product
        adapter = new _AdapterPhysicShop(shopPhysicItems, FragListShopPhysic.this);
        Setting.SetSplitRecyclerAdapter(parent.findViewById(R.id.RVCards), adapter, 2);

        // Runs once here so the bar matches the StoreSingleTone totals as soon as the list opens,
        // before any plus or minus press.
        checkAllPrice(parent, minOrder, this);

    }


    /**
     * Static so cards can call it with the fragment's root view; it reads totals from
     * StoreSingleTone rather than from the list, so it reflects every item the store counts.
     */
    public static void checkAllPrice(final View parent, final int minOrder, final mFragment currentFrag) {
        // Captured once per call and used by the click listener below, so each call registers a
        // new listener that carries the current total.
        final long allPrice = StoreSingleTone.getGlobal().getAllPrice();
        RelativeLayout RelAllPrice = parent.findViewById(R.id.RelAllPrice);
        if (allPrice == 0) {
            //it not have any product in store
            RelAllPrice.clearAnimation();
            RelAllPrice.setVisibility(View.GONE);
        } else {
            // Slides the bar in only when it was hidden, so repeated calls while it is visible do
            // not replay the animation.
            if (RelAllPrice.getVisibility() == View.GONE)
                mAnimation.animToTop(RelAllPrice, 0);


            TextView txtMinOrder = parent.findViewById(R.id.txtMinOrder);
            int countAll = StoreSingleTone.getGlobal().getAllCount();
            // Example with minOrder 10: a count of 9 shows the minimum text, dims the button to
            // 0.4 and clears its listener; a count of 10 hides the text and enables the button.
            if (countAll < minOrder) {
                txtMinOrder.setVisibility(View.VISIBLE);
                txtMinOrder.setText("حداقل سفارش " + minOrder + " عدد");

                parent.findViewById(R.id.btnGoNext).setAlpha(0.4f);
                parent.findViewById(R.id.btnGoNext).setOnClickListener(null);
            } else {
                txtMinOrder.setVisibility(View.GONE);

                parent.findViewById(R.id.btnGoNext).setAlpha(1f);
                parent.findViewById(R.id.btnGoNext).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAnimation.PressClick(v);
                        mSoundManager.getGlobal().ActionOpen();
                        MainActivity.getGlobal().AddFrag(new InfoFragment().SetBackPrice(currentFrag, allPrice));
                    }
                });
            }

            // The price text and button label are refreshed on every non-zero call, whether or not
            // the button is enabled.
            RelAllPrice.setVisibility(View.VISIBLE);
            ((TextView) parent.findViewById(R.id.txtAllPrice)).setText(SplitText.TomanPrice(allPrice));
            ((TextView) parent.findViewById(R.id.btnGoNext)).setText("ادامه (" + StoreSingleTone.getGlobal().getAllCount() + ")");
        }

    }


    @Override
    public void mBackPressed() {
        super.mBackPressed();
        mSoundManager.getGlobal().ActionCancel();
        // Back does not return to an earlier fragment; it starts a new FragMain with the btnGame
        // tab selected.
        MainActivity.getGlobal().FinishFragStartFrag(new FragMain().SetTab(R.id.btnGame));
    }
}
