/*
 * Supplies pages to a ViewPager from a list of image strings, with one _RelImageSlider per entry.
 * Each page view is created when requested, added to the container, and returned as its own key.
 * The pager then matches views by identity and removes them when it drops a page.
 */
package ir.taldevia.mafiaclassic.Main.z_ShopPhysic.Profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

class _AdapterPagerSlider extends PagerAdapter {

    List<String> listImages;
    Context context;

    public _AdapterPagerSlider(List<String> listImages, Context context) {
        this.context = context;
        this.listImages = listImages;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // A new view is made for every request; nothing is cached, so a page scrolled away and
        // back is rebuilt.
        _RelImageSlider imgSliderView = new _RelImageSlider(context);
        container.addView(imgSliderView);

        imgSliderView.OnStart(listImages.get(position));

        // Returning the view itself as the key is what lets isViewFromObject use a plain identity
        // check and destroyItem cast it back to View.
        return imgSliderView;
    }

    @Override
    public int getCount() {
        return listImages.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
