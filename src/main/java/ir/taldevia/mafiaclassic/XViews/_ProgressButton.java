/*
 * A button that switches between a text label and a spinner. The constructor inflates the layout,
 * then applies the text, pixel text size, text colour, label background and spinner colour from
 * styled attributes. OnProgress hides the label, shows the spinner and turns clicking off.
 * OnNormal reverses this. Both also make the button itself visible.
 */
package ir.taldevia.mafiaclassic.XViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;

import ir.taldevia.mafiaclassic.R;

public class _ProgressButton extends RelativeLayout {


    public _ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout._progress_button, this, true);
        TypedArray sstyle = context.getTheme().obtainStyledAttributes(attrs, R.styleable.myProgressButton, 0, 0);
        // These are raw positions in the myProgressButton styleable array and must match the order
        // of its attributes as compiled. Missing colours default to 0.
        String mText = sstyle.getString(2);
        float mTextSize = sstyle.getDimension(4, 0);
        int textColor = sstyle.getColor(3, 0);
        int txtBckg = sstyle.getResourceId(0, 0);
        int progressColor = sstyle.getColor(1, 0);
        sstyle.recycle();


        ((TextView)findViewById(R.id.txtButton)).setText(mText);
        ((TextView)findViewById(R.id.txtButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        ((TextView)findViewById(R.id.txtButton)).setTextColor(textColor);
        findViewById(R.id.txtButton).setBackgroundResource(txtBckg);
        ((SpinKitView)findViewById(R.id.progressAV)).setColor(progressColor);
    }

    public interface Event{
        void OnClick();
    }
    public void SetText(String s){
        ((TextView)findViewById(R.id.txtButton)).setText(s);
    }
    public void OnProgress(){
        // A view that is not clickable does not turn taps into clicks, so the action cannot be
        // started again while the spinner runs.
        setClickable(false);

        setVisibility(VISIBLE);
        // INVISIBLE keeps the label's space, so the button keeps its size while the spinner shows.
        findViewById(R.id.txtButton).setVisibility(INVISIBLE);
        findViewById(R.id.progressAV).setVisibility(VISIBLE);
    }
    public void OnNormal(){
        setClickable(true);

        setVisibility(VISIBLE);
        findViewById(R.id.txtButton).setVisibility(VISIBLE);
        findViewById(R.id.progressAV).setVisibility(GONE);
    }
}
