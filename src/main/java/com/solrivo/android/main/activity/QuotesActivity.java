/*
 * Shows quotes in an expandable list whose grouping depends on a filter mode picked in a dialog,
 * and lets the user add or update quotes in a bottom sheet. The adapter and list are only assigned
 * in reloadData, so the dialog, group clicks, saves and popups all rely on it having run first.
 * onChildClick records the tapped position in selectedGroup and selectedChild, and the popup
 * listener reads them later to share, copy, favorite or speak that quote. The TextToSpeech engine
 * is created in onCreate, may be recreated after a voice-data check, and is shut down in
 * onDestroy.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Toast;

import app.adapter.QuoteListAdapter;
import app.model.WordEntry;
import ads.TemplateAdManager;

import com.mobtop.android.azerbaijani.R;
import com.rey.material.app.SimpleDialog;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.utility.Util;

import java.util.HashMap;

public class QuotesActivity extends DBhandlerActivityActivity implements
		ExpandableListView.OnChildClickListener, TextToSpeech.OnInitListener {
	public static final int NONE = 0;
	/**
	 * Mode passed to requestAction, and the only case either of its switches handles.
	 */
	private static final int REQUEST_ACTION = 1;
	/**
	 * Request code onActivityResult compares against when handling the result of a voice-data
	 * check.
	 */
	private static final int REQUEST_TTS_ENGINE_CHECK_TYPE_1 = 0;
	ExpandableListView list;
	/**
	 * Index of the chosen option in the filter dialog: 0 By Word, 1 By Sequence, 2 By Author, 3 By
	 * Favorites.
	 */
	int filterMode = 0;
	QuoteListAdapter adapter;
	/**
	 * Set by onChildClick and read by the popup listener after the menu item is tapped.
	 */
	int selectedGroup = 0;
	int selectedChild = 0;
	private TextToSpeech tts;
	/**
	 * Utterance parameters passed to every speak call, filled once in onCreate.
	 */
	HashMap<String, String> params;
	private TemplateAdManager adView;


	@Override
	protected void loadCategory(String category, boolean position) {

	}

	@Override
	protected void removeAds() {

	}

	@Override
	protected String getCategory() {
		return null;
	}

	@Override
	protected void onWordOfTheDay(Intent intent) {

	}

	@Override
	protected void refreshContent() {

	}

	@Override
	protected void onFavoriteChanged(boolean fav, WordEntry word) {

	}

	@Override
	protected void onSheetDismissed() {

	}

	@Override
	protected void reloadData() {
		// Each call builds a fresh adapter for the current filterMode and attaches it to the list;
		// a null group indicator removes the default expand arrow.
		adapter = new QuoteListAdapter(this, filterMode);
		list = (ExpandableListView) findViewById(R.id.list_song_expandable);
		list.setDivider(Util.getDividerDrawable(this));
		list.setAdapter(adapter);
		list.setGroupIndicator(null);
		list.setOnChildClickListener(this);

	}

	public void onSpeakClick(View view) {
	}

	@Override
	public void requestAction(final int mode) {
		SimpleDialog.Builder builder = new SimpleDialog.Builder(
				Util.isStandardLayout(this) ? R.style.SimpleDialogLight
						: R.style.SimpleDialog) {
			@Override
			public void onNegativeActionClicked(com.rey.material.app.DialogFragment dialog) {
				super.onNegativeActionClicked(dialog);
			}

			@Override
			public void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog) {
				super.onPositiveActionClicked(dialog);

				// A negative index is treated as the first option, By Word.
				int option = getSelectedIndex();

				switch (mode) {

				case REQUEST_ACTION:
					if (option < 0) {
						option = 0;
					}

					filterMode = option;
					// Choosing the option that is already active leaves the adapter untouched.
					if (adapter.getCategory() != option) {
						adapter.setCategory(option);
						if (filterMode == 3) {
							Thread t = new Thread(new Runnable() {
								public void run() {

									// The worker thread only posts back with runOnUiThread, so
									// loadChildren and every expansion actually run on the UI
									// thread.
									runOnUiThread(new Runnable() {
										public void run() {
											// With three groups, this loads children for groups 0,
											// 1 and 2, expands each, and re-expands group 0 on
											// every pass.
											for (int i = 0; i < adapter
													.getGroupCount(); i++) {
												adapter.loadChildren(i);
												list.expandGroup(i);
												list.expandGroup(0);
											}
											// a group open before shows its loaded quotes too
											adapter.notifyDataSetChanged();
										}
									});
								}
							});
							t.start();
						}
					}
					break;
				}
			}
		};

		switch (mode) {
		case REQUEST_ACTION:
			// The item order fixes the indexes read back by getSelectedIndex, and the adapter's
			// current category is preselected.
			builder.items(new CharSequence[] {"By Word", "By Sequence",
							"By Author", "By Favorites" },
					adapter.getCategory());
			builder.title("Select from below");
			builder.positiveAction("OK");
			builder.negativeAction("CANCEL");
			break;

		default:
			break;
		}

		com.rey.material.app.DialogFragment dialog = com.rey.material.app.DialogFragment.newInstance(builder);
		dialog.show(getSupportFragmentManager(), null);
	}

	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		 // Stored before the popup opens, because its listener fires later and has no other way to
		 // know which quote was tapped.
		 selectedGroup = groupPosition;
		 selectedChild= childPosition;
		 showPopup(v);
		// Returning false leaves the click unconsumed.
		return false;
	}

	public void onCategoryClick(View view) {
		requestAction(REQUEST_ACTION);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_TTS_ENGINE_CHECK_TYPE_1:
			// Missing or bad voice data sends the user to the engine's install screen.
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME
					|| resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA
					|| resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA) {
				Intent i = new Intent();
				i.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(i);
			} else if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				if (tts != null) {
					// The old engine is shut down before a new one replaces it, and onInit then
					// runs again for the new instance.
					tts.shutdown();
				}

				tts = new TextToSpeech(this, this);
			}
			break;
		}
	}

	public void onAddOrEditClick(View view) {
		// The sheet is inflated anew on each call, so the watchers below are attached to fresh
		// views every time.
		sheetContentView = inflateSheet(R.layout.add_word_to_db);
		sheetContentView.findViewById(R.id.cb_layout).setVisibility(View.GONE);
		sheetContentView.findViewById(R.id.tv_send_file)
				.setVisibility(View.GONE);
		sheetContentView.findViewById(R.id.refresh).setVisibility(View.GONE);
		((EditText) sheetContentView.findViewById(R.id.et_word))
				.setHint("Type Quote Here");
		((EditText) sheetContentView.findViewById(R.id.et_meaning))
				.setHint("Type Author Here");
		((EditText) sheetContentView.findViewById(R.id.et_word))
				.addTextChangedListener(new QuoteWordWatcher(this));
		((EditText) sheetContentView.findViewById(R.id.et_meaning))
				.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						try {
							// Shows or hides the author clear button based on the text; any
							// exception is printed so typing keeps working.
							setTextOrHide(s,
									sheetContentView
											.findViewById(R.id.addUpdateclear_meaning));
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void beforeTextChanged(CharSequence arg0,
							int arg1, int arg2, int arg3) {

					}

					@Override
					public void afterTextChanged(Editable arg0) {

					}
				});
	}

	public void onCloseAddEditDialog(View view) {
		// Does nothing if the sheet was never opened.
		if (sheetContentView == null)
			return;
		Util.hideKeyboard(this, sheetContentView.findViewById(R.id.et_word));
		dismissSheet();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView so it is in place before
		// any view is inflated.
		Util.applyTheme(this);
		super.onCreate(savedInstanceState);

		Util.applyKeepScreenOn(this);
		Util.applyWindowFlags(this);
		setContentView(R.layout.activity_quote);

		// getSupportActionBar can return null, and the try keeps that from stopping onCreate.
		try {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		params = new HashMap<String, String>();
		// A single fixed utterance ID is used for every utterance.
		params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "sdfsfsd");

		// Initialisation finishes asynchronously in onInit.
		tts = new TextToSpeech(this, this);
		adView = new TemplateAdManager(
				this, null, (ViewGroup) findViewById(R.id.templateContainer));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.quote, menu);
		Util.tintMenuIcons(this, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// The engine and ad are released before the superclass teardown.
		if (tts != null) {
			tts.shutdown();
		}
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	public void onGroupTextClick(View view) {
		// The group view's tag holds its index as text, for example "2" gives group 2.
		final int index = Integer.parseInt(view.getTag().toString());

		// A group without loaded children is loaded on a new thread by GroupLoadTask; a loaded
		// group just toggles between expanded and collapsed.
		if (!adapter.hasChildren(index)) {

			final GroupLoadTask t = new GroupLoadTask(this, index);
			new Thread(t).start();

		} else {
			if (list.isGroupExpanded(index)) {
				list.collapseGroup(index);
			} else {
				list.expandGroup(index);
			}
		}
	}

	@Override
	public void onInit(int status) {
		// On success the language is applied on a separate thread, and a progress listener with
		// empty callbacks is attached.
		if (status == TextToSpeech.SUCCESS) {
			try {
				Thread t = new Thread(new Runnable() {
					public void run() {
						Util.applyTtsLanguage(tts, QuotesActivity.this);

					}
				});
				t.start();

				tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
					public void onDone(String utteranceId) {
					}

					public void onError(String utteranceId) {
					}

					public void onStart(String utteranceId) {
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.filter_quote) {
			onCategoryClick(null);
		} else if (item.getItemId() == R.id.add_new) {
			onAddOrEditClick(null);
		} else {
			// Any other item, the up button included, closes the activity.
			finish();
		}
		return true;
	}

	@Override
	protected void onResume() {

		
		super.onResume();
		try {
			// A failure while resuming the ad is printed and does not affect the activity.
			adView.resume();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onSaveClick(View view) {

		// Both fields are trimmed first, so text made only of spaces counts as blank.
		String wordText = ((EditText) sheetContentView.findViewById(R.id.et_word))
				.getText().toString().trim();
		String meanText = ((EditText) sheetContentView
				.findViewById(R.id.et_meaning)).getText().toString().trim();

		if (wordText == null || meanText == null || wordText.trim().isEmpty()
				|| meanText.trim().isEmpty()) {
			Util.hideKeyboard(this,
					sheetContentView.findViewById(R.id.et_meaning));
			Util.showToast(this, "Please insert quote and author correctly", Toast.LENGTH_LONG);
			return;
		}
		// QuoteSaver stores the quote on a background thread; the toast and field clearing below
		// run right after the thread starts, without waiting for it.
		Thread t = new Thread(new QuoteSaver(this, wordText, meanText));
		t.start();

		sheetContentView.findViewById(R.id.et_word).clearFocus();
		sheetContentView.findViewById(R.id.et_meaning).clearFocus();
		Util.hideKeyboard(this,
				sheetContentView.findViewById(R.id.et_meaning));
		Util.showToast(this, wordText + " is added successfully", Toast.LENGTH_LONG);
		((EditText) sheetContentView.findViewById(R.id.et_word)).setText("");
	}

	public void onStopSpeackClick(View view) {
		// QUEUE_FLUSH drops anything still queued and speaks this phrase at once.
		tts.speak("Thank you for listening", TextToSpeech.QUEUE_FLUSH, params);
	}

	public void onUpdateClick(View view) {
		String wordText = ((EditText) sheetContentView.findViewById(R.id.et_word))
				.getText().toString().trim();
		final String meanText = ((EditText) sheetContentView
				.findViewById(R.id.et_meaning)).getText().toString().trim();

		if (wordText == null || meanText == null || wordText.trim().isEmpty()
				|| meanText.trim().isEmpty()) {
			Util.hideKeyboard(this,
					sheetContentView.findViewById(R.id.et_meaning));
			Util.showToast(this, "Please insert quote and author correctly", Toast.LENGTH_LONG);
			return;
		}
		// The escaped quote text is computed on the UI thread and captured as final for the
		// worker.
		final String preQuaryText = Util.escapeSqlQuote(wordText);
		Thread t = new Thread(new Runnable() {
			public void run() {
				// the author is quoted and escaped as an SQL literal
				Cursor c = database.query("update quotes set author="
						+ DatabaseUtils.sqlEscapeString(meanText)
						+ " where upper(quote) = upper('" + preQuaryText
						+ "')");
				// Only a non-null cursor leads to the confirmation, cleared field and list refresh
				// on the UI thread.
				if (c != null) {
					c.moveToFirst();
					c.close();
					runOnUiThread(new Runnable() {
						public void run() {
							Util.showToast(QuotesActivity.this, meanText
									+ " is updated successfully", Toast.LENGTH_LONG);

							sheetContentView.findViewById(R.id.et_word)
									.clearFocus();
							sheetContentView.findViewById(R.id.et_meaning)
									.clearFocus();
							Util.hideKeyboard(QuotesActivity.this, sheetContentView
									.findViewById(R.id.et_meaning));
							((EditText) sheetContentView
									.findViewById(R.id.et_word)).setText("");
							if (adapter == null) {
								return;
							}
							// Setting the category the adapter already has reapplies it so the
							// list reflects the updated author.
							adapter.setCategory(adapter.getCategory());
						}
					});
				}
			}
		});
		t.start();
	}

	public void onAddUpdateMeaningClearClick(View v) {
		if (sheetContentView == null)
			return;
		((EditText) sheetContentView.findViewById(R.id.et_meaning)).setText("");
	}

	public void onAddUpdateWordClearClick(View v) {
		if (sheetContentView == null)
			return;
		((EditText) sheetContentView.findViewById(R.id.et_word)).setText("");
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onBackPressed() {
		// An interstitial is shown if the ad manager allows it, and the activity then finishes
		// either way.
		InterstitialAdManager.getOrCreate(this).showIfAllowed();
		finish();
	}

	
	/** Popup menu for the selected quote. */
	
	public void showPopup(View v) {
		// Item IDs 0 to 4 map to Share, Copy, Add to Favorites, Remove from Favorites and Listen
		// in the switch below.
		androidx.appcompat.widget.PopupMenu popup = Util.createPopupMenu(this, v);
		
		popup.setOnMenuItemClickListener(new androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
				case 0:
					Util.shareText(
							QuotesActivity.this,
							adapter.getChildText(selectedGroup,
									selectedChild));
					break;
				case 1:
					Util.copyToClipboard(QuotesActivity.this, adapter.getChildText(selectedGroup,
					selectedChild));
					break;
				case 2:
					adapter.setBookmark(selectedGroup, selectedChild, 1);
					Util.showToast(QuotesActivity.this, "Added to Favorites", Toast.LENGTH_LONG);
					break;
				case 3:
					adapter.setBookmark(selectedGroup, selectedChild, 0);
					Util.showToast(QuotesActivity.this, "Remove from Favorites", Toast.LENGTH_LONG);
					break;
					
				case 4:
					QuotesActivity.speak(QuotesActivity.this, adapter.getChildText(selectedGroup,
							selectedChild));
					break;

				}
				// Returning false for every item leaves the click unconsumed.
				return false;
			}
		});
		
		popup.getMenu().add(1, 0, 0,
				"Share");
		popup.getMenu().add(1, 1, 0,
				"Copy");
		// A favorite flag of 1 offers removal with ID 3; any other value offers adding with ID 2,
		// so only one of the two appears.
		if(adapter.getChild(selectedGroup, selectedChild).getFavorite() == 1){
			popup.getMenu().add(1, 3, 0,
					"Remove from Favorites");	
		}else{
			popup.getMenu().add(1, 2, 0,
					"Add to Favorites");	
		}
		popup.getMenu().add(1, 4, 0,
				"Listen");				
		popup.show();
	}

	static void speak(QuotesActivity ctx, String text) {
		// Does nothing if the engine was never created; QUEUE_ADD appends the text after any
		// utterance already queued.
		if (ctx.tts != null) {
			ctx.tts.speak(text, TextToSpeech.QUEUE_ADD, ctx.params);
		}
	}
}
