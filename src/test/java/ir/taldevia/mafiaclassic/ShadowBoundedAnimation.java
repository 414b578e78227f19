package ir.taldevia.mafiaclassic;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.animation.Animation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host runs a view animation's frames at once, moving its clock on by a frame each; an endless
 * animation would never give the main looper back, so here it repeats once.
 */
@Implements(Animation.class)
public class ShadowBoundedAnimation {
	@RealObject
	private Animation realAnimation;

	@Implementation
	protected void setRepeatCount(int repeatCount) {
		reflector(AnimationReflector.class, realAnimation).setRepeatCount(repeatCount == Animation.INFINITE ? 1 : repeatCount);
	}

	@ForType(Animation.class)
	interface AnimationReflector {
		@Direct
		void setRepeatCount(int repeatCount);
	}
}
