package ro.q3.magicpassfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start example, not a test: runs the app in its host, Robolectric. It launches the app
 * through the manifest's launcher intent, opens the screen that the app asks for, and prints
 * what a person sees first. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("ro.q3.magicpassfree");
		Activity read = open(launcher);
		Activity next = open(shadowOf(read).getNextStartedActivity());
		System.out.println("== " + next.getTitle());
		System.out.println(((TextView) next.findViewById(R.id.helpHinttext)).getText());
	}

	static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> screen =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
