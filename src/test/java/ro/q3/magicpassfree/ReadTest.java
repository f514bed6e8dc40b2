/*
 * Drives the Read screen (TPasword) through login, password generation, timers, the file drawer,
 * exit and the menu. Each test begins with AppDriver's firstStart or laterStart and checks the
 * results through the setarisoft preferences, the clipboard, toasts and dialogs. derive recomputes
 * in the test the password genPass is expected to show. Timer tests advance the main looper's
 * clock with wait. closes catches the AppClosed thrown where the app exits.
 */
package ro.q3.magicpassfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

public class ReadTest extends AppDriver {
	@Test
	public void firstStartAsksBothPasswordsTwiceThenWritesDefaults() {
		launch();
		ActivityController<Help> help = next(read, Help.class);
		click(help.get(), R.id.helpCloseBut);
		// Closing Help on first start sets result code 32, which back hands to Read.
		assertEquals(32, shadowOf(help.get()).getResultCode());
		back(read, help);
		TPasword app = read.get();

		// On first start the master dialog shows mpasswordConf. A mismatch reopens the dialog with
		// a title starting with mpassTitluWrong.
		assertEquals(View.VISIBLE, dialog().findViewById(R.id.mpasswordConf).getVisibility());
		answer(R.id.mpassword, MASTER, R.id.mpasswordConf, "other");
		assertTrue(title(dialog()).toString().startsWith(app.getString(R.string.mpassTitluWrong)));
		answer(R.id.mpassword, MASTER, R.id.mpasswordConf, MASTER);
		// The stored Master value must not contain the password as typed. The MASTER default makes
		// a missing key fail too.
		assertFalse(settings().getString("Master", MASTER).contains(MASTER));

		assertEquals(app.getString(R.string.confPassTitlu), title(dialog()).toString());
		answer(R.id.confpassword, "", R.id.confpassword1, "");
		assertEquals(app.getString(R.string.confPassTitluWrong), title(dialog()).toString());
		answer(R.id.confpassword, CONF, R.id.confpassword1, CONF);

		// Values written once both passwords are set: 10 tries allowed, PrimaIncarcare cleared,
		// and 4 groups in groupPass.
		assertEquals(10, settings().getInt("NrIncercari_max", 0));
		assertFalse(settings().getBoolean("PrimaIncarcare", true));
		assertEquals(4, ((Spinner) app.findViewById(R.id.groupPass)).getCount());
	}

	@Test
	public void cancelInTheMasterDialogClosesTheApp() {
		closeFirstStartHelp();
		AlertDialog master = dialog();
		// The neutral button must end in System.exit, which the driver turns into AppClosed.
		closes(() -> press(master, AlertDialog.BUTTON_NEUTRAL));
		assertTrue(read.get().isFinishing());
	}

	@Test
	public void laterStartLogsInAndCountsWrongTries() {
		firstStart();
		launch();
		assertEquals(View.GONE, dialog().findViewById(R.id.mpasswordConf).getVisibility());
		answer(R.id.mpassword, "wrong");
		assertEquals(1, settings().getInt("NrIncercari", 0));
		// A wrong try raises NrIncercari to 1, and the title shows the tries left: 10 minus 1
		// gives 9.
		assertTrue(title(dialog()).toString().contains(read.get().getString(R.string.mpassTitluWrongNrInc1) + "9"));
		answer(R.id.mpassword, MASTER);
		// A correct login resets the counter. The -1 default makes a missing key fail.
		assertEquals(0, settings().getInt("NrIncercari", -1));
		assertEquals(4, ((Spinner) read.get().findViewById(R.id.groupPass)).getCount());
	}

	@Test
	public void lastWrongTryErasesSettingsAndNextStartIsFirstStart() {
		firstStart();
		launch();
		// Nine wrong tries leave one. The tenth closes the app and deletes setarisoft.xml, so the
		// next launch opens Help as on a first start.
		for (int i = 1; i < 10; i++) {
			answer(R.id.mpassword, "wrong");
		}
		closes(() -> answer(R.id.mpassword, "wrong"));
		assertFalse(new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/setarisoft.xml").exists());
		launch();
		next(read, Help.class);
	}

	@Test
	public void groupListsItsSitesAndTheRecordShowsItsOldDate() {
		TPasword app = firstStart();
		// All groups together list 4 sites and group 3 lists 2. Group 1 is the bank record, whose
		// old date ends with metDataOld, in red on yellow.
		assertEquals(4, ((Spinner) app.findViewById(R.id.site)).getCount());
		pick(app, R.id.groupPass, 3);
		assertEquals(2, ((Spinner) app.findViewById(R.id.site)).getCount());
		pick(app, R.id.groupPass, 1);
		Spinner site = (Spinner) app.findViewById(R.id.site);
		assertEquals("bank.example.com", site.getSelectedItem());
		assertEquals("client.1234", ((Spinner) app.findViewById(R.id.userName)).getSelectedItem());
		Spinner version = (Spinner) app.findViewById(R.id.verPass);
		assertEquals(app.getString(R.string.metSpinVerPassOld), version.getItemAtPosition(1));
		TextView date = (TextView) app.findViewById(R.id.textDate);
		assertTrue(date.getText().toString().endsWith(app.getString(R.string.metDataOld)));
		assertEquals(Color.YELLOW, ((ColorDrawable) date.getBackground()).getColor());
		assertEquals(Color.RED, date.getCurrentTextColor());
	}

	/**
	 * Hashes the UTF-8 input with SHA-256, then byte i, read unsigned (0 to 255), modulo the
	 * alphabet size picks character i. With a 10-character alphabet, byte 0xF3 (243) picks index
	 * 3. length must stay within the digest's 32 bytes.
	 */
	static String derive(String input, String alphabet, int length) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.UTF_8));
		StringBuilder password = new StringBuilder();
		for (int i = 0; i < length; i++) {
			password.append(alphabet.charAt((hash[i] & 0xFF) % alphabet.length()));
		}
		return password.toString();
	}

	/**
	 * The order is digits, lower, upper, symbols, and it matters, since each byte picks by index.
	 */
	static String all(TPasword app) {
		return app.getString(R.string.alfabetDefaultDigits) + app.getString(R.string.alfabetDefaultLower)
				+ app.getString(R.string.alfabetDefaultUpper) + app.getString(R.string.alfabetDefaultSymbol);
	}

	@Test
	public void generateDerivesTheRecordPasswordAndTheOtherVersionAnother() throws Exception {
		TPasword app = firstStart();
		click(app, R.id.genPass);
		String password = text(app, R.id.password);
		// For a record that isn't sensitive, the input is master, site, user name, the
		// metSpinVerPassNew label, then master again. This record uses all four classes and length
		// 32.
		String input = MASTER + "mail.example.com" + "jane.doe" + app.getString(R.string.metSpinVerPassNew) + MASTER;
		assertEquals(derive(input, all(app), 32), password);
		// Generating again gives the same password, while version entry 1 gives a different one of
		// the same length.
		click(app, R.id.genPass);
		assertEquals(password, text(app, R.id.password));
		pick(app, R.id.verPass, 1);
		assertEquals(32, text(app, R.id.password).length());
		assertNotEquals(password, text(app, R.id.password));
	}

	@Test
	public void sensitiveRecordAsksForTheConfirmationPasswordAndMixesItIn() throws Exception {
		firstStart();
		TPasword app = laterStart(MASTER);
		pick(app, R.id.groupPass, 1);
		click(app, R.id.genPass);
		// The sensitive record leaves the field empty after a later start, and asks for the
		// confirmation password first.
		assertEquals("", text(app, R.id.password));
		assertEquals(app.getString(R.string.confPassTitlu), title(dialog()).toString());
		answer(R.id.confpassword, CONF, R.id.confpassword1, CONF);
		String alphabet = app.getString(R.string.alfabetDefaultDigits) + app.getString(R.string.alfabetDefaultLower)
				+ app.getString(R.string.alfabetDefaultUpper);
		// CONF takes the place of the trailing master, the alphabet has no symbols, and the length
		// is 16.
		String input = MASTER + "bank.example.com" + "client.1234" + app.getString(R.string.metSpinVerPassNew) + CONF;
		assertEquals(derive(input, alphabet, 16), text(app, R.id.password));
	}

	@Test
	public void togglesHideAndShowTheCharacters() {
		closeFirstStartHelp();
		AlertDialog master = dialog();
		EditText field = (EditText) master.findViewById(R.id.mpassword);
		// Masking is read from the input-type variation. The master field starts visible until
		// starTextMPass masks it, while Read's password field starts masked until starTextPass
		// shows it.
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, field.getInputType() & InputType.TYPE_MASK_VARIATION);
		master.findViewById(R.id.starTextMPass).performClick();
		assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType() & InputType.TYPE_MASK_VARIATION);
		answer(R.id.mpassword, MASTER, R.id.mpasswordConf, MASTER);
		AlertDialog conf = dialog();
		conf.findViewById(R.id.starTextConfPass).performClick();
		assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD,
				((EditText) conf.findViewById(R.id.confpassword)).getInputType() & InputType.TYPE_MASK_VARIATION);
		answer(R.id.confpassword, CONF, R.id.confpassword1, CONF);
		TPasword app = read.get();
		EditText password = (EditText) app.findViewById(R.id.password);
		assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
		click(app, R.id.starTextPass);
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
	}

	/**
	 * An empty string here means the clip now holds empty text.
	 */
	static String clipboard() {
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
	}

	@Test
	public void copyThenEachTimerClearsWhatItKeeps() {
		firstStart();
		// Written before laterStart, so the new launch uses the 30, 90 and 120 second timers.
		settings().edit().putInt("Sec_to_reset_clipboard", 30).putInt("Sec_to_reset_camp_pass", 90)
				.putInt("Sec_to_reset_conf", 120).commit();
		TPasword app = laterStart(MASTER);
		pick(app, R.id.groupPass, 1);
		click(app, R.id.genPass);
		answer(R.id.confpassword, CONF, R.id.confpassword1, CONF);
		String password = text(app, R.id.password);
		click(app, R.id.copyPass);
		assertEquals(app.getString(R.string.msgCopyPass), toast());
		assertEquals(password, clipboard());
		// Counted from the copy: by 31 s the clipboard is empty but the field still holds the
		// password, by 91 s the field is empty, and by 121 s the confirmation password is dropped
		// with the xmsgFinalPassConf dialog.
		wait(31);
		assertEquals("", clipboard());
		assertEquals(password, text(app, R.id.password));
		wait(60);
		assertEquals("", text(app, R.id.password));
		assertTrue(TPasword.xpConfSet);
		wait(30);
		assertFalse(TPasword.xpConfSet);
		assertEquals(app.getString(R.string.xmsgFinalPassConf), shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void resetClearsFieldClipboardAndConfirmationPassword() {
		TPasword app = firstStart();
		pick(app, R.id.groupPass, 1);
		click(app, R.id.genPass);
		click(app, R.id.copyPass);
		// reset clears the field, the clipboard and the confirmation password, and the site list
		// returns to all 4.
		click(app, R.id.reset);
		assertEquals("", text(app, R.id.password));
		assertEquals("", clipboard());
		assertFalse(TPasword.xpConfSet);
		assertEquals(4, ((Spinner) app.findViewById(R.id.site)).getCount());
	}

	@Test
	public void randomPasswordUsesTheStoredClassesAndLength() {
		TPasword app = firstStart();
		click(app, R.id.butRandPass);
		// The default random length is 16. With Digit also cleared no class is left, which is
		// refused with butSaveEdit1 and opens Edit.
		assertEquals(16, text(app, R.id.password).length());
		settings().edit().putBoolean("Lower", false).putBoolean("Upper", false).putBoolean("Symbol", false).commit();
		click(app, R.id.butRandPass);
		assertTrue(text(app, R.id.password).matches("[0-9]{16}"));
		settings().edit().putBoolean("Digit", false).commit();
		click(app, R.id.butRandPass);
		assertEquals(app.getString(R.string.butSaveEdit1), toast());
		next(read, EditPassword.class);
	}

	@Test
	public void fileKeyThenReadShowsTheChosenFile() {
		TPasword app = firstStart();
		// butFileCrt with an empty field gives sdParolaCrt, and reading then reports the missing
		// key with sdMsgFisiereSavePassLipsa.
		click(app, R.id.butFileCrt);
		assertEquals(app.getString(R.string.sdParolaCrt), toast());
		((SlidingDrawer) app.findViewById(R.id.drawerDirector)).open();
		// The open drawer relabels its handle and shows the name field instead of the file
		// spinner.
		assertEquals(app.getString(R.string.handleClose), text(app, R.id.handle));
		assertEquals(View.VISIBLE, app.findViewById(R.id.numeFis).getVisibility());
		assertEquals(View.INVISIBLE, app.findViewById(R.id.numeFisSpinner).getVisibility());
		click(app, R.id.sdButFisRead);
		assertEquals(app.getString(R.string.sdMsgFisiereSavePassLipsa), toast());
		click(app, R.id.genPass);
		click(app, R.id.butFileCrt);
		// After genPass, butFileCrt answers sdPassRead. Reading then lists 3 files, and entry 1
		// shows sdContinutSecretkey.
		assertEquals(app.getString(R.string.sdPassRead), toast());
		click(app, R.id.sdButFisRead);
		Spinner files = (Spinner) app.findViewById(R.id.numeFisSpinner);
		assertEquals(View.VISIBLE, files.getVisibility());
		assertEquals(3, files.getCount());
		pick(app, R.id.numeFisSpinner, 1);
		assertEquals(app.getString(R.string.sdContinutSecretkey), text(app, R.id.cotinutFisRead));
	}

	@Test
	public void filesSaveNeedsNameAndKeyDeleteIsDemoNewAndEditSwitchTheFormDoneHidesTheKeyboard() {
		TPasword app = firstStart();
		((SlidingDrawer) app.findViewById(R.id.drawerDirector)).open();
		// Save checks the name first (sdMsgFisiereSave) and then the key. With both present it
		// answers demoVerion.
		click(app, R.id.sdButFisSave);
		assertEquals(app.getString(R.string.sdMsgFisiereSave), toast());
		((EditText) app.findViewById(R.id.numeFis)).setText("Notes");
		click(app, R.id.sdButFisSave);
		assertEquals(app.getString(R.string.sdMsgFisiereSavePassLipsa), toast());
		click(app, R.id.genPass);
		click(app, R.id.butFileCrt);
		click(app, R.id.sdButFisSave);
		assertEquals(app.getString(R.string.demoVerion), shadowOf(dialog()).getMessage().toString());
		click(app, R.id.sdButFisRead);
		// Read mode shows sdButFisEdit, which swaps the read-only text for the editable one.
		assertEquals(View.VISIBLE, app.findViewById(R.id.sdButFisEdit).getVisibility());
		click(app, R.id.sdButDelete);
		assertEquals(app.getString(R.string.demoVerion), shadowOf(dialog()).getMessage().toString());
		click(app, R.id.sdButFisEdit);
		assertEquals(View.VISIBLE, app.findViewById(R.id.cotinutFis).getVisibility());
		assertEquals(View.GONE, app.findViewById(R.id.cotinutFisRead).getVisibility());
		click(app, R.id.sdButFisNew);
		assertEquals("", text(app, R.id.numeFis));
		InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is shown by hand so that sdButDone has something to hide.
		keyboard.showSoftInput(app.findViewById(R.id.cotinutFis), 0);
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		click(app, R.id.sdButDone);
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
	}

	@Test
	public void exitAsksFirstWhenSetAndClearsWhatItKeeps() {
		TPasword app = firstStart();
		click(app, R.id.genPass);
		click(app, R.id.copyPass);
		click(app, R.id.exit);
		// With DialogExit at its default, exit asks first. Confirming closes the app and clears
		// the field, the clipboard and xpmaster.
		AlertDialog ask = dialog();
		assertEquals(app.getString(R.string.dialogExitApp), shadowOf(ask).getMessage().toString());
		closes(() -> press(ask, AlertDialog.BUTTON_POSITIVE));
		assertEquals("", text(app, R.id.password));
		assertEquals("", clipboard());
		assertEquals("", TPasword.xpmaster);
		settings().edit().putBoolean("DialogExit", false).commit();
		TPasword again = laterStart(MASTER);
		closes(() -> again.findViewById(R.id.exit).performClick());
	}

	@Test
	public void backShowsAMessageAndStays() {
		TPasword app = firstStart();
		// Back is consumed: onKeyDown returns true and shows onKeyDownMsg, and the activity keeps
		// running.
		assertTrue(app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(app.getString(R.string.onKeyDownMsg), toast());
		assertFalse(app.isFinishing());
	}

	@Test
	public void idleAppClosesAfterItsMinutesAndATouchStartsTheCountAgain() {
		firstStart();
		read.recreate();
		wait(5 * 60);
		// Five idle minutes bring a toast ending in contorInchidereMesaj3.
		assertTrue(toast().endsWith(read.get().getString(R.string.contorInchidereMesaj3)));
		shadowOf(read.get()).clickMenuItem(R.id.buttMenuSix);
		ActivityController<SettingPassword> settings = next(read, SettingPassword.class);
		wait(3 * 60);
		// A touch on Settings at minute 8 starts the count again. Eight more minutes leave Read
		// open, and two more, ten after the touch, close the app.
		settings.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		wait(8 * 60);
		assertFalse(read.get().isFinishing());
		closes(() -> wait(2 * 60));
	}

	@Test
	public void menuOpensHelpEditAndSettingsAndComingBackRefreshes() {
		TPasword app = firstStart();
		click(app, R.id.butMenu);
		RoboMenu menu = new RoboMenu(app);
		app.onCreateOptionsMenu(menu);
		// The sixth options item carries the menu6 title.
		assertEquals(app.getString(R.string.menu6), menu.getItem(5).getTitle());
		helpItemsOpen(app, "infoRead", "helpRead");
		shadowOf(app).clickMenuItem(R.id.buttMenuFive);
		ActivityController<EditPassword> edit = next(read, EditPassword.class);
		edit.get().finish();
		back(read, edit);
		pick(app, R.id.groupPass, 1);
		shadowOf(app).clickMenuItem(R.id.buttMenuSix);
		ActivityController<SettingPassword> settings = next(read, SettingPassword.class);
		settings.get().finish();
		back(read, settings);
		// Coming back from Settings resets groupPass to position 0 and the site list to all 4
		// entries.
		assertEquals(0, ((Spinner) app.findViewById(R.id.groupPass)).getSelectedItemPosition());
		assertEquals(4, ((Spinner) app.findViewById(R.id.site)).getCount());
	}
}
