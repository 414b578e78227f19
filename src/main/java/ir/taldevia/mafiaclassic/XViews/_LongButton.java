/*
 * A hold-to-confirm button. The constructor inflates the layout and applies text, size, colours
 * and backgrounds from styled attributes. INIT installs a touch listener: pressing swaps the text
 * colour, shows a hint view, starts a scale animation on an overlay and posts a delayed task.
 * Releasing or cancelling restores the colour, hides the hint and the overlay, and clears a flag.
 * The delayed task fires the callback only if that flag is still set, so a press shorter than the
 * delay does nothing.
 */
package ir.taldevia.mafiaclassic.XViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.R;

public class _LongButton extends RelativeLayout {

    /**
     * The colour used at rest and restored on release; textLongColor is shown while the button is
     * held.
     */
    int textColor;
    int textLongColor;
    public _LongButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout._long_button, this, true);
        TypedArray sstyle = context.getTheme().obtainStyledAttributes(attrs, R.styleable.myLongButton, 0, 0);
        // These are raw positions in the myLongButton styleable array, so they must match the
        // order of its attributes as compiled.
        String mText = sstyle.getString(3);
        // With no size attribute the default of 0 gives text 0 px high; the value is applied in
        // pixels below.
        float mTextSize = sstyle.getDimension(4, 0);
        textColor = sstyle.getColor(2, 0);
        textLongColor = sstyle.getColor(5, 0);
        int bckgText = sstyle.getResourceId(0, 0);
        int bckgAnimate = sstyle.getResourceId(1, 0);
        // The reads must all come before recycle, since the typed array cannot be used afterwards.
        sstyle.recycle();

        ((TextView)findViewById(R.id.txtLongButton)).setText(mText);
        ((TextView)findViewById(R.id.txtLongButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        ((TextView)findViewById(R.id.txtLongButton)).setTextColor(textColor);
        findViewById(R.id.txtLongButton).setBackgroundResource(bckgText);
        findViewById(R.id.viewAnimate).setBackgroundResource(bckgAnimate);

    }



    public void SetText(String s){
        ((TextView)findViewById(R.id.txtLongButton)).setText(s);
    }
    public interface Event{
        void OnLongClick();
    }
    /**
     * The button reacts to touches only after INIT. Each call installs a new listener with its own
     * fresh timer state. txtPleaseHold is a hint view owned by the caller that is shown during the
     * hold.
     */
    public void INIT(final TextView txtPleaseHold, final Event eventLong){
         setOnTouchListener(new OnTouchListener() {
             @Override
             public boolean onTouch(View v, MotionEvent event) {
                 switch (event.getAction()) {
                     case MotionEvent.ACTION_DOWN:
                         ((TextView)findViewById(R.id.txtLongButton)).setTextColor(textLongColor);

                         txtPleaseHold.setVisibility(View.VISIBLE);
                         txtPleaseHold.clearAnimation();
                         mAnimation.Main_Show(txtPleaseHold, 100, 0);
                         findViewById(R.id.viewAnimate).setVisibility(View.VISIBLE);
                         mAnimation.longClickScale(findViewById(R.id.viewAnimate), longClickDuration);

                         isLongPress = true;

                         // Drops the task left by an earlier press. For example, press at 0 ms,
                         // release at 300 and press again at 600: without this, the first task
                         // would run at 1000, find the flag set and fire after only 400 ms of the
                         // second hold.
                         if(handler!=null) {
                             handler.removeCallbacks(runnable);
                         }
                         // The handler posts to the thread that handles touches, so the callback
                         // runs on the UI thread.
                         handler = new Handler();
                         handler.postDelayed(runnable, longClickDuration);
                         break;
                     case MotionEvent.ACTION_UP:
                     case MotionEvent.ACTION_CANCEL:

                         ((TextView)findViewById(R.id.txtLongButton)).setTextColor(textColor);

                         txtPleaseHold.clearAnimation();
                         // Once the hide animation ends, the hint becomes invisible but still
                         // keeps its space in the layout.
                         mAnimation.Main_Hide(txtPleaseHold, 450, 200).setAnimationListener(new Animation.AnimationListener() {
                             @Override
                             public void onAnimationStart(Animation animation) {
                             }

                             @Override
                             public void onAnimationEnd(Animation animation) {
                                 txtPleaseHold.clearAnimation();
                                 txtPleaseHold.setVisibility(View.INVISIBLE);
                             }

                             @Override
                             public void onAnimationRepeat(Animation animation) {
                             }
                         });
                         findViewById(R.id.viewAnimate).clearAnimation();
                         findViewById(R.id.viewAnimate).setVisibility(View.GONE);

                         // The posted task is not removed on release. It still runs, but with the
                         // flag cleared it does nothing.
                         isLongPress = false;
                         break;
                 }

                 // Consuming every event, including DOWN, is what makes the later UP or CANCEL
                 // reach this listener.
                 return true;
             }

             // The delay in milliseconds, used both for the overlay animation and for the posted
             // task.
             int longClickDuration = 1000;
             boolean isLongPress = false;
             Handler handler;
             // Fires the long-click event if the button is still held after the delay
             Runnable runnable = new Runnable() {

                 @Override
                 public void run() {
                     // This runs after the delay and checks whether the finger is still down.
                     if (isLongPress) {
                         eventLong.OnLongClick();
                     }
                 }
             };
         });
    }
}
