/*
 * Forwards each call unchanged to a SurfaceControl, SurfaceSyncGroup, MediaSessionService or
 * DefaultTimeBar API, keeping no state, so calls may come in any order.
 */
package androidx.tracing;

import android.view.SurfaceControl;
import android.window.SurfaceSyncGroup;

import androidx.media3.session.MediaSessionService;
import androidx.media3.ui.DefaultTimeBar;

import java.util.List;

/** Static wrappers around platform APIs that are only present on newer API levels. */
public final class ApiModelHelper {

	/**
	 * Builds a new transaction on each call, which the caller then owns.
	 */
	public static SurfaceControl.Transaction createTransaction() {
		return new SurfaceControl.Transaction();
	}

	/**
	 * str is passed as the sync group's name.
	 */
	public static SurfaceSyncGroup createSurfaceSyncGroup(String str) {
		return new SurfaceSyncGroup(str);
	}

	/**
	 * flags goes unchanged to Service.stopForeground(int).
	 */
	public static void stopForeground(MediaSessionService service, int flags) {
		service.stopForeground(flags);
	}

	/**
	 * The raw list is handed on as the view's gesture exclusion rectangles.
	 */
	public static void setSystemGestureExclusionRects(DefaultTimeBar defaultTimeBar, List list) {
		defaultTimeBar.setSystemGestureExclusionRects(list);
	}
}
