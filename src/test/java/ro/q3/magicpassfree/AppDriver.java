package ro.q3.magicpassfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;

import java.security.Permission;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app in Robolectric as a person would: from the launcher intent, through the screens
 * that each screen starts. System.exit, with which the app closes, throws AppClosed instead.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {
	static final String MASTER = "master-1";
	static final String CONF = "conf-1";

	/** Thrown where the app calls System.exit. */
	static class AppClosed extends SecurityException {
	}

	ActivityController<TPasword> read;

	@Before
	public void trapExit() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new AppClosed();
			}

			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}
		});
	}

	@After
	public void releaseExit() {
		System.setSecurityManager(null);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the seconds pass on the app's clock. */
	static void wait(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("setarisoft", Context.MODE_MULTI_PROCESS);
	}

	static String toast() {
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	static AlertDialog dialog() {
		idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	static CharSequence title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle();
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	static void pick(Activity screen, int spinnerId, int position) {
		((AdapterView<?>) screen.findViewById(spinnerId)).setSelection(position);
		idle();
	}

	static String text(Activity screen, int id) {
		return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
	}

	/** Runs `action`, in which the app must close. */
	static void closes(Runnable action) {
		try {
			action.run();
		} catch (RuntimeException e) {
			Throwable cause = e;
			while (!(cause instanceof AppClosed) && cause.getCause() != null) {
				cause = cause.getCause();
			}
			if (cause instanceof AppClosed) {
				return;
			}
			throw e;
		}
		throw new AssertionError("the app did not close");
	}

	/** Types the texts into the fields of the latest dialog (id, text, id, text ...) and presses OK. */
	static void answer(Object... idsAndTexts) {
		AlertDialog dialog = dialog();
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((EditText) dialog.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
		press(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	/** Starts the app in a new process (the last one's timers end with it), through the manifest's launcher intent. */
	TPasword launch() {
		if (read != null) {
			TPasword old = read.get();
			for (CountDownTimer timer : new CountDownTimer[] {TPasword.contorInchidere, old.contorPassConf,
					old.resetClipboard, old.resetCampPass}) {
				if (timer != null) {
					timer.cancel();
				}
			}
		}
		TPasword.xpmaster = "";
		TPasword.xpmasterSet = false;
		TPasword.xpConf = "";
		TPasword.xpConfSet = false;
		TPasword.decriptareOK = true;
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("ro.q3.magicpassfree");
		read = Robolectric.buildActivity(TPasword.class, launcher).setup();
		idle();
		return read.get();
	}

	/** Opens the screen that `from` started last, stopping `from` as Android does. */
	static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> type) {
		Intent intent = shadowOf(from.get()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		from.pause().stop();
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		idle();
		return screen;
	}

	/** Hands the result of the finished screen `from` back to `to`, which comes to the front. */
	static void back(ActivityController<?> to, ActivityController<?> from) {
		shadowOf(to.get()).receiveResult(from.getIntent(), shadowOf(from.get()).getResultCode(),
				shadowOf(from.get()).getResultIntent());
		to.restart().resume();
		idle();
	}

	/** First start up to the master-password dialog: Help's first-start text, closed. */
	void closeFirstStartHelp() {
		launch();
		ActivityController<Help> help = next(read, Help.class);
		click(help.get(), R.id.helpCloseBut);
		back(read, help);
	}

	/** First start: Help's first-start text, closed, then the master and confirmation passwords. */
	TPasword firstStart() {
		closeFirstStartHelp();
		answer(R.id.mpassword, MASTER, R.id.mpasswordConf, MASTER);
		answer(R.id.confpassword, CONF, R.id.confpassword1, CONF);
		return read.get();
	}

	/** A later start, logged in with `master`. */
	TPasword laterStart(String master) {
		launch();
		answer(R.id.mpassword, master);
		return read.get();
	}

	/** The screen's menu items Info, Help and FAQ open Help at the sections given. */
	static void helpItemsOpen(Activity screen, String info, String help) {
		int[] items = {R.id.buttMenuOne, R.id.buttMenuTwo, R.id.buttMenuThree};
		String[] sections = {info, help, "FAQ"};
		for (int i = 0; i < items.length; i++) {
			shadowOf(screen).clickMenuItem(items[i]);
			assertTrue(shadowOf(screen).getNextStartedActivity().getBooleanExtra(sections[i], false));
		}
	}

	/** The Read screen's menu item `item` opens a screen of type `type`. */
	<T extends Activity> ActivityController<T> fromMenu(int item, Class<T> type) {
		shadowOf(read.get()).clickMenuItem(item);
		return next(read, type);
	}
}
