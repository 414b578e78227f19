/*
 * Builds and immediately starts view tween animations (alpha, scale, translate, rotate and sets of
 * these) on a given View. All but one are static helpers; Main_Fade is the only instance method.
 * Each helper makes a fresh Animation, sets its timing, interpolator, repeat and fill options,
 * calls view.startAnimation and often returns the animation so the caller can attach a listener or
 * cancel it. No state is shared between calls; the only chaining is Main_Fade, whose end callback
 * swaps a parent's children and then calls Main_Show. RELATIVE_TO_SELF values are multiples of the
 * view's own width or height, and these animations change only how a view is drawn, not its layout
 * position or touch area.
 */
package ir.taldevia.mafiaclassic.General;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import ir.taldevia.mafiaclassic.R;

/**
 * Holds no fields, so every call stands alone; an instance is only needed for Main_Fade.
 */
public class mAnimation {

    /**
     * Cross-fades between screens inside one container: oldView fades out, then Parent is emptied,
     * NewView is added and faded in. The same duration and offset are used for both halves, so the
     * offset delays each half. For duration 300 and offSet 100, the old view fades from about 100
     * to 400 ms, and the new view starts its fade about 100 ms after that.
     */
    public void Main_Fade(final View NewView, final View oldView, final ViewGroup Parent, final int duration, final long offSet) {
        final Animation fadeOUT = new AlphaAnimation(1, 0);

        // false means the set does not force one interpolator on its children; the set's duration,
        // offset and fill settings are the ones that take effect here.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(fadeOUT);
        set.setDuration(duration);
        // Fill-after keeps oldView drawn fully transparent once the fade ends, so it does not
        // flash back to opaque before it is removed.
        set.setFillEnabled(true);
        set.setFillAfter(true);
        set.setStartOffset(offSet);

        oldView.startAnimation(set);
        // The listener is attached after startAnimation; the end callback still arrives, because
        // the animation only advances on later draw passes.
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // removeAllViews drops every child of Parent, not just oldView, so Parent must
                // hold only what this transition replaces.
                Parent.removeAllViews();
                Parent.addView(NewView);
                // Called through the class because Main_Show is static; it starts the fade-in on
                // NewView right after the add.
                mAnimation.Main_Show(NewView,duration,offSet);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Fades a view in from transparent to opaque after offSet ms and holds it opaque through
     * fill-after. The started set is returned so callers can listen for its end.
     */
    public static Animation Main_Show(View view, int duration, long offSet) {
        final Animation fadeIn = new AlphaAnimation(0, 1);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(fadeIn);
        set.setDuration(duration);
        set.setFillEnabled(true);
        set.setFillAfter(true);
        set.setStartOffset(offSet);

        view.startAnimation(set);

        return set;
    }

    /**
     * Mirror of Main_Show: fades from opaque to transparent and, because of fill-after, keeps
     * drawing the view invisible. Its visibility flag is left unchanged, so the view still takes
     * layout space.
     */
    public static Animation Main_Hide(View view, int duration, long offSet) {
        final Animation fadeOut = new AlphaAnimation(1, 0);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(fadeOut);
        set.setDuration(duration);
        set.setFillEnabled(true);
        set.setFillAfter(true);
        set.setStartOffset(offSet);

        view.startAnimation(set);

        return set;
    }

    /**
     * Scales about the view's center (pivot 0.5, 0.5) from the from-factors to the to-factors and
     * holds the end size. The argument order is fromX, fromY, toX, toY; it is rearranged into the
     * constructor's fromX, toX, fromY, toY order.
     */
    public static Animation myScale(View view, float fromX, float fromY, float toX, float toY, long startOffSet, int duration) {

        Animation scaleUP = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF
                , 0.5f);
        scaleUP.setDuration(duration);
        scaleUP.setInterpolator(new FastOutSlowInInterpolator());
        scaleUP.setStartOffset(startOffSet);
        scaleUP.setFillEnabled(true);
        scaleUP.setFillAfter(true);
        view.startAnimation(scaleUP);

        return scaleUP;
    }

    /**
     * Blinks a view three times: a repeat count of 2 with REVERSE gives three 500 ms passes, 0→1,
     * 1→0, 0→1, so 1500 ms in all. Without fill-after the view is drawn normally once it finishes.
     */
    public static void TimerShow(View view) {

        Animation timerANIM = new AlphaAnimation(0, 1);
        timerANIM.setDuration(500);
        timerANIM.setInterpolator(new LinearOutSlowInInterpolator());
        timerANIM.setRepeatMode(Animation.REVERSE);
        timerANIM.setRepeatCount(2);
        view.startAnimation(timerANIM);
    }

    /**
     * Makes the view visible first, so the growth can be seen, then scales it from nothing to full
     * size with the pivot at its top-left corner. It grows right and down from that corner in 300
     * ms. The overshoot curve briefly passes full size before settling.
     */
    public static void myScaleOpenMenu(View view) {
        view.setVisibility(View.VISIBLE);
        Animation scaleUP = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF
                , 0);
        scaleUP.setDuration(300);
        scaleUP.setInterpolator(new OvershootInterpolator());
        scaleUP.setFillEnabled(true);
        scaleUP.setFillAfter(true);
        view.startAnimation(scaleUP);

    }

    /**
     * Shrinks about the same top-left pivot as myScaleOpenMenu over 300 ms and holds the zero
     * size. Visibility is not changed, so the view stays VISIBLE but is drawn at zero size.
     */
    public static void myScaleCloseMenu(View view) {
        Animation scaleDown = new ScaleAnimation(1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF
                , 0);
        scaleDown.setDuration(300);
        scaleDown.setInterpolator(new FastOutSlowInInterpolator());
        scaleDown.setFillEnabled(true);
        scaleDown.setFillAfter(true);
        view.startAnimation(scaleDown);


    }

    /**
     * Same as myScale, except that the pivot is at the horizontal center of the top edge (pivotY
     * 0). The top edge stays fixed and the view grows or shrinks downward.
     */
    public static Animation myScale_fromBottom(View view, float fromX, float fromY, float toX, float toY, long startOffSet, int duration) {

        Animation scaleUP = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF
                , 0f);
        scaleUP.setDuration(duration);
        scaleUP.setInterpolator(new FastOutSlowInInterpolator());
        scaleUP.setStartOffset(startOffSet);
        scaleUP.setFillEnabled(true);
        scaleUP.setFillAfter(true);
        view.startAnimation(scaleUP);

        return scaleUP;
    }

    /**
     * Pivot at the horizontal center of the bottom edge (pivotY 1), so the bottom edge stays fixed
     * while the view scales upward. It uses a linear curve, unlike the other scale helpers.
     */
    public static Animation myScale_fromTop(View view, float fromX, float fromY, float toX, float toY, long startOffSet, int duration) {

        Animation scaleUP = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF
                , 1f);
        scaleUP.setDuration(duration);
        scaleUP.setInterpolator(new LinearInterpolator());
        scaleUP.setStartOffset(startOffSet);
        scaleUP.setFillEnabled(true);
        scaleUP.setFillAfter(true);
        view.startAnimation(scaleUP);

        return scaleUP;
    }

    /**
     * Plain alpha 0→1 with a delay and fill-after, returned for listeners. myFadeOut below is its
     * 1→0 mirror.
     */
    public static Animation myFadeIn(View view, long startOffSet, int duration) {
        Animation fadeIn = new AlphaAnimation(0, 1);

        fadeIn.setDuration(duration);

        fadeIn.setStartOffset(startOffSet);
        fadeIn.setFillEnabled(true);
        fadeIn.setFillAfter(true);
        view.startAnimation(fadeIn);

        return fadeIn;
    }

    public static Animation myFadeOut(View view, long startOffSet, int duration) {
        Animation fadeOut = new AlphaAnimation(1, 0);

        fadeOut.setDuration(duration);

        fadeOut.setStartOffset(startOffSet);
        fadeOut.setFillEnabled(true);
        fadeOut.setFillAfter(true);
        view.startAnimation(fadeOut);

        return fadeOut;
    }
    /**
     * Yfrom is a multiple of the view's own height, and being an int it only allows whole heights.
     * With -1, the view starts one height above its place and slides down into it.
     */
    public static Animation myTransInTop(View view, long startOffSet, int duration,int Yfrom) {
        // Only the Y start differs from zero, so the motion is purely vertical and ends at the
        // view's laid-out place.
        Animation transIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF,Yfrom,
                Animation.RELATIVE_TO_SELF, 0
        );


        transIn.setDuration(duration);

        transIn.setStartOffset(startOffSet);
        transIn.setFillEnabled(true);
        transIn.setFillAfter(true);
        view.startAnimation(transIn);

        return transIn;
    }

    /**
     * Moves the view from its place to Yto heights away and holds it there. For example, Yto = -1
     * ends one full height above its place, and Yto = 1 ends one height below.
     */
    public static Animation myTransOutTop(View view, long startOffSet, int duration,int Yto) {
        Animation transOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF, Yto
        );


        transOut.setDuration(duration);

        transOut.setStartOffset(startOffSet);
        transOut.setFillEnabled(true);
        transOut.setFillAfter(true);
        view.startAnimation(transOut);

        return transOut;
    }

    /**
     * Horizontal counterpart of myTransOutTop: it ends Xto widths away (negative means left) and
     * holds that position.
     */
    public static Animation myTransOutLeft(View view, long startOffSet, int duration,int Xto) {
        Animation transOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, Xto,
                Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF, 0
        );


        transOut.setDuration(duration);

        transOut.setStartOffset(startOffSet);
        transOut.setFillEnabled(true);
        transOut.setFillAfter(true);
        view.startAnimation(transOut);

        return transOut;
    }

    /**
     * Slides in vertically from TopCo heights away while fading in, using one duration and offset
     * for both. TopCo is a float, so fractions work: -0.5 starts half a height above the final
     * place.
     */
    public static Animation TransAnimFinishFromTop(View view, long startOffSet, int duration, float TopCo) {

        AnimationSet set = new AnimationSet(false);

        Animation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, TopCo,
                Animation.RELATIVE_TO_SELF, 0f
        );
        Animation alpha = new AlphaAnimation(0, 1);

        set.setDuration(duration);

        set.setStartOffset(startOffSet);
        set.setFillEnabled(true);
        set.setFillAfter(true);
        set.addAnimation(trans);
        set.addAnimation(alpha);
        view.startAnimation(set);

        return set;
    }

    public static Animation ScaleAnimFinishCenter(View view, long startOffset, int duration) {

        AnimationSet set = new AnimationSet(false);

        // Starts at three times the view's size about its center and shrinks to normal while
        // fading in, so it lands into place.
        final Animation scale = new ScaleAnimation(3, 1, 3, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF
                , 0.5f);
        // Tension 0.5 is below the default of 2, so the shrink dips only slightly under normal
        // size before settling.
        scale.setInterpolator(new OvershootInterpolator(0.5f));
        final Animation alpha = new AlphaAnimation(0, 1);

        set.setDuration(duration);

        set.setStartOffset(startOffset);
        set.setFillEnabled(true);
        set.setFillAfter(true);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        view.startAnimation(set);

        return set;

    }

    /**
     * Plays the animation loaded from R.anim.press_click; its timing and effect are defined in
     * that resource, not here.
     */
    public static void PressClick(final View view) {

        final Animation press = AnimationUtils.loadAnimation(view.getContext(), R.anim.press_click);
        view.startAnimation(press);

    }

    /**
     * Slides in from Xfrom widths away to the view's place, with an overshoot past the target.
     * myTransInRight below builds exactly the same animation, so the sign of Xfrom alone picks the
     * side it enters from.
     */
    public static Animation myTransInLeft(View view, long startOffSet, int duration, int Xfrom) {

        Animation TransIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, Xfrom,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0
        );
        TransIn.setDuration(duration);

        TransIn.setStartOffset(startOffSet);
        TransIn.setFillEnabled(true);
        TransIn.setFillAfter(true);
        TransIn.setInterpolator(new OvershootInterpolator());
        view.startAnimation(TransIn);

        return TransIn;
    }

    public static Animation myTransInRight(View view, long startOffSet, int duration, int Xfrom) {

        Animation TransIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, Xfrom,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0
        );
        TransIn.setDuration(duration);

        TransIn.setStartOffset(startOffSet);
        TransIn.setFillEnabled(true);
        TransIn.setFillAfter(true);
        TransIn.setInterpolator(new OvershootInterpolator());
        view.startAnimation(TransIn);

        return TransIn;
    }

    /**
     * Moves horizontally between two width-relative positions given as floats and holds the end
     * one. Both ends are free, so it can also move a view that is already offset.
     */
    public static Animation myTransOutLR(View view, long startOffSet, int duration, float Xfrom, float Xto) {

        Animation TransOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, Xfrom,
                Animation.RELATIVE_TO_SELF, Xto,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0
        );
        TransOut.setDuration(duration);

        TransOut.setStartOffset(startOffSet);

        TransOut.setFillEnabled(true);
        TransOut.setFillAfter(true);
        view.startAnimation(TransOut);

        return TransOut;
    }

    /**
     * Scales about a point 95% across and 95% down the view, near its bottom-right corner. Scaling
     * up therefore grows mostly toward the top-left.
     */
    public static Animation townScale(View view, float fromX, float fromY, float toX, float toY, long startOffSet, int duration) {

        Animation scaleUP = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.95f, Animation.RELATIVE_TO_SELF
                , 0.95f);
        scaleUP.setDuration(duration);
        scaleUP.setStartOffset(startOffSet);
        scaleUP.setFillEnabled(true);
        scaleUP.setFillAfter(true);
        view.startAnimation(scaleUP);

        return scaleUP;
    }

    /**
     * A 1 ms translate with fill-after works as an instant jump: the view is drawn shifted right
     * by `to` pixels (absolute, since the four-float constructor is used) and stays there. Only
     * the drawing moves, not the layout.
     */
    public static void TransYekSevom(View view, int to) {
        Animation trans = new TranslateAnimation(0, to, 0, 0);
        trans.setDuration(1);
        trans.setFillEnabled(true);
        trans.setFillAfter(true);
        view.startAnimation(trans);

    }

    /**
     * Pulses forever about the center between the two sizes, reversing each pass. The argument
     * order here is fromX, ToX, fromY, ToY, unlike myScale and nabz. Nothing is returned, so the
     * caller must use view.clearAnimation() to stop it.
     */
    public static void myCoinAnim(View view, long startOffSet, int duration, float fromX, float ToX, float fromY, float ToY) {

        Animation scale = new ScaleAnimation(fromX, ToX, fromY, ToY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF
                , 0.5f);
        scale.setDuration(duration);
        scale.setStartOffset(startOffSet);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(Animation.INFINITE);
        view.startAnimation(scale);
    }

    /**
     * Shakes the view 15 px right and back. A repeat count of 9 with REVERSE gives ten 50 ms
     * passes (500 ms). Because the tenth pass runs in reverse, the shake ends at the starting
     * position, and no fill is kept.
     */
    public static void Viberation(View view) {

        Animation trans = new TranslateAnimation(0, 15, 0, 0);
        trans.setDuration(50);
        trans.setFillEnabled(false);
        trans.setFillAfter(false);
        trans.setStartOffset(0);
        trans.setRepeatMode(Animation.REVERSE);
        trans.setRepeatCount(9);
        view.startAnimation(trans);

    }

    /**
     * Scales about the center and changes alpha together, with no start offset. Duration and fill
     * are set on each child and on the set, so the view holds the final size and alpha.
     */
    public static Animation mProgressAnim(View view, int duration, float fromScaleX, float toScaleX, float fromScaleY,
                                          float toScaleY, float fromAlpha, float toAlpha) {
        Animation scale = new ScaleAnimation(fromScaleX, toScaleX, fromScaleY, toScaleY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF
                , 0.5f);
        scale.setDuration(duration);
        scale.setFillEnabled(true);
        scale.setFillAfter(true);
        Animation alpha = new AlphaAnimation(fromAlpha, toAlpha);
        alpha.setDuration(duration);
        alpha.setFillEnabled(true);
        alpha.setFillAfter(true);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        set.setFillEnabled(true);
        set.setFillAfter(true);
        view.startAnimation(set);
        return set;

    }

    /**
     * Same pivot and argument order as myScale, but it repeats forever in reverse, so it pulses
     * between the two sizes until cancelled through the returned animation.
     */
    public static Animation nabz(View view, float fromX, float fromY, float toX, float toY, long startOffSet, int duration) {

        Animation scaleUP = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF
                , 0.5f);
        scaleUP.setDuration(duration);
        scaleUP.setInterpolator(new FastOutSlowInInterpolator());
        scaleUP.setStartOffset(startOffSet);
        scaleUP.setRepeatMode(Animation.REVERSE);
        scaleUP.setRepeatCount(Animation.INFINITE);
        scaleUP.setFillEnabled(true);
        scaleUP.setFillAfter(true);
        view.startAnimation(scaleUP);

        return scaleUP;
    }

    public static Animation stickTothePage(View view, float fromX, float fromY, float toX, float toY, long startOffSet, int duration) {

        Animation scaleUP = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF
                , 0.5f);
        scaleUP.setDuration(duration);
        scaleUP.setInterpolator(new FastOutSlowInInterpolator());
        // This overshoot curve is the one in effect, because each setInterpolator call replaces
        // the earlier one. The scale therefore passes the target size before settling.
        scaleUP.setInterpolator(new OvershootInterpolator());
        scaleUP.setStartOffset(startOffSet);
        scaleUP.setFillEnabled(true);
        scaleUP.setFillAfter(true);
        view.startAnimation(scaleUP);

        return scaleUP;
    }

    /**
     * Uses RELATIVE_TO_PARENT, so the positions are fractions of the parent's size, not the
     * view's: fromX 0 to toX 1 crosses the full parent width. RESTART makes each loop jump back to
     * the start instead of returning.
     */
    public static Animation repeatedTrans(View view, float fromX, float fromY, float toX, float toY, long startOffSet, int duration) {

        Animation repeatedTRANS = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, fromY
                , Animation.RELATIVE_TO_PARENT, toY);

        repeatedTRANS.setDuration(duration);
        repeatedTRANS.setStartOffset(startOffSet);
        repeatedTRANS.setFillEnabled(true);
        repeatedTRANS.setFillAfter(true);
        repeatedTRANS.setRepeatMode(Animation.RESTART);
        repeatedTRANS.setRepeatCount(Animation.INFINITE);
        view.startAnimation(repeatedTRANS);

        return repeatedTRANS;

    }

    /**
     * Argument order is fromX, toX, fromY, toY, in self-relative units. It loops forever with a
     * linear curve, jumping back to the start on each pass, which suits steady scrolling motion.
     */
    public static Animation myTrans(View view, float fromX, float toX, float fromY, float toY, long startOffSet, int duration) {

        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);

        anim.setDuration(duration);
        anim.setStartOffset(startOffSet);
        anim.setFillEnabled(true);
        anim.setFillAfter(false);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatMode(Animation.RESTART);
        anim.setRepeatCount(Animation.INFINITE);

        view.startAnimation(anim);

        return anim;
    }


    /**
     * A slow sway of 15 px right and back, each pass 1000 ms, starting after startOff ms. It
     * repeats forever and is not returned, so it stops only when the view's animation is cleared.
     */
    public static void ViberationR(View view, long startOff) {

        Animation trans = new TranslateAnimation(0, 15, 0, 0);
        trans.setDuration(1000);
        trans.setFillEnabled(false);
        trans.setFillAfter(false);
        trans.setStartOffset(startOff);
        trans.setRepeatMode(Animation.REVERSE);
        trans.setRepeatCount(Animation.INFINITE);
        view.startAnimation(trans);
    }

    /**
     * Loops an alpha change and a self-relative move together forever. The set's duration and
     * offset are applied to both children, and the translate gets its timing only from the set.
     */
    public static Animation fadeTransFade(View view, float fromAlpha, float toAlpha, float fromX, float toX, float fromY, float toY, long startOffSet, int duration) {

        Animation fadeIn = new AlphaAnimation(fromAlpha, toAlpha);
        fadeIn.setDuration(duration);
        fadeIn.setStartOffset(startOffSet);
        fadeIn.setRepeatCount(Animation.INFINITE);

        TranslateAnimation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX
                , Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, fromY
                , Animation.RELATIVE_TO_SELF, toY);
        transAnim.setRepeatCount(Animation.INFINITE);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(fadeIn);
        set.addAnimation(transAnim);

        set.setDuration(duration);
        set.setStartOffset(startOffSet);
        set.setFillEnabled(true);
        set.setFillAfter(true);
        set.setInterpolator(new FastOutSlowInInterpolator());
        set.setRepeatMode(Animation.RESTART);
        set.setRepeatCount(Animation.INFINITE);

        view.startAnimation(set);

        return set;

    }

    /**
     * Rises from one full height below into place while fading in, both over the same duration
     * after the offset.
     */
    public static void AlphaAndTranslate(View view, int duration, long startOffSet) {
        AlphaAnimation Alpha = new AlphaAnimation(0, 1);
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0
        );

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(Alpha);
        set.addAnimation(translate);
        set.setDuration(duration);
        set.setFillEnabled(true);
        set.setFillAfter(true);
        set.setStartOffset(startOffSet);
        view.startAnimation(set);
    }

    /**
     * Grows from 15% to full size while spinning about the center by 270 degrees per turn. turns =
     * 2 gives 540 degrees, so the final angle is 180 degrees, and fill-after holds it there.
     */
    public static Animation ScaleAndRotate(View view, int duration, long offSet, int turns) {
        ScaleAnimation Anim1_Scale = new ScaleAnimation(0.15f, 1, 0.15f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF
                , 0.5f);

        RotateAnimation Anim2_Rotate = new RotateAnimation(0.0f,
                270 * turns,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(Anim1_Scale);
        set.addAnimation(Anim2_Rotate);
        set.setDuration(duration);
        set.setFillEnabled(true);
        set.setFillAfter(true);
        set.setStartOffset(offSet);
        view.startAnimation(set);

        return set;
    }

    /**
     * Starts one full width to the right and slides left into place in 600 ms, with an overshoot.
     * The int offset is the start delay in ms.
     */
    public static Animation animToLeft(View view, int offset) {
        Animation slideRL = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );

        slideRL.setDuration(600);
        slideRL.setStartOffset(offset);
        slideRL.setFillEnabled(true);
        slideRL.setFillAfter(true);
        slideRL.setInterpolator(new OvershootInterpolator());
        view.startAnimation(slideRL);

        return slideRL;
    }
    /**
     * Starts one height above its place and drops down into it in 600 ms with an overshoot.
     * animToTop below is the reverse: it rises from one height below with a smooth curve and no
     * overshoot.
     */
    public static Animation animToDown(View view, int offset) {
        Animation slideDown = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f
        );

        slideDown.setDuration(600);
        slideDown.setStartOffset(offset);
        slideDown.setFillEnabled(true);
        slideDown.setFillAfter(true);
        slideDown.setInterpolator(new OvershootInterpolator());
        view.startAnimation(slideDown);

        return slideDown;
    }
    public static Animation animToTop(View view, int offset) {
        Animation slideUp = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f
        );

        slideUp.setDuration(600);
        slideUp.setStartOffset(offset);
        slideUp.setFillEnabled(true);
        slideUp.setFillAfter(true);
        slideUp.setInterpolator(new FastOutSlowInInterpolator());
        view.startAnimation(slideUp);

        return slideUp;
    }

    /**
     * One full turn, with the pivot at the horizontal center and 36% down the view. The overshoot
     * curve spins slightly past 360 degrees before settling.
     */
    public static void RotateOne(View view, int duration) {
        Animation Anim1_Rotate = new RotateAnimation(0.0f,
                360, 
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.36f);

        AnimationSet set = new AnimationSet(false);
        Anim1_Rotate.setInterpolator(new OvershootInterpolator());
        set.addAnimation(Anim1_Rotate);
        set.setDuration(duration);
        set.setFillEnabled(true);
        set.setFillAfter(true);
        set.setStartOffset(0);
        view.startAnimation(set);
    }

    /**
     * Spins forever, one linear turn every 3000 ms, while fading in over the first 300 ms. The set
     * has no duration of its own, so each child keeps its own timing. The returned value is
     * discarded, so stopping needs view.clearAnimation().
     */
    public static void FadeRotateInfinate(View view) {

        RotateAnimation Anim1_Rotate = new RotateAnimation(0.0f,
                360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        Anim1_Rotate.setDuration(3000);
        Anim1_Rotate.setInterpolator(new LinearInterpolator());
        Anim1_Rotate.setFillEnabled(true);
        Anim1_Rotate.setFillAfter(true);
        Anim1_Rotate.setRepeatMode(Animation.RESTART);
        Anim1_Rotate.setRepeatCount(Animation.INFINITE);
        Anim1_Rotate.setStartOffset(0);

        Animation fadeIN = new AlphaAnimation(0, 1);
        fadeIN.setDuration(300);
        fadeIN.setFillEnabled(true);
        fadeIN.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);

        set.addAnimation(Anim1_Rotate);
        set.addAnimation(fadeIN);

        view.startAnimation(set);
    }

    /**
     * Same as FadeRotateInfinate, but each turn takes 5000 ms and the pivot is 49% down.
     * RotateInfinateButtonSpeedy below differs only in turning every 500 ms, ten times as fast.
     */
    public static void RotateInfinateButtonNormal(View view) {

        RotateAnimation Anim1_Rotate = new RotateAnimation(0.0f,
                360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.49f);
        Anim1_Rotate.setDuration(5000);
        Anim1_Rotate.setInterpolator(new LinearInterpolator());
        Anim1_Rotate.setFillEnabled(true);
        Anim1_Rotate.setFillAfter(true);
        Anim1_Rotate.setRepeatMode(Animation.RESTART);
        Anim1_Rotate.setRepeatCount(Animation.INFINITE);
        Anim1_Rotate.setStartOffset(0);

        Animation fadeIN = new AlphaAnimation(0, 1);
        fadeIN.setDuration(300);
        fadeIN.setFillEnabled(true);
        fadeIN.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);

        set.addAnimation(Anim1_Rotate);
        set.addAnimation(fadeIN);

        view.startAnimation(set);
    }

    public static void RotateInfinateButtonSpeedy(View view) {

        RotateAnimation Anim1_Rotate = new RotateAnimation(0.0f,
                360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.49f);
        Anim1_Rotate.setDuration(500);
        Anim1_Rotate.setInterpolator(new LinearInterpolator());
        Anim1_Rotate.setFillEnabled(true);
        Anim1_Rotate.setFillAfter(true);
        Anim1_Rotate.setRepeatMode(Animation.RESTART);
        Anim1_Rotate.setRepeatCount(Animation.INFINITE);
        Anim1_Rotate.setStartOffset(0);

        Animation fadeIN = new AlphaAnimation(0, 1);
        fadeIN.setDuration(300);
        fadeIN.setFillEnabled(true);
        fadeIN.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);

        set.addAnimation(Anim1_Rotate);
        set.addAnimation(fadeIN);

        view.startAnimation(set);
    }

    /**
     * Blinks forever from invisible to visible and back, 200 ms per pass, after a 300 ms delay.
     */
    public static void ReapeatShow(View view) {

        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(200);
        animation.setInterpolator(new LinearInterpolator());

        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setStartOffset(300);
        view.startAnimation(animation);

    }

    /**
     * Sways sideways forever between the view's place and 5% of its width to the right.
     * ReapeatTransLeft_2 uses the range -5% to 0 (left of its place), and ReapeatTransRight runs
     * from 5% back to 0. Each pass takes 800 ms and reverses.
     */
    public static void ReapeatTransLeft(View view) {

        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.05f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);

        anim.setDuration(800);

        anim.setInterpolator(new FastOutSlowInInterpolator());
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

        view.startAnimation(anim);

    }
    public static void ReapeatTransLeft_2(View view) {

        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -0.05f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);

        anim.setDuration(800);

        anim.setInterpolator(new FastOutSlowInInterpolator());
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

        view.startAnimation(anim);

    }

    public static void ReapeatTransRight(View view) {

        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.05f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);

        anim.setDuration(800);

        anim.setInterpolator(new FastOutSlowInInterpolator());
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

        view.startAnimation(anim);

    }

    /**
     * Slides up from one height below into place, after startOffSet ms.
     */
    public static void ToastFromDown(View view, int duration, int startOffSet) {

        Animation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f
        );

        trans.setInterpolator(new FastOutSlowInInterpolator());
        trans.setDuration(duration);
        trans.setFillEnabled(true);
        trans.setFillAfter(true);
        trans.setStartOffset(startOffSet);

        view.startAnimation(trans);
    }

    /**
     * Reverse of ToastFromDown: slides from its place down by one full height and, through
     * fill-after, stays drawn there.
     */
    public static void ToastEndToDown(View view, int duration, int startOffSet) {

        Animation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f
        );

        trans.setInterpolator(new FastOutSlowInInterpolator());
        trans.setDuration(duration);
        trans.setFillEnabled(true);
        trans.setFillAfter(true);
        trans.setStartOffset(startOffSet);

        view.startAnimation(trans);
    }

    /**
     * Same animation as ToastFromDown, but it is returned so the caller can react to its end.
     * ToastEndToDownAnim below does the same for ToastEndToDown.
     */
    public static Animation ToastFromDownAnim(View view, int duration, int startOffSet) {

        Animation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f
        );

        trans.setInterpolator(new FastOutSlowInInterpolator());
        trans.setDuration(duration);
        trans.setFillEnabled(true);
        trans.setFillAfter(true);
        trans.setStartOffset(startOffSet);

        view.startAnimation(trans);

        return trans;
    }

    public static Animation ToastEndToDownAnim(View view, int duration, int startOffSet) {

        Animation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f
        );

        trans.setInterpolator(new FastOutSlowInInterpolator());
        trans.setDuration(duration);
        trans.setFillEnabled(true);
        trans.setFillAfter(true);
        trans.setStartOffset(startOffSet);

        view.startAnimation(trans);

        return trans;
    }

    /**
     * A single 700 ms fade-in after a 300 ms delay, slowing toward the end. Without fill-after the
     * view returns to its normal drawing once it finishes.
     */
    public static void OneFade(View view) {
        Animation fadeIN = new AlphaAnimation(0, 1);
        fadeIN.setDuration(700);
        fadeIN.setStartOffset(300);
        fadeIN.setInterpolator(new DecelerateInterpolator());

        view.startAnimation(fadeIN);
    }

    /**
     * Blinks forever from opaque to transparent and back, every 500 ms, until the view's animation
     * is cleared.
     */
    public static void ReapeatFade2(View view) {
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(500);

        fadeOut.setRepeatMode(Animation.REVERSE);
        fadeOut.setRepeatCount(Animation.INFINITE);

        view.startAnimation(fadeOut);
    }


    /**
     * Waits 500 ms, then moves the view down by two of its heights over 3000 ms and holds it
     * there.
     */
    public static Animation TransToDown(View view) {
        Animation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 2f
        );
        trans.setDuration(3000);
        trans.setStartOffset(500);
        trans.setInterpolator(new FastOutSlowInInterpolator());
        trans.setFillEnabled(true);
        trans.setFillAfter(true);
        view.startAnimation(trans);
        return trans;
    }

    /**
     * Widths grow from 0 to full while heights stay at 1, about the horizontal center, so the view
     * spreads outward from a center line. Because the growth is linear, progress matches elapsed
     * time.
     */
    public static Animation longClickScale(View view,int duration){
        Animation scaleUP = new ScaleAnimation(0, 1, 1, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF
                , 1f);
        scaleUP.setDuration(duration);
        scaleUP.setInterpolator(new LinearInterpolator());
        scaleUP.setFillEnabled(true);
        scaleUP.setFillAfter(true);
        view.startAnimation(scaleUP);

        return scaleUP;
    }

}
