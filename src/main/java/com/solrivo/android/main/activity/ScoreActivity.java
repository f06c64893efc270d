/*
 * Shows the saved scores for one table in a RecyclerView backed by ScoreListAdapter. The table
 * name comes from the "table" intent extra, or is "wrd_matching" when the extra is absent, and the
 * scores are first loaded in "time DESC" order. The sort button in the action bar opens a popup.
 * Each popup item reorders the adapter's score list in place with a comparator and then calls
 * refreshScores. Any other action bar item, up navigation included, and any unrecognised popup
 * item finish the activity.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ScoreListAdapter;
import app.model.DetailListItem;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

import java.util.Collections;
import java.util.Comparator;

public class ScoreActivity extends AppCompatActivity implements
		PopupMenu.OnMenuItemClickListener {

	String tableName;
	ScoreListAdapter scoreAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme and window feature are applied before super.onCreate and setContentView,
		// because requestWindowFeature must be called before content is set.
		Util.applyTheme(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Util.applyKeepScreenOn(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_activity);

		// Without a support action bar these calls throw; the error is logged and the screen is
		// still built.
		try {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			tableName = getIntent().getStringExtra("table");
		} catch (Exception ex) {

		}
		if (tableName == null)
			tableName = "wrd_matching";


		RecyclerView r = (RecyclerView) findViewById(R.id.rv);
		r.setHasFixedSize(true);
		r.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		r.setItemAnimator(new DefaultItemAnimator());
        // The "highlighted" extra defaults to -1 when absent and is passed to the adapter together
        // with the table name.
        r.setAdapter(scoreAdapter = new ScoreListAdapter(this, getIntent().getLongExtra("highlighted", -1), tableName));
		
		scoreAdapter.loadScores(tableName, "time DESC");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.game_score, menu);

		Util.tintMenuIcons(this, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		// Highest points come first, because compare returns +1 when t1 has fewer points; for
		// example, 5 against 8 places the 8 ahead.
		case R.id.sort_by_point:
			Collections.sort(scoreAdapter.getScores(),
					new Comparator() {

						@Override
						public int compare(Object paramT1, Object paramT2) {
							DetailListItem t1 = (DetailListItem) paramT1;
							DetailListItem t2 = (DetailListItem) paramT2;
							return (t1.getPoint() < t2.getPoint()) ? +1
									: ((t1.getPoint() > t2.getPoint()) ? -1
											: 0);
						}
					});

			scoreAdapter.refreshScores();

			return true;

		// Newest date comes first, using the same reversed comparison on getDate.
		case R.id.sort_by_date:
			Collections.sort(scoreAdapter.getScores(),
					new Comparator() {

						@Override
						public int compare(Object paramT1, Object paramT2) {
							DetailListItem t1 = (DetailListItem) paramT1;
							DetailListItem t2 = (DetailListItem) paramT2;
							return (t1.getDate() < t2.getDate()) ? +1 : ((t1
									.getDate() > t2.getDate()) ? -1 : 0);
						}
					});

			scoreAdapter.refreshScores();

			return true;

		// Sorts ascending on the duration text, ignoring case, so the values compare as strings;
		// for example, "10:00" sorts before "9:00".
		case R.id.sort_by_duration:
			Collections.sort(scoreAdapter.getScores(),
					new Comparator() {

						@Override
						public int compare(Object paramT1, Object paramT2) {
							DetailListItem t1 = (DetailListItem) paramT1;
							DetailListItem t2 = (DetailListItem) paramT2;

							return t1.duration.compareToIgnoreCase(t2.duration);
						}
					});

			scoreAdapter.refreshScores();
			return true;

		// Sorts ascending by name, ignoring case.
		case R.id.sort_by_name:
			Collections.sort(scoreAdapter.getScores(),
					new Comparator() {

						@Override
						public int compare(Object paramT1, Object paramT2) {
							DetailListItem t1 = (DetailListItem) paramT1;
							DetailListItem t2 = (DetailListItem) paramT2;

							return t1.getName().compareToIgnoreCase(
									t2.getName());
						}
					});

			scoreAdapter.refreshScores();

			return true;

		// An unrecognised item closes the screen and is reported as unhandled.
		default:
			finish();
			return false;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The sort button opens the popup anchored to its own view; any other item, home included,
		// closes the activity.
		if (item.getItemId() == R.id.show_sorting_option) {
			showPopup(findViewById(R.id.show_sorting_option));
			return true;
		}
		finish();
		return true;
	}

	public void showPopup(View v) {
		PopupMenu popup = Util.createPopupMenu(
				this, v);
		popup.setOnMenuItemClickListener(this);
		popup.getMenuInflater().inflate(R.menu.game_score_popup,
				popup.getMenu());
		// A failure to show the popup is logged instead of crashing the activity.
		try {
			popup.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
