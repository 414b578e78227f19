package ir.taldevia.mafiaclassic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: starts the app with the stand-in server and prints the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenDump {
	@Test
	public void show() throws Exception {
		AppDriver app = AppDriver.start();
		System.out.println("=== screen ===\n" + app.screen());
		app.screenshot("target/screen.png");
		System.out.println("picture: target/screen.png");
	}
}
