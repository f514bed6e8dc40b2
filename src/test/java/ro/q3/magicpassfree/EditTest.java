/*
 * Exercises the EditPassword screen, opened from the Read screen's buttMenuFive item after
 * firstStart has set both passwords. The tests cover the defaults of a new record, searching and
 * editing stored records, and the class check boxes, which write their flags to the shared
 * preferences at once. They also cover the checks save makes, the delete confirmation and the
 * menu. The type helper fills the three autocomplete fields that save validates.
 */
package ro.q3.magicpassfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class EditTest extends AppDriver {
	static boolean checked(EditPassword edit, int id) {
		return ((CheckBox) edit.findViewById(id)).isChecked();
	}

	/**
	 * The values typed here decide which validation a save trips: a leading space or an empty
	 * group is refused.
	 */
	static void type(EditPassword edit, String site, String userName, String group) {
		((AutoCompleteTextView) edit.findViewById(R.id.site)).setText(site);
		((AutoCompleteTextView) edit.findViewById(R.id.userName)).setText(userName);
		((AutoCompleteTextView) edit.findViewById(R.id.autoGroupPass)).setText(group);
	}

	@Test
	public void newRecordStartsEmptyWithTheStoredDefaults() {
		firstStart();
		// These are written after firstStart, so the new screen reads them instead of the
		// first-start values: Symbol off leaves spSymbols unchecked, and 45 appears in
		// textPerioada.
		settings().edit().putBoolean("Symbol", false).putInt("Day_to_change", 45).commit();
		EditPassword edit = fromMenu(R.id.buttMenuFive, EditPassword.class).get();
		assertEquals("", text(edit, R.id.site));
		assertEquals("12", ((Spinner) edit.findViewById(R.id.lungPass)).getSelectedItem());
		assertTrue(checked(edit, R.id.lowercase) && checked(edit, R.id.digits));
		assertFalse(checked(edit, R.id.spSymbols) || checked(edit, R.id.sensibPass));
		assertEquals("v.1", text(edit, R.id.verPass));
		assertEquals("45", text(edit, R.id.textPerioada));
		String today = new SimpleDateFormat("yyyy-MMMM-dd", Locale.US).format(new Date());
		assertTrue(text(edit, R.id.textDate).startsWith(today));
		assertTrue(edit.findViewById(R.id.save).isEnabled());
		assertFalse(edit.findViewById(R.id.delete).isEnabled());
		// Right after firstStart the autocomplete adapters are expected to hold 4 sites and 3
		// groups, with Finance first.
		assertEquals(4, ((AutoCompleteTextView) edit.findViewById(R.id.site)).getAdapter().getCount());
		AutoCompleteTextView group = (AutoCompleteTextView) edit.findViewById(R.id.autoGroupPass);
		assertEquals(3, group.getAdapter().getCount());
		assertEquals("Finance", group.getAdapter().getItem(0));
	}

	@Test
	public void searchFillsThePickedRecordAndEditKeepsIt() {
		firstStart();
		EditPassword edit = fromMenu(R.id.buttMenuFive, EditPassword.class).get();
		// butSearch brings in the site spinner. Picking groupPass position 2 then loads
		// forum.example.org with its stored settings: length 8, lowercase and uppercase, period
		// 360 and group Forums.
		click(edit, R.id.butSearch);
		assertEquals(View.VISIBLE, edit.findViewById(R.id.spnSiteCauta).getVisibility());
		pick(edit, R.id.groupPass, 2);
		assertEquals("forum.example.org", ((Spinner) edit.findViewById(R.id.spnSiteCauta)).getSelectedItem());
		assertEquals("8", ((Spinner) edit.findViewById(R.id.lungPass)).getSelectedItem());
		assertTrue(checked(edit, R.id.lowercase) && checked(edit, R.id.uPPERCASE));
		assertFalse(checked(edit, R.id.digits) || checked(edit, R.id.spSymbols));
		assertEquals("360", text(edit, R.id.textPerioada));
		assertEquals("Forums", text(edit, R.id.textGroupPass));
		// The stored record is old, so its date ends with " *Old". While it is shown, save and the
		// length spinner are disabled and delete is enabled.
		assertTrue(text(edit, R.id.textDate).endsWith(" *Old"));
		assertFalse(edit.findViewById(R.id.save).isEnabled() || edit.findViewById(R.id.lungPass).isEnabled());
		assertTrue(edit.findViewById(R.id.delete).isEnabled());
		// Position 1 is the bank record, whose sensibPass box is checked.
		pick(edit, R.id.groupPass, 1);
		assertTrue(checked(edit, R.id.sensibPass));

		// butEdit brings back the editable site field, filled from the record picked last, and
		// re-enables save and the length spinner.
		click(edit, R.id.butEdit);
		assertEquals(View.VISIBLE, edit.findViewById(R.id.site).getVisibility());
		assertEquals("bank.example.com", text(edit, R.id.site));
		assertEquals("client.1234", text(edit, R.id.userName));
		assertTrue(edit.findViewById(R.id.save).isEnabled() && edit.findViewById(R.id.lungPass).isEnabled());
	}

	@Test
	public void classBoxesStoreTheirFlagAtOnce() {
		firstStart();
		ActivityController<EditPassword> screen = fromMenu(R.id.buttMenuFive, EditPassword.class);
		EditPassword edit = screen.get();
		// Each click unchecks a box and stores false under Lower, Upper and Symbol without any
		// save. The true defaults in getBoolean make a missing key fail the check as well.
		click(edit, R.id.lowercase);
		click(edit, R.id.uPPERCASE);
		click(edit, R.id.spSymbols);
		assertFalse(settings().getBoolean("Lower", true) || settings().getBoolean("Upper", true)
				|| settings().getBoolean("Symbol", true));
		click(edit, R.id.sensibPass);
		assertEquals("imp", edit.ximp);
		// After butNew, lowercase stays unchecked, following the stored Lower flag.
		click(edit, R.id.butNew);
		assertFalse(checked(edit, R.id.lowercase));
		edit.finish();
		back(read, screen);
		// Back on Read, butRandPass uses the same flags: only Digit is still on, so the result is
		// 16 digits.
		click(read.get(), R.id.butRandPass);
		assertTrue(text(read.get(), R.id.password).matches("[0-9]{16}"));
	}

	@Test
	public void saveRefusesEmptyOrSpacedFieldsAndNoClassThenAnswersDemo() {
		firstStart();
		EditPassword edit = fromMenu(R.id.buttMenuFive, EditPassword.class).get();
		// The leading space in " jane" is refused with the butSaveEdit toast, and so is the empty
		// group next.
		type(edit, "site.example", " jane", "Work");
		click(edit, R.id.save);
		assertEquals(edit.getString(R.string.butSaveEdit), toast());
		type(edit, "site.example", "jane", "");
		click(edit, R.id.save);
		assertEquals(edit.getString(R.string.butSaveEdit), toast());
		type(edit, "site.example", "jane", "Work");
		// Unchecking all four classes is refused with butSaveEdit1. Re-checking digits lets save
		// reach its dialog.
		for (int box : new int[] {R.id.lowercase, R.id.uPPERCASE, R.id.digits, R.id.spSymbols}) {
			click(edit, box);
		}
		click(edit, R.id.save);
		assertEquals(edit.getString(R.string.butSaveEdit1), toast());
		click(edit, R.id.digits);
		click(edit, R.id.save);
		AlertDialog save = dialog();
		// Save as new closes the save dialog and opens a message dialog with demoVerion.
		save.findViewById(R.id.diaSaveButSaveAsNew).performClick();
		assertEquals(edit.getString(R.string.demoVerion), shadowOf(dialog()).getMessage().toString());
		assertFalse(save.isShowing());
		click(edit, R.id.save);
		// diaSaveCrtDatabase answers with the butSaveEdit2 toast, and diaSaveButSaveCancel closes
		// the dialog.
		dialog().findViewById(R.id.diaSaveCrtDatabase).performClick();
		assertEquals(edit.getString(R.string.butSaveEdit2), toast());
		click(edit, R.id.save);
		AlertDialog cancel = dialog();
		cancel.findViewById(R.id.diaSaveButSaveCancel).performClick();
		assertFalse(cancel.isShowing());
	}

	@Test
	public void deleteAsksThenAnswersDemo() {
		firstStart();
		EditPassword edit = fromMenu(R.id.buttMenuFive, EditPassword.class).get();
		// Search first, since delete is disabled on a new record.
		click(edit, R.id.butSearch);
		click(edit, R.id.delete);
		AlertDialog ask = dialog();
		assertEquals(edit.getString(R.string.delete_alert), shadowOf(ask).getMessage().toString());
		press(ask, AlertDialog.BUTTON_POSITIVE);
		assertEquals(edit.getString(R.string.demoVerion), shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void menuOpensHelpReadAndSettings() {
		firstStart();
		ActivityController<EditPassword> edit = fromMenu(R.id.buttMenuFive, EditPassword.class);
		// buttMenuOne to Three open Help at infoEdit, helpEdit and FAQ. buttMenuSix finishes Edit
		// and starts SettingPassword.
		helpItemsOpen(edit.get(), "infoEdit", "helpEdit");
		shadowOf(edit.get()).clickMenuItem(R.id.buttMenuSix);
		assertTrue(edit.get().isFinishing());
		next(edit, SettingPassword.class);
		// Edit's result goes back to Read, so fromMenu can start a fresh Edit, which buttMenuFour
		// then finishes.
		back(read, edit);
		ActivityController<EditPassword> again = fromMenu(R.id.buttMenuFive, EditPassword.class);
		shadowOf(again.get()).clickMenuItem(R.id.buttMenuFour);
		assertTrue(again.get().isFinishing());
	}
}
