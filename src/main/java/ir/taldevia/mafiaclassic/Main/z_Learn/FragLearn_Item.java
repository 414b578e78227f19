/*
 * Renders one guide card: an image, a title and an optional HTML-formatted text block.
 * _AdapterLearn creates one per row and fills it through OnStart. Each time the card draws, it
 * keeps its own height in a fixed ratio to its width.
 */
package ir.taldevia.mafiaclassic.Main.z_Learn;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ir.taldevia.mafiaclassic.R;

public class FragLearn_Item extends RelativeLayout {

    public FragLearn_Item(Context context)
    {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        inflater.inflate(R.layout.frag_learn_item, this, true);
        // ViewGroups skip onDraw by default; without this call the height correction below would
        // never run.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Height is 0.723 of the width, truncated to int; for example, a width of 1000 gives a
        // height of 723.
        int height = (int) (width*0.723);
        // Layout is requested only when the height actually changes, so the draw-layout-draw cycle
        // settles after one correction instead of looping.
        if (getLayoutParams().height != height) {
            getLayoutParams().height = height;
            requestLayout();
        }
    }

    public void OnStart(LearnModel learnModel) {
        // An empty content string hides the text view entirely instead of showing a blank area.
        if (learnModel.getContent().equals(""))
            findViewById(R.id.txtContentItem).setVisibility(GONE);
        else{
            // Visibility is set back to VISIBLE because a recycled card may have been hidden by an
            // earlier empty item; the content is parsed as HTML before display.
            findViewById(R.id.txtContentItem).setVisibility(VISIBLE);
            ((TextView)findViewById(R.id.txtContentItem)).setText(Html.fromHtml(learnModel.getContent()), TextView.BufferType.SPANNABLE);
        }

        ((ImageView)findViewById(R.id.imgContentItem)).setImageResource(learnModel.getImgRes());

        ((TextView)findViewById(R.id.txtImgTitle)).setText(learnModel.getTitle());
    }

    /**
     * Plain holder for one card: body text (HTML, may be empty), title text and a drawable
     * resource id.
     */
    public static class LearnModel{
        private String content;
        private String title;
        private int imgRes;

        public LearnModel(String content, String title, int imgRes) {
            this.content = content;
            this.title = title;
            this.imgRes = imgRes;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getImgRes() {
            return imgRes;
        }

        public void setImgRes(int imgRes) {
            this.imgRes = imgRes;
        }
    }
}
