/*
 * Inflates one invoice row into itself and toggles its footer: OnStart hides it and OnLast shows
 * it, so the adapter must call OnStart on every bind and OnLast after it only for the final row;
 * neither method reads the item it receives.
 */
package ir.taldevia.mafiaclassic.Main.z_ShopPhysic.Invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import ir.taldevia.mafiaclassic.Core.Response.ShopPhysic.ShopPhysicItem;
import ir.taldevia.mafiaclassic.R;

public class InvoiceFragment_Item extends RelativeLayout {

    public InvoiceFragment_Item(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.frag_invoice_item, this, true);
    }

    public void OnStart(final ShopPhysicItem shopPhysicItem) {
        findViewById(R.id.RelInvoiceFooter).setVisibility(GONE);
    }

    public void OnLast(ShopPhysicItem shopPhysicItem) {
        findViewById(R.id.RelInvoiceFooter).setVisibility(VISIBLE);
    }

}
