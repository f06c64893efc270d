/*
 * Shows a two-column grid of word categories that the user can reorder by drag and drop. The order
 * is saved as a colon-separated string of original category indexes under preference key "k96".
 * reloadData reads that order, loads category words and meanings from the Category table on a
 * background thread, then on the UI thread builds one RangeItem per position from the word,
 * meaning, color and icon at the saved index. It also wires up the adapter, drag handler, scroll
 * listener, background and ads. moveCategory rewrites the saved order after a move,
 * onCategoryClick maps a grid position back to its original index through the same string, and
 * many base-class hooks are left empty.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.rey.material.app.SimpleDialog;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import app.adapter.CategoryAdapter;
import ads.TemplateAdManager;
import app.drag.DragDropHandler;
import app.drag.DragItemData;
import app.drag.DragShadow;
import app.model.RangeItem;
import app.model.WordEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WordBookActivity extends DBhandlerActivityActivity implements CategoryAdapter.CategoryListener{

	/**
	 * Icons indexed by original category index; it holds 60 entries, the same count as
	 * categoryColors, with a few drawables repeated.
	 */
	public static final int[] categoryIcons = new int[] { R.drawable.education, R.drawable.food, R.drawable.vegetable,
			R.drawable.fish, R.drawable.corns, R.drawable.mathmatics, R.drawable.shapes, R.drawable.frut,
			R.drawable.spices, R.drawable.geography, R.drawable.weather, R.drawable.science, R.drawable.government,
			R.drawable.law, R.drawable.measure, R.drawable.post_office, R.drawable.trade_commerce,
			R.drawable.calendar_date, R.drawable.medicin, R.drawable.politician, R.drawable.war_and_weapon,
			R.drawable.man_woman, R.drawable.human_body, R.drawable.nation, R.drawable.state_of_man,
			R.drawable.religius, R.drawable.relative, R.drawable.man_woman, R.drawable.desease, R.drawable.birds,
			R.drawable.insect, R.drawable.reptile, R.drawable.free_animal_icons, R.drawable.lambs_animal,
			R.drawable.animal_crying, R.drawable.cultivation, R.drawable.natural, R.drawable.flower, R.drawable.tree,
			R.drawable.garments, R.drawable.house_hold, R.drawable.ic_home_black_24dp, R.drawable.sports_game,
			R.drawable.minerals_metals, R.drawable.color, R.drawable.ornaments, R.drawable.music, R.drawable.vehicle,
			R.drawable.branch_of_education, R.drawable.direction, R.drawable.calendar_date, R.drawable.feelings,
			R.drawable.government, R.drawable.trade_commerce, R.drawable.marin, R.drawable.physics, R.drawable.chemistry,
			R.drawable.botany, R.drawable.astronomy, R.drawable.medicin };
	/**
	 * Sized from categoryColors (60 slots) and filled in query row order; any slot without a
	 * matching row stays null.
	 */
	public String[] categoryWords, categoryMeanings;
	
	/**
	 * This, dragHandler and recyclerView are assigned only inside the UI-thread callback of
	 * reloadData, so they are null before it runs.
	 */
	CategoryAdapter categoryAdapter;
	DragDropHandler dragHandler;
	RecyclerView recyclerView;

	/**
	 * startCategoryDrag subtracts the dragged view's position from this point to get the grab
	 * offset inside the view.
	 */
	final PointF touchPoint = new PointF();
	/**
	 * Colors indexed by original category index; its length (60) sets the size of the word and
	 * meaning arrays and of the default order string.
	 */
	public int[] categoryColors = new int[] { R.color._bangla, R.color.green_lime, R.color.colorControlNormal,
			R.color.item1, R.color.item2, R.color.item3, R.color.tealColor, R.color.steelBlueColor, R.color.indigoColor,
			R.color.emeraldColor, R.color.cactusGreenColor, R.color.salmonColor, R.color.suggesion_primary,
			R.color.blue_gray_primary, R.color.tear_primary, R.color._bangla, R.color.facebook_primary,
			R.color.coolPurpleColor, R.color.facebook_accent, R.color.google_plus_primary, R.color.whatsap_accent,
			R.color.whatsap_primary_dark, R.color.whatsap_primary, R.color.item1, R.color.grammer_primary,
			R.color.steel_primary, R.color.green_primary, R.color.sweet_primary, R.color.indigo_primary,
			R.color.deep_purple_primary, R.color._bangla, R.color.holo_green_dark, R.color._bangla,
			R.color.colorControlNormal, R.color.holo_green_dark, R.color.burntOrangeColor, R.color.cantaloupeColor,
			R.color.item5, R.color.cantaloupeColor, R.color.pastelPurpleColor, R.color.pastelBlueColor,
			R.color.item2, R.color.goldenrodColor, R.color.plumColor, R.color.orchidColor, R.color.emeraldColor,
			R.color.mustardColor, R.color.colorControlNormal, R.color.violetColor, R.color.divider_for_bottom,
			R.color.goldColor, R.color.eggplantColor, R.color.eggplantColor, R.color.brickRedColor, R.color.maroonColor,
			R.color.watermelonColor, R.color.crimsonColor, R.color.omron_blue, R.color.goldColor,
			R.color.level_finish_color };
	/**
	 * Display order as strings: position i shows the category whose original index is
	 * Integer.parseInt(categoryOrder.get(i)). For example, "2:0:1" puts category 2 first.
	 */
	List<String> categoryOrder = new ArrayList<String>();

    @Override
    protected void removeAds() {

    }

    @Override
	protected void reloadData() {
		try {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppSettings.getInstance(this);
		floatingButton = (FloatingActionButton) findViewById(R.id.fab);
		categoryWords = new String[categoryColors.length];
		categoryMeanings = new String[categoryColors.length];

		// Read the saved category order, defaulting to the natural index order
		String indexes = PreferenceStore.getString(this, "k96",
				Util.buildIndexString(categoryWords.length));
		// Each piece is one original index as text; the pieces stay strings and are parsed only
		// when items are built.
		String[] sequence = indexes.split(":");

		Collections.addAll(categoryOrder, sequence);

		// Load category words and meanings in the background, then build the list on the UI thread
		new Thread(new Runnable() {
			public void run() {
				// Rows come back ordered by serial, so row n fills slot n, the same index used for
				// categoryColors and categoryIcons.
				Cursor cs = database
						.rawQuery("select word,meaning from Category order by serial");
				// A null or empty cursor skips filling, leaving every slot null, but the UI
				// callback below still runs.
				if ((cs != null) && (cs.moveToFirst())) {
					int i = 0;
					// Column indexes are looked up once, outside the row loop.
					int idx = cs.getColumnIndex("word");
					int idxMean = cs.getColumnIndex("meaning");
					do {
						categoryWords[i] = cs.getString(idx);
						categoryMeanings[i] = cs.getString(idxMean);
						i += 1;
					} while (cs.moveToNext());
				}
				// View work is posted to the main thread, and it runs only after the row loop has
				// filled both arrays.
				runOnUiThread(new Runnable() {

					public void run() {
						ArrayList<RangeItem> categoryLists = new ArrayList<RangeItem>();
						for (int i = 0; i < categoryWords.length; i++) {
							// For example, with saved order "3:0:…", position 0 receives category
							// 3's word, meaning, color and icon, and i is stored as the item's
							// step.
							int idx = Integer.parseInt(categoryOrder.get(i));
							RangeItem rI = new RangeItem(
									categoryWords[idx],
									categoryMeanings[idx],
									categoryColors[idx],
									categoryIcons[idx], i);
							categoryLists.add(rI);
						}
						recyclerView = (RecyclerView) WordBookActivity.this
								.findViewById(R.id.rv);
						RecyclerView.LayoutManager manager = new GridLayoutManager(
								WordBookActivity.this, 2);
						recyclerView.setLayoutManager(manager);
						recyclerView
								.addOnItemTouchListener(new ActivityScrollListener(
										WordBookActivity.this));

						WordBookActivity.this.categoryAdapter = new CategoryAdapter(
								categoryLists, WordBookActivity.this, database,
								WordBookActivity.this);
						recyclerView.setAdapter(categoryAdapter);
						// The handler serves both as the RecyclerView's drag listener and, enabled
						// here, as the receiver of drags started in startCategoryDrag.
						dragHandler = new DragDropHandler(recyclerView,
								categoryAdapter);
						dragHandler.setEnabled(true);
						recyclerView.setOnDragListener(dragHandler);
						setupScrollListener();
                        recyclerView.addOnScrollListener(scrollListener);

                        Util.hasStoredValue(WordBookActivity.this);

						setupBackground();
						// Ads are set up last, so adHelper stays null until the background load
						// has finished.
						setupAds(WordBookActivity.this);
					}
				});
			}
		}).start();
	}

	private TemplateAdManager adHelper;

	/**
	 * Creates the ad manager for the activity's templateContainer view with the given ad unit
	 * string and stores it in that activity's adHelper.
	 */
	static void setupAds(WordBookActivity activity) {
		int adViewContainerResource = R.id.templateContainer;

		activity.adHelper = new TemplateAdManager(activity, null, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
				(ViewGroup) activity.findViewById(adViewContainerResource));
	}

	public void onHistoryAddToFavoriteClick(View view) {
		final int position = Integer.valueOf((int) view.getTag());
	}

	public void onRemoveFromFavoriteClick(View view) {
		((Integer) view.getTag()).intValue();
	}

	@Override
	protected void onWordOfTheDay(Intent intent) {
	}

    @Override
    protected void handleMicCommand(String matched) {

    }

    @Override
	protected void onSheetDismissed() {

	}

	@Override
	protected void refreshContent() {
	}

	@Override
	protected void loadCategory(String word, boolean root) {

	}

    @Override
    public void onSearchClick(View view) {
        Util.openDeveloperPage(this);

    }

    @Override
	protected void onFavoriteChanged(boolean favorite, WordEntry word) {

	}

    @Override
	protected String getCategory() {
		return null;
	}

	@Override
	public void requestAction(int actionCode) {
		// Action code 29 returns without showing any dialog.
		if (actionCode == 29)
			return;
		// The light dialog style is used when Util.isStandardLayout is true, and the dark one
		// otherwise.
		int styleResource = Util.isStandardLayout(this) ? R.style.SimpleDialogLight
				: R.style.SimpleDialog;
		// The negative button routes to handleActivityCode and the positive button to
		// handleDialogAction; both receive the captured actionCode and the index selected in the
		// dialog.
		final SimpleDialog.Builder ab = new SimpleDialog.Builder(
				styleResource) {

			@Override
			public void onNegativeActionClicked(com.rey.material.app.DialogFragment dialog) {
				super.onNegativeActionClicked(dialog);
				handleActivityCode(actionCode, getSelectedIndex());
			}

			@Override
			public void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog) {
				super.onPositiveActionClicked(dialog);
				handleDialogAction(actionCode, getSelectedIndex());
			}
		};

		// configureDialog fills in the builder's content for this action code before the dialog is
		// created and shown.
		configureDialog(actionCode, ab);
		// Now create the dialog from the builder
		com.rey.material.app.DialogFragment.newInstance(ab).show(
				getSupportFragmentManager(), null);

	}

	/**
	 * step is ignored; this only brings back the button that startCategoryDrag hides.
	 */
	public void showFab(int step) {
		floatingButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Arguments are (to, from): the entry is removed at from and then inserted at to. For example,
	 * [0,1,2] with moveCategory(0, 2) becomes [2,0,1].
	 */
	public void moveCategory(int to, int from) {
		categoryOrder.add(to, categoryOrder.remove(from));
		// The loop joins every entry but the last with ":" and then appends the last, so the saved
		// string has no trailing colon, e.g. "2:0:1".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < categoryOrder.size() - 1; i++) {
			sb.append(categoryOrder.get(i)).append(":");
		}
		sb.append(categoryOrder.get(categoryOrder.size() - 1));
		PreferenceStore.putString(this, "k96", sb.toString());
	}

	/**
	 * The floating button is hidden for the duration of the drag, and showFab restores it.
	 */
	public void startCategoryDrag(View view, RangeItem item) {
		floatingButton.setVisibility(View.GONE);

		// The drag's local state carries the item together with its current display position.
		DragItemData data = new DragItemData(item, item.getStep());

		float x = touchPoint.x - view.getX();
		float y = touchPoint.y - view.getY();
		// The shadow's touch point is the grab offset, so the shadow stays under the finger where
		// the view was grabbed.
		DragShadow shadow = new DragShadow(view,
				new Point((int) x, (int) y));

		shadow.onProvideShadowMetrics(new Point(), new Point());
		// No ClipData is passed; DragDropHandler receives the DragItemData as local state, and
		// flags 0 means no special drag options.
		view.startDrag(null, shadow, data, 0);
	}

	/**
	 * Converts the tapped child's adapter position into the category's original index before
	 * opening it.
	 */
	public void onCategoryClick(View v) {
		int position = recyclerView.getChildAdapterPosition(v);
		// The saved string is re-read here, with the same default as in reloadData, so the index
		// matches the persisted order after any moves.
		String[] indexes = PreferenceStore.getString(this,
				"k96", Util.buildIndexString(categoryWords.length))
				.split(":");
		// If the view is not attached, getChildAdapterPosition returns -1 and the array access
		// throws; the catch prints it and nothing opens.
		try {
			openCategory(indexes[position], categoryAdapter.getCategory(position).getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Screen and full-screen settings are reapplied because the orientation may have changed.
		Util.applyScreenSettings(this);
		Util.setFullScreenForOrientation(this);
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Util.applyTheme(this);

		super.onCreate(savedInstanceState);
		
		// When the demo is shown, onCreate returns before the layout is set, so none of the steps
		// below run.
		if (showDemoIfNeeded()) {
			return;
		}
		Util.setFullScreenForOrientation(this);
		Util.applyKeepScreenOn(this);
		Util.applyScreenSettings(this);

		try {
			// The action bar is hidden because the layout supplies its own title view, set below.
			getSupportActionBar().hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The layout must be set before the title view is looked up two lines later.
		setContentView(R.layout.word_book_activity_main);

        Util.hasStoredValue(this);

        ((TextView) this.findViewById(R.id.title)).setText("All Category");
	}
	

	@Override
	protected void onDestroy() {
		// adHelper is set only once the background load has reached setupAds, so it may still be
		// null here.
		if (adHelper != null) {
			adHelper.destroy();
		}
		super.onDestroy();
	}

	// called before showing the options menu
	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onPause() {
        super.onPause();
	}


	@Override
	protected void onResume() {
		super.onResume();

        try
        {
			// adHelper can still be null if onResume runs before the background load finishes; the
			// resulting exception is printed and ignored.
			adHelper.resume();

        }
        catch(Exception e){
            e.printStackTrace();
        }
	}
}
