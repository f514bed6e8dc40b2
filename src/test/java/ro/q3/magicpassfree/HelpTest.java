/*
 * Checks Help's sections without logging in: one boolean extra on the intent opens one section.
 * The left and menu buttons open lists whose items open further sections. The FAQ and close
 * buttons are checked on a Help started from the Read menu. shows and list assert which of the two
 * views is visible, the text or the list.
 */
package ro.q3.magicpassfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HelpTest extends AppDriver {
	/**
	 * Builds Help straight from an intent carrying one true boolean extra named after the section,
	 * with no Read screen behind it.
	 */
	static Help help(String section) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Help.class).putExtra(section, true);
		return Robolectric.buildActivity(Help.class, intent).setup().get();
	}

	static void shows(Help help, int title, int text) {
		// The title ends with " -> " and the section title, and the HTML text is compared after
		// rendering.
		assertTrue(help.getTitle().toString().endsWith(" -> " + help.getString(title)));
		assertEquals(Html.fromHtml(help.getString(text)).toString(), text(help, R.id.helpHinttext));
		// Showing a section hides the list, and opening a list hides the text, so the loops below
		// can alternate between the two.
		assertEquals(View.VISIBLE, help.findViewById(R.id.helpHinttextScroll).getVisibility());
		assertEquals(View.GONE, help.findViewById(R.id.helpList).getVisibility());
	}

	@Test
	public void eachRequestedSectionShowsItsTitleAndText() {
		String[] sections = {"infoRead", "helpRead", "infoEdit", "helpEdit", "infoSetari", "helpSetari", "FAQ"};
		int[] titles = {R.string.helpInfoReadTitlu, R.string.helpReadTitlu, R.string.helpInfoEditTitlu,
				R.string.helpEditTitlu, R.string.helpInfoSetariTitlu, R.string.helpSetariTitlu, R.string.helpFAQTitlu};
		int[] texts = {R.string.helpInfoRead, R.string.helpRead, R.string.helpInfoEdit, R.string.helpEdit,
				R.string.helpInfoSetari, R.string.helpSetari, R.string.helpFAQ};
		for (int i = 0; i < sections.length; i++) {
			shows(help(sections[i]), titles[i], texts[i]);
		}
	}

	static ListView list(Help help, int button, int background, int entries) {
		click(help, button);
		ListView list = (ListView) help.findViewById(R.id.helpList);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, help.findViewById(R.id.helpHinttext).getVisibility());
		// The background colour tells the lists apart: dark grey with 8 entries for helpLeftBut,
		// black with 6 for helpMenuBut.
		assertEquals(background, ((ColorDrawable) list.getBackground()).getColor());
		assertEquals(entries, list.getAdapter().getCount());
		return list;
	}

	@Test
	public void infoListOpensEachOfItsEightSections() {
		int[] titles = {R.string.helpInfoAppTitlu, R.string.helpInfoReadTitlu, R.string.helpInfoReadMsgTitlu,
				R.string.helpInfoEditTitlu, R.string.helpInfoSetariTitlu, R.string.helpInfoAlphabetTitlu,
				R.string.helpInfoPrivacyTitlu, R.string.helpInfoEulaTitlu};
		int[] texts = {R.string.helpInfoApp, R.string.helpInfoRead, R.string.helpInfoReadMsg, R.string.helpInfoEdit,
				R.string.helpInfoSetari, R.string.helpInfoAlphabet, R.string.helpInfoPrivacy, R.string.helpInfoEula};
		Help help = help("infoRead");
		for (int i = 0; i < titles.length; i++) {
			// The list is reopened before each item, because picking an item switches back to the
			// text view.
			list(help, R.id.helpLeftBut, Color.DKGRAY, 8).performItemClick(null, i, i);
			shows(help, titles[i], texts[i]);
		}
	}

	@Test
	public void helpListOpensEachOfItsSixSections() {
		int[] titles = {R.string.primaPornireTitlu, R.string.helpReadTitlu, R.string.helpMsgTitlu,
				R.string.helpEditTitlu, R.string.helpSetariTitlu, R.string.helpAlphabetTitlu};
		int[] texts = {R.string.primaPornire, R.string.helpRead, R.string.helpMsg, R.string.helpEdit,
				R.string.helpSetari, R.string.helpAlphabet};
		Help help = help("helpRead");
		for (int i = 0; i < titles.length; i++) {
			list(help, R.id.helpMenuBut, Color.BLACK, 6).performItemClick(null, i, i);
			shows(help, titles[i], texts[i]);
		}
	}

	@Test
	public void faqButtonShowsTheFaqAndCloseReturns32() {
		// Help is started from Read's buttMenuOne, so closing it must set result code 32 and
		// finish the screen.
		firstStart();
		Help help = fromMenu(R.id.buttMenuOne, Help.class).get();
		click(help, R.id.helpRightBut);
		shows(help, R.string.helpFAQTitlu, R.string.helpFAQ);
		click(help, R.id.helpCloseBut);
		assertEquals(32, shadowOf(help).getResultCode());
		assertTrue(help.isFinishing());
	}
}
