/*
 * Builds the start screen's list from the string array R.array.ArrayScreens_Text. A tap on a row
 * starts the class at the same index in screens, so the two must stay in step. MainActivityTest
 * checks both the row count and every target.
 */
package com.ElvaNor.BohraCentral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start screen: lists the app's screens (R.array.ArrayScreens_Text) and opens the one tapped.
 */
public class MainActivity extends Activity {

	// In the order of R.array.ArrayScreens_Text
	static final Class<?>[] screens = { SalaatTimesActivity_Old.class, SalaatActivity.class,
			MiqaatsNewActivity.class, MiqaatsActivity.class, LinksActivity.class, CounterActivity.class,
			TabudaatActivity.class, LiveVideoActivity.class, LibraryAudioActivity_New2.class,
			CountryActivity.class };

	ListView lvScreens;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		lvScreens = (ListView) findViewById(R.id.lvScreens);
		lvScreens.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.ArrayScreens_Text)));
		lvScreens.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes screens directly, so a label without a class at the same place
				// would throw ArrayIndexOutOfBoundsException.
				startActivity(new Intent(MainActivity.this, screens[position]));
			}
		});
	}
}
