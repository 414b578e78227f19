/*
 * Starting the app through AppDriver must get past the splash to the main screen and show each of
 * the four tab buttons.
 */
package ir.taldevia.mafiaclassic;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashPassesToTheMainScreenWithItsTabs() {
		AppDriver app = AppDriver.start();
		for (int tab : new int[]{R.id.btnGame, R.id.btnEvent, R.id.btnStore, R.id.btnSetting}) {
			assertTrue(AppDriver.isShown(app.view(tab)));
		}
	}
}
