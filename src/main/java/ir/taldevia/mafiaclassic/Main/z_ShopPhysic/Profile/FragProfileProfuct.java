/*
 * Shows a single product with its name, description, struck-through old price, current price, an
 * image pager and plus/minus count controls. It is opened from a FragListShopPhysic, which it
 * keeps so it can read that fragment's minOrder and refresh its view. The price total is checked
 * against that minimum through FragListShopPhysic.checkAllPrice, both when this page opens and
 * again when it closes. On back, the list fragment's totals and adapter are refreshed before this
 * fragment is removed, so the list shows counts changed here.
 */
package ir.taldevia.mafiaclassic.Main.z_ShopPhysic.Profile;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.Core.Response.ShopPhysic.ShopPhysicItem;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.SplitText;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.Main.z_ShopPhysic.MainStore.FragListShopPhysic;
import ir.taldevia.mafiaclassic.Main.z_ShopPhysic.MainStore.FragListShopPhysic_Item;
import ir.taldevia.mafiaclassic.Main.z_ShopPhysic.StoreSingleTone;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.XViews._WrapViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FragProfileProfuct extends mFragment {
    View parent;
    ShopPhysicItem item;
    FragListShopPhysic backFragment;

    /**
     * Both arguments are needed: item fills every text view, and backFragment supplies minOrder,
     * parent and adapter.
     */
    public FragProfileProfuct(ShopPhysicItem item, FragListShopPhysic backFragment) {
        this.item = item;
        this.backFragment = backFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_profile_product, container, false);
        parent.setClickable(true);
        return parent;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View viewNav = parent.findViewById(R.id.viewNav);
        viewNav.getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());
        TextView txtProductPriceStrike = parent.findViewById(R.id.txtProductPriceStrike);
        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the TextView's existing paint flags and draws a
        // line through the old price.
        txtProductPriceStrike.setPaintFlags(txtProductPriceStrike.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        OnStart();
    }


    private void OnStart() {
        TextView txtProductName = parent.findViewById(R.id.txtProductName);
        txtProductName.setText(item.getName());

        TextView txtProductDescription = parent.findViewById(R.id.txtProductDescription);
        txtProductDescription.setText(item.getDescription());

        TextView txtProductPriceStrike = parent.findViewById(R.id.txtProductPriceStrike);
        // A discount price is shown only when it is positive; otherwise the formatter gets an
        // empty input instead of the number.
        if (item.getPriceOff() > 0)
            txtProductPriceStrike.setText(SplitText.GetOKPrice(item.getPriceOff() + ""));
        else
            txtProductPriceStrike.setText(SplitText.GetOKPrice(""));

        _WrapViewPager imgSliderPager = parent.findViewById(R.id.imgPagerSlider);
        List<String> listImages = new ArrayList<>();
        // The pager gets one page per list entry, so these three entries give three slider pages.
        listImages.add("");
        listImages.add("");
        listImages.add("");
        imgSliderPager.setAdapter(new _AdapterPagerSlider(listImages, getContext()));
        // requireNonNull throws at once if the pager has no adapter, instead of failing later with
        // a null dereference.
        Objects.requireNonNull(imgSliderPager.getAdapter()).notifyDataSetChanged();
        FragListShopPhysic.checkAllPrice(parent, backFragment.minOrder, this);

        TextView txtProductPrice = parent.findViewById(R.id.txtProductPrice);
        // The current price goes through TomanPrice, while the struck-through price above goes
        // through GetOKPrice from a string.
        txtProductPrice.setText(SplitText.TomanPrice(item.getPriceOn()));

        StoreSingleTone.getGlobal().getCountFromItem(item);
        // Wires the count buttons for this item on this page, passing backFragment so count
        // changes can reach the list.
        FragListShopPhysic_Item.initPlusMinus(parent, item, backFragment, parent, this);
    }


    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // Totals are recomputed on the list fragment's own view and the list adapter is notified
        // before removal, so the list reflects counts changed on this page.
        FragListShopPhysic.checkAllPrice(backFragment.parent, backFragment.minOrder, backFragment);
        backFragment.adapter.notifyDataSetChanged();
        MainActivity.getGlobal().RemoveFrag(FragProfileProfuct.this, backFragment);
    }

}
