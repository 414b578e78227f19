/*
 * One inflated row of the order detail list. OnStart runs on every bind and hides the invoice
 * footer, and OnLast runs only for the final row to show the footer and wire its contact button.
 * That button opens the phone dialer with a fixed number.
 */
package ir.taldevia.mafiaclassic.Main.z_ShopPhysic.OrderHistory;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ir.taldevia.mafiaclassic.Core.Response.ShopPhysic.ShopPhysicItem;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.R;

public class OrderDetail_Item extends RelativeLayout {
    public OrderDetail_Item(Context context) {
        super(context);
        LayoutInflater layoutInflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the inflated layout to this view makes its children reachable through
        // findViewById on this object.
        layoutInflater.inflate(R.layout.frag_order_history_detail_item, this, true);
    }

    public void OnStart(ShopPhysicItem shopPhysicItem) {
        // Rows are reused by the RecyclerView, so a row that was last before may still show its
        // footer; hiding it on every bind clears that.
        findViewById(R.id.RelInvoiceFooter).setVisibility(GONE);
    }

    public void OnLast(ShopPhysicItem shopPhysicItem) {
        findViewById(R.id.RelInvoiceFooter).setVisibility(VISIBLE);
        findViewById(R.id.btnContactUs).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                mSoundManager.getGlobal().ActionSelect();

                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + "09120000000"));
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "مشکلی در پیدا کردن شماره ایجاد شده است", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
