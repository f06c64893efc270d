/*
 * Runs a word-search game whose screens are swapped inside one container: 0 is the menu, 1 the
 * board, 2 an option picker, 4 the records and 5 a logo page. Data loads on a worker thread before
 * the menu first appears. Settings are stored as preference ints under b15 to b18, and the same
 * values filter the wrd_search records. When onChanged fires, the board's score is checked against
 * the stored top 15. If the name-input activity returns RESULT_FIRST_USER, the score is inserted
 * and the table is trimmed back to 15 rows for those settings.
 */
package com.solrivo.android.main.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.wordsearch.PlayerNameInputActivity;

import database.WordDatabase;
import app.listener.AdapterChangeListener;
import app.model.CountedItem;
import text.WordUtil;
import selbefen.GridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class WordSearchActivity extends AppCompatActivity implements AdapterChangeListener {

	/**
	 * Id of the last inserted record, or -1 until an insert happens.
	 */
	long rowId = -1;
	int unusedCounter = 0;
	int unusedLimit = 0;
	/**
	 * Preference key whose stored int marks which option is highlighted on screen 2.
	 */
	String selectedKey = null;
	String titleText = null;
	WordDatabase database;
	Handler handler;
	/**
	 * Options listed on screen 2; screen 0 points it at categories.
	 */
	List<String> topicNames;
	List<String> difficultyLevels;
	List<String> combinations;
	List<String> helpOptions;
	/**
	 * Result of isStandardLayout; it stays false if that call or the window setup before it
	 * throws.
	 */
	boolean hasAccess;
	private List<String> categories;
	/**
	 * Board for screen 1. It is stopped and nulled whenever the menu or a new game is shown, so
	 * each play builds a fresh board.
	 */
	private GridView gameBoard = null;

	/**
	 * Current screen number. It starts at -1 so the first showScreen call always inflates a
	 * layout.
	 */
	private int screenState = -1;
	private ViewGroup container = null;


	/**
	 * Shows the string resource in the view with the separator between characters, hides the view
	 * when the string is empty, and skips a missing view.
	 */
	private void bindTextResource(int viewId, int stringId) {
		TextView textView = (TextView) findViewById(viewId);
		if (textView != null) {
			// Inserted between characters; left empty, so the text is shown unchanged.
			StringBuilder separator = new StringBuilder();
			String description = getResources().getString(stringId);

			StringBuilder spacedTextBuilder = new StringBuilder();
			for (int index = 0; index < description.length(); index++) {
				spacedTextBuilder.append(description.charAt(index));
				if (index + 1 == description.length()) {
					continue;
				}
				spacedTextBuilder.append(separator);
			}

			if (spacedTextBuilder.length() > 0) {
				textView.setText(spacedTextBuilder.toString());
				textView.setVisibility(View.VISIBLE);
			} else {
				textView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		// The theme and window feature are set before super.onCreate and setContentView, because
		// requestWindowFeature must come before content is set. Failures here are swallowed so the
		// screen still opens.
		Util.applyTheme(this);
		try {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			getSupportActionBar().hide();
			hasAccess = Util.isStandardLayout(this);
		} catch (Exception ex) {
		}


		super.onCreate(icicle);
		setContentView(R.layout.activity_wrd_main);
		this.container = (ViewGroup) findViewById(R.id.surface);
		// Main-looper handler that is passed to the game board.
		this.handler = new Handler(Looper.getMainLooper());

		// The menu is shown only after loading, because screen 0 reads categories and the option
		// lists that loadData fills.
		new Thread(new Runnable() {
			public void run() {
				loadData(WordSearchActivity.this);
				WordSearchActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						showScreen(0);
					}
				});
			}
		}).start();


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent flags) {
		// Back leaves the activity from screen 0 or 3 and returns to the menu from 1, 2, 4 or 5.
		// It is consumed in every case, so other states ignore it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (screenState == 0 || screenState == 3) {
				super.onBackPressed();
				return true;
			} else if (screenState == 1) {
				showScreen(0);
				return true;
			} else if (screenState == 5) {
				showScreen(0);
				return true;
			} else if (screenState == 4) {
				showScreen(0);
				return true;
			} else if (screenState == 2) {
				showScreen(0);
				return true;
			}
			return true;
		}
		return super.onKeyDown(keyCode, flags);
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	public void onPlayClick(View view) {
		// Stops any running board so screen 1 builds a new one from freshly drawn random words.
		if (this.gameBoard != null) {
			this.gameBoard.stop();
			this.gameBoard = null;
		}
		showScreen(1);

	}

	public void onRecordsClick(View view) {
		// Skips reloading when the records screen is already shown.
		if (screenState != 4) {
			showScreen(4);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Redraws the board when returning to a game in progress.
		if (screenState == 1) {
			if (gameBoard != null) {
				gameBoard.redraw();
			}

		}

	}

	/**
	 * Runs on the worker thread from onCreate. It opens the database, reads category names in
	 * serial order and loads the three option arrays. A category's position in the list is the
	 * value stored under b15 and compared with words.catgry on screen 1.
	 */
	static void loadData(WordSearchActivity activity) {

		activity.database = Util.openWordDatabase(activity);

		activity.categories = new ArrayList<String>();
		Cursor cursor = activity.database.query("select word from Category order by serial");
		if (cursor != null && cursor.moveToFirst()) {
			do {
				activity.categories.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		activity.difficultyLevels = new ArrayList<String>(Arrays.asList(activity.getResources().getStringArray(R.array.difficult_level)));
		activity.combinations = new ArrayList<String>(Arrays.asList(activity.getResources().getStringArray(R.array.combination)));
		activity.helpOptions = new ArrayList<String>(Arrays.asList(activity.getResources().getStringArray(R.array.help_options)));

	}

	/**
	 * Joins wrd_search to usertbl for player names, keeps only rows for the current settings and
	 * orders them by ascending duration, so the lowest come first. Rows with no matching user get
	 * a null name from the LEFT JOIN.
	 */
	static List loadRecords(WordSearchActivity activity) {
		List result = new ArrayList();
		StringBuilder query = new StringBuilder();

		query.append("SELECT ");
		query.append((new StringBuilder("wrd_search")).append(".").append("_id").append(",").toString());
		query.append((new StringBuilder("wrd_search")).append(".").append("user_id").append(",").toString());
		query.append((new StringBuilder("wrd_search")).append(".").append("duration").append(",").toString());
		query.append((new StringBuilder("usertbl")).append(".").append("name").append(" from ").toString());
		query.append((new StringBuilder("wrd_search")).append(" LEFT JOIN ").append("usertbl").append(" ON ").toString());
		query.append((new StringBuilder("usertbl")).append(".").append("_id").append(" = ").toString());
		query.append((new StringBuilder("wrd_search")).append(".").append("user_id").append(" where ").toString());
		query.append(activity.buildWhereClause());
		query.append(" order by ").append("duration");


		Cursor cursor = activity.database.query(query.toString());
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Column indexes are looked up once, before the row loop.
				int columnIndexName = cursor.getColumnIndex("name");
				int durationIndex = cursor.getColumnIndex("duration");
				int rowIdIndex = cursor.getColumnIndex("_id");

				do {
					CountedItem item = new CountedItem(cursor.getLong(rowIdIndex), cursor.getInt(durationIndex), cursor.getString(columnIndexName));
					result.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		return result;
	}

	/**
	 * A score qualifies when fewer than 15 rows exist for the current settings, or when it is
	 * below the largest stored duration. Example: with 15 rows and a worst of 120, a score of 119
	 * qualifies and 120 does not. gameBoard must be set once the count reaches 15.
	 */
	static boolean isNewRecord(WordSearchActivity activity) {
		StringBuilder builder = new StringBuilder();
		boolean result = false;
		builder.append("select count(_id) from wrd_search where ").append(activity.buildWhereClause());
		int count = Util.queryCount(activity.database, builder.toString());

		if (count >= 15) {
			builder.setLength(0);
			builder.append("select max(duration) from wrd_search where ").append(activity.buildWhereClause());
			Cursor cursor = activity.database.query(builder.toString());
			if (cursor != null && cursor.moveToFirst() && activity.gameBoard.getScore() < cursor.getInt(0)) {
				result = true;
				cursor.close();
			} else {
				result = false;
				if (cursor != null) {
					cursor.close();
				}
			}

		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Builds a row from the current settings and board score. Its preference defaults match
	 * buildWhereClause, so the new row falls under the same filter that ranks it.
	 */
	static ContentValues buildRecordValues(WordSearchActivity activity, int userId) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("user_id", Integer.valueOf(userId));
		contentValues.put("time", Long.valueOf(System.currentTimeMillis()));
		contentValues.put("topic", Integer.valueOf(PreferenceStore.getInt(activity, "b15", 0)));
		contentValues.put("difficult_level", Integer.valueOf(PreferenceStore.getInt(activity, "b16", 5)));
		contentValues.put("duration", Integer.valueOf(activity.gameBoard.getScore()));
		contentValues.put("help_enabled", Integer.valueOf(PreferenceStore.getInt(activity, "b18", 0)));
		contentValues.put("number_of_word", Integer.valueOf(PreferenceStore.getInt(activity, "b17", 0)));
		return contentValues;
	}

	/**
	 * Turns the four settings into a filter. Example: b15=2, b18=0, b17=1 and b16=5 give "topic =
	 * 2 and help_enabled = 0 and number_of_word = 1 and difficult_level = 5".
	 */
	private String buildWhereClause() {

		int topic = PreferenceStore.getInt(this, "b15", 0);
		int helpEnabled = PreferenceStore.getInt(this, "b18", 0);
		int numberOfWord = PreferenceStore.getInt(this, "b17", 0);
		int difficultLevel = PreferenceStore.getInt(this, "b16", 5);
		StringBuilder builder = new StringBuilder();
		builder.append("topic").append(" = ").append(topic).append(" and ").append("help_enabled").append(" = ").append(helpEnabled).append(" and ")
				.append("number_of_word").append(" = ").append(numberOfWord).append(" and ").append("difficult_level").append(" = ")
				.append(difficultLevel);

		return builder.toString();
	}

	/**
	 * Sends the board's score as TIME to the name-input activity. Request code 0 routes its answer
	 * to onActivityResult. Without a board, nothing starts.
	 */
	public void startNameInput() {
		Intent intent = new Intent(this, PlayerNameInputActivity.class);
		if (this.gameBoard != null) {
			int elapsedTime = this.gameBoard.getScore();
			intent.putExtra("TIME", elapsedTime);
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * Inflates the layout for a new screen number, then binds that screen's content. Repeating the
	 * current number skips inflation and only rebinds. Screen 1 and other numbers without a layout
	 * leave the container empty; screen 1 then adds the board view itself.
	 */
	public void showScreen(int screen) {
		int layoutId = -1;


		boolean screenChanged = (this.screenState != screen);
		if (screenChanged) {
			this.screenState = screen;
			if (screen == 0) {
				layoutId = R.layout.page_main_menu;
			} else if (screen == 4) {
				layoutId = R.layout.page_records;
			} else if (screen == 5) {
				layoutId = R.layout.page_logo;
			} else if (screen == 2) {
				layoutId = R.layout.page_combobox;
			}

			// Views are cleared even when no layout follows, so screen 1 starts from an empty
			// container.
			this.container.removeAllViews();
			if (layoutId != -1) {
				LayoutInflater.from(this).inflate(layoutId, this.container, true);
			}

		}


		if (screen == 0) {
			// Returning to the menu stops and drops the board.
			if (this.gameBoard != null) {
				this.gameBoard.stop();
				this.gameBoard = null;
			}

			bindTextResource(R.id.sopa1, R.string.sopa1);
			bindTextResource(R.id.sopa2, R.string.sopa2);
			bindTextResource(R.id.sopa3, R.string.sopa3);
			bindTextResource(R.id.play, R.string.newGame);

			LinearLayout layout = (LinearLayout) findViewById(R.id.temaSurface);
			TextView topicTextView = (TextView) findViewById(R.id.topic);
			// Screen 0 resets the picker source to the categories. Each stored option index must
			// fall within its list.
			topicNames = categories;
			topicTextView.setText(topicNames.get(PreferenceStore.getInt(this, "b15", 0)));
			layout.setOnClickListener(new ThemeOptionClickListener(this));
			layout = (LinearLayout) findViewById(R.id.dificultatSurface);
			topicTextView = (TextView) findViewById(R.id.eDificultat);
			topicTextView.setText(WordUtil.toDisplayText(difficultyLevels.get(PreferenceStore.getInt(this, "b16", 5))));
			layout.setOnClickListener(new DifficultyOptionClickListener(this));

			layout = (LinearLayout) findViewById(R.id.ajudaSurface);
			topicTextView = (TextView) findViewById(R.id.eAjuda);
			topicTextView.setText(helpOptions.get(PreferenceStore.getInt(this, "b18", 0)));
			layout.setOnClickListener(new HelpOptionClickListener(this));


			layout = (LinearLayout) findViewById(R.id.paraulesSurface);
			topicTextView = (TextView) findViewById(R.id.eParaules);
			// This row may be absent from the layout, so it is bound only when both views exist.
			if (topicTextView != null && layout != null) {
				topicTextView.setText(combinations.get(PreferenceStore.getInt(this, "b17", 0)));
				layout.setOnClickListener(new WordSearchModeListener(this));
			}

			layout = (LinearLayout) findViewById(R.id.btnPlay);
			if (layout != null) {
				// Play is hidden when no categories were loaded.
				if (this.categories != null && this.categories.size() > 0) {
					layout.setVisibility(View.VISIBLE);
				} else {
					layout.setVisibility(View.GONE);
				}
			}

		} else if (screen == 1) {

			// Reads up to 1100 random words of the selected topic, joined with commas. An SQL
			// error leaves the text empty, so no board is created.
			int topic = PreferenceStore.getInt(this, "b15", 0);
			String action = " ORDER BY RANDOM() limit 1100";
			List<String> array = null;
			Cursor cursor = null;
			StringBuilder builder = new StringBuilder();
			try {
				cursor = this.database.query("SELECT word from words where catgry = '" + topic + "'" + action);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						builder.append(cursor.getString(0)).append(",");
					} while (cursor.moveToNext());
				}

			} catch (SQLException exception) {

			}
			String liquids = builder.toString().substring(0, builder.length());

			if (liquids != null && liquids.length() != 0 && WordUtil.isValidWord(liquids)) {
				array = new Vector<String>();
				String[] wordsTmp = liquids.split(",");
				for (int i = 0; i < wordsTmp.length; i++) {
					wordsTmp[i] = wordsTmp[i].trim();
					if (WordUtil.isValidWord(wordsTmp[i])) {
						boolean isContains = true;

						String word = wordsTmp[i];
						String foundWord = null;
						String ew = null;
						// A word is kept only if no already kept word has the same normalized form
						// and it contains no space. Example: "cat, cat ,dog" trims to cat, cat,
						// dog and keeps cat and dog.
						Enumeration e = ((Vector) array).elements();
						if (word != null && e != null) {
							String eword = WordUtil.normalize(word);

							isContains = false;
							while (foundWord == null && e.hasMoreElements()) {
								Object o = e.nextElement();
								if (o instanceof String) {
									ew = (String) o;
									if (WordUtil.normalize(ew).equals(eword)) {
										foundWord = (String) o;
										break;
									}
								}
							}
						} else {
							isContains = false;
						}
						isContains = foundWord != null;

						if (!isContains) {
							if (WordUtil.indexOf(word, ' ') == -1)
								((Vector) array).add(word);
						}
					}

				}
			} else {
				array = null;
			}
			if (array != null) {

				// An existing board is reused. onPlayClick and the menu null it first, so a new
				// game gets new words.
				if (this.gameBoard == null) {
					this.gameBoard = new GridView(this, this, (Vector) array, (TextView) findViewById(R.id.info_view), handler);
				}
				this.container.addView(this.gameBoard);
			}

		} else if (screen == 2) {

			int selectedOptionColor = Color.parseColor("#559abdee");
			int unSelectedOptionColor = Color.parseColor("#9abdee");

			bindTextResource(R.id.sopa1, R.string.sopa1);
			bindTextResource(R.id.sopa2, R.string.sopa2);
			bindTextResource(R.id.sopa3, R.string.sopa3);

			TextView title = (TextView) findViewById(R.id.eTitle);
			if (title != null) {
				title.setText(WordUtil.toDisplayText(titleText));
			}
			LinearLayout container = null;
			TextView cTextView = null;
			// selectedKey names the preference holding the current choice. Its row is darkened,
			// and the touch listener receives both indexes and both colors.
			int currentSelection = PreferenceStore.getInt(this, selectedKey, 0);

			container = (LinearLayout) findViewById(R.id.comboSurface);
			if (container != null) {
				container.removeAllViews();
				// Each option is inflated into comboSurface and then found by its fixed id.
				// Resetting both ids to 0 afterwards keeps the next findViewById from returning
				// the same row again.
				for (int index = 0; index < topicNames.size(); index++) {
					if (topicNames != null) {
						LayoutInflater.from(getApplicationContext()).inflate(R.layout.combo_option, container, true);

						cTextView = (TextView) findViewById(R.id.layoutOptionText);
						if (cTextView != null) {
							cTextView.setText(topicNames.get(index));
							int theme = Util.getThemeIndex(WordSearchActivity.this);
							// Themes 13 and 14 get a black option background; all others get
							// white.
							cTextView.setBackgroundColor((theme == 13 || theme == 14) ? getResources().getColor(R.color.black) : getResources().getColor(R.color.white));
							cTextView.setTextColor(Util.getTextColor(WordSearchActivity.this));
							cTextView.setId(0);
						}
						LinearLayout option = (LinearLayout) findViewById(R.id.layoutOption);
						if (option != null) {

							if (index == currentSelection) {
								option.setBackgroundColor(Color.DKGRAY);
							}
							option.setOnClickListener(new WordSearchNoOpClickListener(WordSearchActivity.this));
							option.setOnTouchListener(new GridCellTouchListener(WordSearchActivity.this, unSelectedOptionColor, index, currentSelection, selectedOptionColor));

							option.setId(0);
						}
					}
				}
			}


		} else if (screen == 4) {

			bindTextResource(R.id.sopa1, R.string.sopa1);
			bindTextResource(R.id.sopa2, R.string.sopa2);
			bindTextResource(R.id.sopa3, R.string.sopa3);
			bindTextResource(R.id.play, R.string.newGame);

			TextView title = (TextView) findViewById(R.id.tvClassificacio);
			if (title != null) {
				int level = PreferenceStore.getInt(this, "b16", 5);

				int help = PreferenceStore.getInt(this, "b18", 0);

				// The title names the difficulty and help settings that the records are filtered
				// by.
				String dif = (String) difficultyLevels.get(level) + " - " + (String) helpOptions.get(help);
				title.setText(WordUtil.toDisplayText(dif));
			}

			LinearLayout surface = (LinearLayout) findViewById(R.id.recordSurface);
			surface.removeAllViews();

			// Records load on a worker thread through RecordListRunnable into the cleared surface.
			new Thread(new RecordListRunnable(this, surface)).start();

		}

	}

	@Override
	public void onChanged() {
		// The record check queries the database, so it runs off the UI thread. The menu shown
		// after "Not a new record" also stops the board.
		new Thread(new Runnable() {
			public void run() {
				boolean code = isNewRecord(WordSearchActivity.this);
				if (code) {
					runOnUiThread(new Runnable() {
						public void run() {
							startNameInput();
						}
					});

				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							Util.showToast(WordSearchActivity.this, "Not a new record", Toast.LENGTH_LONG);
							showScreen(0);

						}
					});
				}

			}
		}).start();

	}

	@Override
	public void onActivityResult(int request, int result, Intent data) {
		super.onActivityResult(request, result, data);
		// RESULT_OK returns at once. For request 0, RESULT_FIRST_USER saves the score, and any
		// other result just opens the records.
		if (result == RESULT_OK) {
			return;
		}

		if (request == 0) {
			if (result == RESULT_FIRST_USER) {
				new Thread(new Runnable() {
					public void run() {

						try {
							// Makes sure the topic column exists before the insert. If adding it
							// fails, the error is printed and saving continues.
							WordSearchActivity.this.database.execute("alter table wrd_search ADD topic integer default 0");

						} catch (Exception ex) {
							ex.printStackTrace();
							// Column already exists error
						}
						// The player id is resolved from the name stored under k52.
						int userId = Util.getUserId(WordSearchActivity.this.database, PreferenceStore.getString(WordSearchActivity.this, "k52", null), WordSearchActivity.this);
						ContentValues values = buildRecordValues(WordSearchActivity.this, userId);
						WordSearchActivity.this.rowId = WordSearchActivity.this.database.insert("wrd_search", values);

						int count = Util.queryCount(WordSearchActivity.this.database, "select count(_id) from wrd_search where " + WordSearchActivity.this.buildWhereClause());

						// Keeps at most 15 rows per setting: after a 16th insert, the row with the
						// largest duration is deleted, which can be the row just added.
						if (count > 15) {
							StringBuilder builder = new StringBuilder();
							builder.append("DELETE FROM wrd_search where _id = (select _id from wrd_search where ")
									.append(WordSearchActivity.this.buildWhereClause()).append(" ORDER BY ").append("duration").append(" desc limit 1)");


							WordSearchActivity.this.database.execute(builder.toString());
						}

						// Records are shown on the UI thread only after the write and trim finish.
						runOnUiThread(new Runnable() {
							public void run() {

								showScreen(4);


							}
						});
					}
				}).start();
			} else {
				showScreen(4);
			}
		}
	}

}
