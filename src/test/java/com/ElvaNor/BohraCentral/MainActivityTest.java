/*
 * Starts MainActivity under Robolectric and checks that its list holds one label per expected
 * screen, with "Namaaz Times" first. It then taps every row and checks which activity each tap
 * starts. expected mirrors MainActivity.screens, so a change to either must be made to both.
 */
package com.ElvaNor.BohraCentral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void listsTheScreensAndOpensTheOneTapped() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.lvScreens);
		Class<?>[] expected = { SalaatTimesActivity_Old.class, SalaatActivity.class, MiqaatsNewActivity.class,
				MiqaatsActivity.class, LinksActivity.class, CounterActivity.class, TabudaatActivity.class,
				LiveVideoActivity.class, LibraryAudioActivity_New2.class, CountryActivity.class };
		assertEquals(expected.length, list.getAdapter().getCount());
		assertEquals("Namaaz Times", list.getAdapter().getItem(0));
		for (int i = 0; i < expected.length; i++) {
			shadowOf(list).performItemClick(i);
			// getNextStartedActivity consumes the intent it returns, so each pass sees only what
			// its own tap started.
			assertEquals(expected[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
