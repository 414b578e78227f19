/*
 * A RelativeLayout that inflates the slider page layout into itself; _AdapterPagerSlider creates
 * one per page and passes it that page's image string through OnStart.
 */
package ir.taldevia.mafiaclassic.Main.z_ShopPhysic.Profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import ir.taldevia.mafiaclassic.R;

public class _RelImageSlider extends RelativeLayout {

    public _RelImageSlider(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_imge_slider, this, true);
    }

    public void OnStart(String imgUrl) {
    }

}
