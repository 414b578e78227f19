package ir.taldevia.mafiaclassic;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultHttpDataSource;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * The host can't decode media3's video, so the player's downloads are held (the player stays
 * buffering, raising no error) and the shop tests hand the player's states on themselves.
 */
@Implements(value = DefaultHttpDataSource.class, isInAndroidSdk = false)
public class ShadowHeldDownload {
	@Implementation
	public long open(DataSpec dataSpec) throws IOException {
		try {
			Thread.sleep(Long.MAX_VALUE);
		} catch (InterruptedException e) {
			throw new InterruptedIOException();
		}
		return 0;
	}
}
