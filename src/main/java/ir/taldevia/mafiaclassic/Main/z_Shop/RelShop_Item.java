/*
 * Displays one shop package: name, count, current price and an optional struck-through old price,
 * plus an icon picked by package price id. Tapping the row opens the main activity's shop layout
 * with this item and the shop parent, and that parent later receives the purchase result.
 */
package ir.taldevia.mafiaclassic.Main.z_Shop;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.Core.Response.Shop.ShopPackageItem;
import ir.taldevia.mafiaclassic.General.SplitText;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.Main.ShopLayout;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;

public class RelShop_Item extends RelativeLayout {

    public RelShop_Item(Context context)
    {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        inflater.inflate(R.layout.rel_shop_item, this, true);
    }

    public void OnStart(final ShopPackageItem item, ShopLayout.ChangeUISucceedShop shopParent) {
        ((TextView)findViewById(R.id.txtShopName)).setText(item.getPackageName());

        ((TextView)findViewById(R.id.txtShopCount)).setText(""+item.getCount());

        // Equal prices mean no discount, so the struck-through old price and its line are hidden;
        // otherwise they are shown again, since a recycled row may have hidden them.
        if (item.getDiscountPrice() == item.getMainPrice()){
            findViewById(R.id.txtOldPrice).setVisibility(GONE);
            findViewById(R.id.lineOldPrice).setVisibility(GONE);
        }
        else{
            findViewById(R.id.txtOldPrice).setVisibility(VISIBLE);
            findViewById(R.id.lineOldPrice).setVisibility(VISIBLE);
        }

        ((TextView)findViewById(R.id.txtOldPrice)).setText(SplitText.TomanPrice(item.getMainPrice()));
        // The price is set before its text color. The currency word carries its own white font
        // tag, so only the number takes the green or yellow color applied below.
        SetPriceColor(item.getDiscountPrice());

        // Ids up to 3 are dollar packs: 1 and 2 pick their own icons, and any other value up to 3,
        // including 0 or negative ids, falls to the 200 icon. Above 3, ids 4 and 5 pick their
        // icons and every other id gets the gold-20 icon.
        if (item.getPackagePriceId() <= 3) {
            ((TextView)findViewById(R.id.txtShopPrice)).setTextColor(getResources().getColor(R.color.colorGreen2));
            if (item.getPackagePriceId() == 1)
                SetImage(R.drawable.ic_dollar_50);
            else if (item.getPackagePriceId() == 2)
                SetImage(R.drawable.ic_dollar_100);
            else
                SetImage(R.drawable.ic_dollar_200);
        }
        else{
            ((TextView)findViewById(R.id.txtShopPrice)).setTextColor(getResources().getColor(R.color.colorYellow));
            if (item.getPackagePriceId() == 4)
                SetImage(R.drawable.ic_gold_5);
            else if (item.getPackagePriceId() == 5)
                SetImage(R.drawable.ic_gold_10);
            else
                SetImage(R.drawable.ic_gold_20);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the press animation, then passes the item and the shop parent on for the
                // purchase flow.
                mAnimation.PressClick(v);
                MainActivity.getGlobal().showShopLayout(item,shopParent);
            }
        });
    }

    private void SetPriceColor(long discountPrice) {
        // The discount price is formatted as a number string, and the currency word is added as
        // HTML, which is why the text goes through Html.fromHtml.
        String fPrice = SplitText.GetOKPrice(""+discountPrice);
        fPrice += " <font color='#FFFFFF'>تومان</font>";

        ((TextView)findViewById(R.id.txtShopPrice)).setText(Html.fromHtml(fPrice));
    }

    private void SetImage(int imgRes){
        ((ImageView)findViewById(R.id.imgShopItem)).setImageResource(imgRes);
    }
}
