/*
 * Checks that the very first launch opens Help with its primaPornire text, and a title ending in
 * the primaPornireTitlu string.
 */
package ro.q3.magicpassfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Html;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class AppStartTest extends AppDriver {
	@Test
	public void firstStartLandsOnHelpFirstStartSection() {
		launch();
		ActivityController<Help> help = next(read, Help.class);
		assertTrue(help.get().getTitle().toString().endsWith(help.get().getString(R.string.primaPornireTitlu)));
		// The resource holds HTML, so it is rendered with Html.fromHtml and compared as the plain
		// text the TextView shows.
		assertEquals(Html.fromHtml(help.get().getString(R.string.primaPornire)).toString(), text(help.get(), R.id.helpHinttext));
		assertEquals(View.VISIBLE, help.get().findViewById(R.id.helpHinttext).getVisibility());
	}
}
