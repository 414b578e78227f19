/*
 * Renders one product card and drives its quantity controls. The constructor inflates the card,
 * strikes through the old-price text and rounds the image's top corners; OnStart fills texts and
 * prices from a ShopPhysicItem and hands the card to initPlusMinus. initPlusMinus shows the stock
 * and count, hides whichever button would cross zero or the stock limit, and on each press changes
 * the item's count, reports it to StoreSingleTone, reruns FragListShopPhysic.checkAllPrice and
 * reruns itself to redraw the buttons. Tapping the image opens FragProfileProfuct for the item.
 */
package ir.taldevia.mafiaclassic.Main.z_ShopPhysic.MainStore;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import ir.taldevia.mafiaclassic.Core.Response.ShopPhysic.ShopPhysicItem;
import ir.taldevia.mafiaclassic.General.SplitText;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.z_ShopPhysic.Profile.FragProfileProfuct;
import ir.taldevia.mafiaclassic.Main.z_ShopPhysic.StoreSingleTone;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;

public class FragListShopPhysic_Item extends RelativeLayout {
    public FragListShopPhysic_Item(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.frag_list_shop_physic_item, this, true);

        //---------------------------------------------------------------------------------------------------------- price strike
        TextView txtPriceStrike = findViewById(R.id.txtProductPriceStrike);
        // ORs the strike-through flag into the existing paint flags, so other flags already set on
        // the text stay set.
        txtPriceStrike.setPaintFlags(txtPriceStrike.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        ShapeableImageView imgProduct = findViewById(R.id.imgProduct);
        // The dimension comes back in pixels and is applied to the two top corners only; the
        // bottom corners keep the image's existing shape appearance.
        float px_to_round = getResources().getDimension(R.dimen._20sdp);

        imgProduct.setShapeAppearanceModel(imgProduct.getShapeAppearanceModel().toBuilder()
                .setTopRightCornerSize(px_to_round)
                .setTopLeftCornerSize(px_to_round).build());
    }

    public void OnStart(final ShopPhysicItem shopPhysicItem, final FragListShopPhysic fragListShopPhysic) {

        ((TextView) findViewById(R.id.txtProductName)).setText(shopPhysicItem.getName());
        ((TextView) findViewById(R.id.txtProductDescription)).setText(shopPhysicItem.getDescription());
        TextView txtPriceStrike = findViewById(R.id.txtProductPriceStrike);
        // Only a positive off-price is formatted; for zero or below, an empty string is sent to
        // GetOKPrice instead.
        if (shopPhysicItem.getPriceOff() > 0)
            txtPriceStrike.setText(SplitText.GetOKPrice(shopPhysicItem.getPriceOff() + ""));
        else
            txtPriceStrike.setText(SplitText.GetOKPrice(""));
        ((TextView) findViewById(R.id.txtProductPrice)).setText(SplitText.TomanPrice(shopPhysicItem.getPriceOn()));
        StoreSingleTone.getGlobal().getCountFromItem(shopPhysicItem);
        // The fragment's root view is the target for checkAllPrice, and the fragment itself
        // becomes the back target that InfoFragment receives.
        initPlusMinus(this, shopPhysicItem, fragListShopPhysic, fragListShopPhysic.parent, fragListShopPhysic);
        findViewById(R.id.imgProduct).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                // Passes both the item and the list fragment to the product screen.
                MainActivity.getGlobal().AddFrag(new FragProfileProfuct(shopPhysicItem, fragListShopPhysic));
            }
        });
    }


    /**
     * parent is the view holding the count and both buttons, checkAllPriceParent is the root
     * holding the totals bar, and currentFrag is the back target that InfoFragment receives.
     */
    public static void initPlusMinus(final View parent, final ShopPhysicItem shopPhysicItem, final FragListShopPhysic fragListShopPhysic, final View checkAllPriceParent, final mFragment currentFrag) {
        // Zero stock hides both buttons and shows a fixed label in place of the count; no listener
        // is set in this branch.
        if (shopPhysicItem.getStock() == 0) {
            //----------------------------------------------------------------------------------------------- expire
            parent.findViewById(R.id.btnPlusProduct).setVisibility(View.GONE);
            parent.findViewById(R.id.btnMinusProduct).setVisibility(View.GONE);
            ((TextView) parent.findViewById(R.id.txtCountProduct)).setText("ناموجود");
        } else {
            ((TextView) parent.findViewById(R.id.txtCountProduct)).setText("" + shopPhysicItem.getCount());

            // Both buttons are made visible first, because a recycled card or an earlier call may
            // have hidden either one; the checks below then hide at most one.
            parent.findViewById(R.id.btnMinusProduct).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.btnPlusProduct).setVisibility(View.VISIBLE);

            // Example with stock 3: count 0 hides minus and blanks the count, count 3 hides plus,
            // and count 1 or 2 keeps both; animations are cleared first so a press animation does
            // not keep a button drawn after it turns GONE.
            if (shopPhysicItem.getCount() <= 0) {
                //it is limited minimum
                parent.findViewById(R.id.btnMinusProduct).clearAnimation();
                parent.findViewById(R.id.btnMinusProduct).setVisibility(View.GONE);
                ((TextView) parent.findViewById(R.id.txtCountProduct)).setText("");
            } else if (shopPhysicItem.getCount() >= shopPhysicItem.getStock()) {
                //it is limited maximum
                parent.findViewById(R.id.btnPlusProduct).clearAnimation();
                parent.findViewById(R.id.btnPlusProduct).setVisibility(View.GONE);
            }

            parent.findViewById(R.id.btnPlusProduct).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAnimation.PressClick(v);
                    mSoundManager.getGlobal().ActionSelect();
                    // The bound is checked again at press time, because the listener outlives the
                    // visibility state that was current when it was set.
                    if (shopPhysicItem.getCount() < shopPhysicItem.getStock()) {
                        shopPhysicItem.setCount(shopPhysicItem.getCount() + 1);
                        // The store is told after the count changes, so checkAllPrice reads totals
                        // that already include this press.
                        StoreSingleTone.getGlobal().newChange(shopPhysicItem);
                        FragListShopPhysic.checkAllPrice(checkAllPriceParent, fragListShopPhysic.minOrder, currentFrag);
                        // Rerunning redraws the count and may hide plus; for example, with stock
                        // 3, going from count 2 to 3 hides it.
                        initPlusMinus(parent, shopPhysicItem, fragListShopPhysic, checkAllPriceParent, currentFrag);
                    }
                }
            });

            parent.findViewById(R.id.btnMinusProduct).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAnimation.PressClick(v);
                    mSoundManager.getGlobal().ActionSelect();
                    // Going from count 1 to 0 here leads the rerun below to hide minus and blank
                    // the count.
                    if (shopPhysicItem.getCount() > 0) {
                        shopPhysicItem.setCount(shopPhysicItem.getCount() - 1);
                        StoreSingleTone.getGlobal().newChange(shopPhysicItem);
                        FragListShopPhysic.checkAllPrice(checkAllPriceParent, fragListShopPhysic.minOrder, currentFrag);
                        initPlusMinus(parent, shopPhysicItem, fragListShopPhysic, checkAllPriceParent, currentFrag);
                    }
                }
            });
        }
    }

}
