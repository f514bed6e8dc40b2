/*
 * Drives the settings screen through the shared app driver and checks what it stores in the
 * preferences that settings() returns, what it shows back in its fields, and what the rest of the
 * app does with those values. Most tests reach the screen the same way: a first start, then the
 * sixth menu item. They then type into fields, press save, cancel or another button, and read the
 * stored values, the toast or the dialog that answers. Several tests go on from the settings
 * screen to the read screen or to a relaunch, so a saved value is seen taking effect beyond this
 * screen.
 */
package ro.q3.magicpassfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SettingsTest extends AppDriver {
	/**
	 * Only changes the text in the field; nothing is stored until a test clicks save.
	 */
	static void type(SettingPassword screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	SettingPassword settingsScreen() {
		// The first start has to come before the menu call, because the menu is opened from the
		// screen that the first start leaves open.
		firstStart();
		return fromMenu(R.id.buttMenuSix, SettingPassword.class).get();
	}

	@Test
	public void showsTheStoredSettings() {
		SettingPassword screen = settingsScreen();
		// These are the values stored after a first start with no edits, so a change to the app's
		// defaults breaks this test.
		assertEquals("9", text(screen, R.id.minToClose));
		assertEquals("60", text(screen, R.id.secToResetClioboard));
		assertEquals("10", text(screen, R.id.nrMaxIncercari));
		assertEquals("90", text(screen, R.id.periodDay));
		assertEquals("16", text(screen, R.id.randPassNrChar));
		assertTrue(((CheckBox) screen.findViewById(R.id.exitDialog)).isChecked());
		assertFalse(((CheckBox) screen.findViewById(R.id.alfabet)).isChecked());
	}

	@Test
	public void saveKeepsTheSecondsWithin30And120AndRefusesEmptyOrZero() {
		SettingPassword screen = settingsScreen();
		// 10 is below the range and is raised to 30, and 500 is above it and lowered to 120; 0 is
		// refused, so the stored 60 is kept and written back into the field.
		type(screen, R.id.secToCloseComfirm, "10");
		type(screen, R.id.secToResetClioboard, "500");
		type(screen, R.id.secToResetCampPass, "0");
		click(screen, R.id.saveseting);
		assertEquals(30, settings().getInt("Sec_to_reset_conf", 0));
		assertEquals(120, settings().getInt("Sec_to_reset_clipboard", 0));
		assertEquals(60, settings().getInt("Sec_to_reset_camp_pass", 0));
		assertEquals("30", text(screen, R.id.secToCloseComfirm));
		assertEquals("60", text(screen, R.id.secToResetCampPass));
		// 45 is inside 30 to 120 and is saved as typed; a minutes value of 0 is refused, so the
		// stored 9 stays both in the preferences and on screen.
		type(screen, R.id.secToResetCampPass, "45");
		type(screen, R.id.minToClose, "0");
		click(screen, R.id.saveseting);
		assertEquals(45, settings().getInt("Sec_to_reset_camp_pass", 0));
		assertEquals(9, settings().getInt("Min_to_close", 0));
		assertEquals("9", text(screen, R.id.minToClose));
	}

	@Test
	public void saveClampsTriesAndRandomLengthWithAMessage() {
		SettingPassword screen = settingsScreen();
		// One try is raised to the minimum of 3, while 3 characters is refused with the
		// metNrCharPass toast and 16 is kept; a period of 0 days keeps the stored 90.
		type(screen, R.id.nrMaxIncercari, "1");
		type(screen, R.id.randPassNrChar, "3");
		type(screen, R.id.periodDay, "0");
		click(screen, R.id.saveseting);
		assertEquals(screen.getString(R.string.metNrCharPass), toast());
		assertEquals(3, settings().getInt("NrIncercari_max", 0));
		assertEquals(16, settings().getInt("Nr_char_rand_pass", 0));
		assertEquals(90, settings().getInt("Day_to_change", 0));
		// Above the limits the values are lowered instead: 40 tries become 25, and 33 characters
		// become 32.
		type(screen, R.id.nrMaxIncercari, "40");
		type(screen, R.id.randPassNrChar, "33");
		click(screen, R.id.saveseting);
		assertEquals(25, settings().getInt("NrIncercari_max", 0));
		assertEquals(32, settings().getInt("Nr_char_rand_pass", 0));
		assertEquals("32", text(screen, R.id.randPassNrChar));
	}

	@Test
	public void savedValuesReachTheAppAndCancelPutsTheStoredOnesBack() {
		TPasword app = firstStart();
		ActivityController<SettingPassword> settings = fromMenu(R.id.buttMenuSix, SettingPassword.class);
		SettingPassword screen = settings.get();
		type(screen, R.id.randPassNrChar, "20");
		type(screen, R.id.periodDay, "30");
		type(screen, R.id.nrMaxIncercari, "3");
		type(screen, R.id.minToClose, "1");
		click(screen, R.id.saveseting);
		// This 7 is never saved, so cancel must put the stored 30 back, not the typed value.
		type(screen, R.id.periodDay, "7");
		click(screen, R.id.cancel);
		assertEquals("30", text(screen, R.id.periodDay));
		screen.finish();
		back(read, settings);
		// The random password takes its length from the saved 20 characters.
		click(app, R.id.butRandPass);
		assertEquals(20, text(app, R.id.password).length());
		assertEquals("30", text(fromMenu(R.id.buttMenuFive, EditPassword.class).get(), R.id.textPerioada));
		launch();
		// With the limit saved as 3, one wrong master password leaves 2, and the title of the next
		// dialog shows that number.
		answer(R.id.mpassword, "wrong");
		assertTrue(title(dialog()).toString().contains(app.getString(R.string.mpassTitluWrongNrInc1) + "2"));
		answer(R.id.mpassword, MASTER);
		// The close time was saved as 1, so this wait is expected to end with the app closing.
		closes(() -> wait(61));
	}

	@Test
	public void customAlphabetTurnsOnOnlyWith40CharactersAndThenMakesThePasswords() {
		SettingPassword screen = settingsScreen();
		// With the custom symbols and upper case letters emptied, the custom alphabet is too
		// short, so the box stays unchecked and the alfabetPreaMic toast is shown.
		settings().edit().putString("Symbol_custom", "").putString("Upper_custom", "").commit();
		click(screen, R.id.alfabet);
		assertFalse(((CheckBox) screen.findViewById(R.id.alfabet)).isChecked());
		assertEquals(screen.getString(R.string.alfabetPreaMic), toast());
		// Adding these 24 letters makes the custom set long enough, and the click now turns on
		// Alfabet.
		settings().edit().putString("Upper_custom", "ABCDEFGHJKLMNPQRSTUVWXYZ").commit();
		click(screen, R.id.alfabet);
		assertTrue(settings().getBoolean("Alfabet", false));
		// The exit dialog box starts out checked, so this click stores DialogExit as false.
		click(screen, R.id.exitDialog);
		assertFalse(settings().getBoolean("DialogExit", true));
		click(read.get(), R.id.genPass);
		assertTrue(text(read.get(), R.id.password).matches("[2-9a-km-np-zA-HJ-NP-Z]{32}"));
	}

	@Test
	public void resetSettingsAsksThenErasesAndTheAppClosesThenStartsAnew() {
		firstStart();
		ActivityController<SettingPassword> settings = fromMenu(R.id.buttMenuSix, SettingPassword.class);
		click(settings.get(), R.id.butResetSetari);
		AlertDialog ask = dialog();
		assertEquals(settings.get().getString(R.string.msgResetTotal), shadowOf(ask).getMessage().toString());
		// Confirming the reset finishes the settings screen and deletes the preferences file, so
		// the next launch behaves like a first start and opens Help.
		press(ask, AlertDialog.BUTTON_POSITIVE);
		assertTrue(settings.get().isFinishing());
		assertFalse(new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/setarisoft.xml").exists());
		closes(() -> back(read, settings));
		launch();
		next(read, Help.class);
	}

	@Test
	public void backupAnswersDemoAndItsDeleteAndRestoreAskFirst() {
		SettingPassword screen = settingsScreen();
		click(screen, R.id.butBackUp);
		assertEquals(screen.getString(R.string.demoVerion), shadowOf(dialog()).getMessage().toString());
		// Index i pairs each button with the question it must ask, so both arrays must keep the
		// same length and order.
		int[] buttons = {R.id.butDeleteBackUp, R.id.butRestoreBackUp};
		int[] questions = {R.string.butDeleteBackUpMsg, R.string.butBackupMsgRestore};
		for (int i = 0; i < buttons.length; i++) {
			click(screen, buttons[i]);
			AlertDialog ask = dialog();
			assertEquals(screen.getString(questions[i]), shadowOf(ask).getMessage().toString());
			press(ask, AlertDialog.BUTTON_POSITIVE);
			// A confirmed delete or restore also ends in the demo message.
			assertEquals(screen.getString(R.string.demoVerion), shadowOf(dialog()).getMessage().toString());
		}
	}

	@Test
	public void menuOpensHelpReadAndEdit() {
		firstStart();
		ActivityController<SettingPassword> settings = fromMenu(R.id.buttMenuSix, SettingPassword.class);
		helpItemsOpen(settings.get(), "infoSetari", "helpSetari");
		// The fifth menu item finishes the settings screen and opens the edit screen; the fourth
		// item, checked on a fresh settings screen below, also finishes it.
		shadowOf(settings.get()).clickMenuItem(R.id.buttMenuFive);
		assertTrue(settings.get().isFinishing());
		next(settings, EditPassword.class);
		back(read, settings);
		ActivityController<SettingPassword> again = fromMenu(R.id.buttMenuSix, SettingPassword.class);
		shadowOf(again.get()).clickMenuItem(R.id.buttMenuFour);
		assertTrue(again.get().isFinishing());
	}

	@Test
	public void alphabetEditsAndSavesTheCustomSetsOrCancels() {
		firstStart();
		ActivityController<SettingPassword> settings = fromMenu(R.id.buttMenuSix, SettingPassword.class);
		click(settings.get(), R.id.butAlfabet);
		Alfabet alphabet = next(settings, Alfabet.class).get();
		EditText digits = (EditText) alphabet.findViewById(R.id.alfabetDigitsEdit);
		assertEquals(alphabet.getString(R.string.alfabetCustomDigits), digits.getText().toString());
		// The digits field and the save button both stay disabled until Edit is pressed.
		assertFalse(digits.isEnabled() || alphabet.findViewById(R.id.butAlfabetSave).isEnabled());
		click(alphabet, R.id.butAlfabetRestore);
		assertEquals(alphabet.getString(R.string.demoVerion), shadowOf(dialog()).getMessage().toString());
		click(alphabet, R.id.butAlfabetEdit);
		assertTrue(digits.isEnabled());
		digits.setText("2345");
		// Saving stores the typed digits under Digit_custom and closes the alphabet screen.
		click(alphabet, R.id.butAlfabetSave);
		assertEquals("2345", settings().getString("Digit_custom", null));
		assertTrue(alphabet.isFinishing());

		click(settings.get(), R.id.butAlfabet);
		Alfabet again = next(settings, Alfabet.class).get();
		click(again, R.id.butAlfabetEdit);
		((EditText) again.findViewById(R.id.alfabetDigitsEdit)).setText("9");
		// Cancel closes the screen without storing, so the earlier 2345 survives the typed 9.
		click(again, R.id.butAlfabetCancel);
		assertEquals("2345", settings().getString("Digit_custom", null));
		assertTrue(again.isFinishing());
	}
}
