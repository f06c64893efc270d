/*
 * Base screen for the dictionary: it builds the navigation drawer, whose entries are dispatched by
 * name to the public click handlers below, and owns two text-to-speech engines, the word database,
 * an in-app purchase flow and the timing of interstitial ads. setupBackground needs the
 * main-thread handler made in onCreate. It draws or loads the drawer header texture, counts
 * launches in "k106", and 250 ms later either starts a database update or calls setupDrawer.
 * setupDrawer fills the menu, registers the broadcast receiver and calls initTts, whose init
 * listeners start helper tasks. onDestroy shuts both engines down and unregisters the receiver,
 * and subclasses supply the abstract hooks.
 */
package com.solrivo.android.main.activity;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.game.tpcstld.GameActivity2048;
import com.mobtop.android.azerbaijani.R;
import com.rey.material.app.SimpleDialog;
import com.dalmelia.android.tool.grammar.GrammarAdvanceActivity;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.appmgr.activity.APPManaagerActivity;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.flashcard.FlashCardActivity;
import com.solrivo.android.main.grammar.GrammarActivity;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.AppSettingsInitializer;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.NewUtil;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;
import app.adapter.DrawerAdapter;
import app.adapter.TextListAdapter;
import app.model.BaseItem;
import app.model.WordEntry;
import database.WordDatabase;
import quickreturn.ItemClickCallback;
import broadcast.LocalBroadcaster;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.billthefarmer.editor.Editor;
import org.jetbrains.annotations.NotNull;

public abstract class DBhandlerActivityActivity extends BottomSheetActivity {

	public static final int		DEFAULT_CODE2	= 0;

	/**
	 * Created on first need in setupDrawer, reused if setupDrawer runs again, and unregistered and
	 * set to null in onDestroy.
	 */
	PreferenceReceiver	preferenceReceiver;

	/**
	 * Set by showShareDialog, holding the word at 0, the meaning at 1 and "word - meaning" at 2
	 * when both exist; handleMicCommand and onShareItemSpeakClick read it by these positions.
	 */
	TextListAdapter		shareAdapter;

	/**
	 * Filled by loadDatabase, which getDatabase calls when the field is null; tryLoadData and the
	 * update calls read the field directly, so it must already be loaded for them.
	 */
	protected WordDatabase		database;

	/**
	 * Created in initTts; before each speak the utterance id is rewritten to "dead_end",
	 * "sheet_top_mic" or "list_item_mic:" plus a meaning, the same keys handleMicCommand
	 * recognizes.
	 */
	protected HashMap<String, String>	ttsParams;
	/**
	 * The primary engine speaks the word, and the secondary engine speaks the meaning in
	 * onShareItemSpeakClick and handleMicCommand.
	 */
	protected TextToSpeech				primaryTts, secondaryTts;

	protected DrawerLayout		drawerLayout;
	FloatingActionButton		floatingButton;
	/**
	 * Both drawables wrap the same bitmap from setupBackground; setupDrawer puts one behind the
	 * header and the other behind the hidden bottom item.
	 */
	BitmapDrawable				headerBackground;
	BitmapDrawable				bottomBackground;
	View						headerView;
	protected Handler			handler;
	/**
	 * destroyed stops the delayed drawer setup and tryLoadData; focusHandled makes the
	 * storage-permission task start only on the first window focus of this instance.
	 */
	boolean						destroyed, focusHandled;
	/**
	 * Null until setupDrawer runs, so callers outside setupDrawer check it before use.
	 */
	DrawerAdapter				menuAdapter;
	protected ItemClickCallback	scrollListener;

	/**
	 * Minimum vertical scroll distance per event that makes the floating button hide or show.
	 */
	protected int	scrollThreshold	= 4;

	/**
	 * Created on the first startBilling call and then reused, so its ready flag survives between
	 * calls.
	 */
	BillingManager		billingManager;

	/**
	 * Listens on the local broadcaster for the two actions registered in setupDrawer; intents with
	 * no action are ignored.
	 */
	private class PreferenceReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if( intent == null )
			{
				return;
			}
			if( intent.getAction() == null )
			{
				return;
			}

			// A restored preference set makes the screen finish and restart the whole app rather
			// than refresh in place.
			if( intent.getAction().equals("preference_change") )
			{
				Toast.makeText(context, "Adjusting restored apps preferene", Toast.LENGTH_LONG)
						.show();
				finish();
				Util.restartApp(DBhandlerActivityActivity.this);
				return;
			}

			if( intent.getAction().equals("wordoftheday") )
			{
				onWordOfTheDay(intent);
			}
		}
	}

	/**
	 * Reports the init status to onTtsInit, then starts SecondaryTtsTask on a new thread whether
	 * or not init succeeded.
	 */
	private TextToSpeech.OnInitListener secondaryTtsListener = new TextToSpeech.OnInitListener()
	{

		@Override
		public void onInit(int code)
		{

			onTtsInit(code, secondaryTts);
			new Thread(new SecondaryTtsTask(DBhandlerActivityActivity.this)).start();
		}
	};

	/**
	 * Same pattern as the secondary listener, but it starts PrimaryTtsTask for the primary engine.
	 */
	private TextToSpeech.OnInitListener primaryTtsListener = new TextToSpeech.OnInitListener()
	{
		public void onInit(int code)
		{

			onTtsInit(code, DBhandlerActivityActivity.this.primaryTts);

			new Thread(new PrimaryTtsTask(DBhandlerActivityActivity.this)).start();

		}
	};

	/**
	 * Returns what speakViewText returns: false after the lookup thread starts, which leaves the
	 * long click unconsumed, and true only when that setup throws.
	 */
	protected View.OnLongClickListener	longClickListener	= new View.OnLongClickListener()
															{
																@Override
																public boolean onLongClick(View v)
																{
																	return speakViewText(DBhandlerActivityActivity.this, v);
																}
															};

	/**
	 * Accepts null, stops any speech before shutting the engine down, and only prints failures so
	 * lifecycle methods continue.
	 */
	private void shutdownTts(TextToSpeech tts)
	{
		if( tts == null )
		{
			return;
		}
		try
		{
			tts.stop();
			tts.shutdown();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Uses the view's tag text first; a null tag throws inside the inner try and is printed. With
	 * no usable tag the view must be a TextView, or the cast throws and the method returns true
	 * without a lookup. The lookup itself runs in WordLookupTask on a new thread.
	 */
	static boolean speakViewText(DBhandlerActivityActivity activity, View v)
	{
		try
		{
			String wordString = null;
			try
			{
				wordString = v.getTag().toString();
			}
			catch( Exception e2 )
			{
				e2.printStackTrace();
			}

			// falls back to the visible text when the view carries no tag
			if( wordString == null || wordString.isEmpty() )
			{
				wordString = ((TextView) v).getText().toString();
			}
			new Thread(new WordLookupTask(activity, wordString)).start();
			return false;
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Called from both billing callbacks once the product is owned. It sets "a40" (which also
	 * hides the ads-free drawer entry in later setupDrawer runs), zeroes the "k106" launch counter
	 * when Util.hasStoredValue reports false, reapplies default settings, and removes the ads and
	 * the drawer entry now.
	 */
	static void onAdsFreeUnlocked(DBhandlerActivityActivity activity)
	{
		PreferenceStore.putBoolean(activity, "a40", true);
		if( !Util.hasStoredValue(activity) )
		{
			PreferenceStore.putInt(activity, "k106", 0);
		}
		AppSettingsInitializer.applyDefaults(activity);
		activity.removeAds();
		DrawerAdapter adapter = activity.menuAdapter;
		if( adapter != null )
		{
			adapter.removeByKey("onAdsFreeClick");
		}
	}

	/**
	 * Loads the header bitmap from the cached file when it exists; otherwise it generates a
	 * texture and writes it to that file, so later starts take the decode branch.
	 */
	protected void setupBackground()
	{
		File backgroundFile;
		Bitmap backgroundBitmap = null;

		backgroundFile = NewUtil.getDrawerHeaderFile(this);
		if( backgroundFile != null && backgroundFile.exists() )
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			backgroundBitmap = BitmapFactory.decodeFile(NewUtil.getDrawerHeaderFile(this).getAbsolutePath(), options);

		}
		else
		{
			// builds a noisy texture around the primary color and caches it
			int primary = Util.getPrimaryColor(this);
			// Splits the packed color into 0–255 channels; for 0xFF3366CC this gives red 0x33,
			// green 0x66 and blue 0xCC.
			int red = (primary >> 16) & 0xff;
			int green = (primary >> 8) & 0xff;
			int blue = primary & 0xff;

			// Channels from 225 up drop by 30 and the rest by 15, so with the random 0–29 added
			// later no pixel goes past 254. For example red 240 becomes 210 and pixels range
			// 210–239, while red 10 becomes -5, is clamped to 0 below, and pixels range 0–29.
			if( red + 30 >= 255 )
			{
				red -= 30;
			}
			else
			{
				red -= 15;
			}
			if( green + 30 >= 255 )
			{
				green -= 30;
			}
			else
			{
				green -= 15;
			}
			if( blue + 30 >= 255 )
			{
				blue -= 30;
			}
			else
			{
				blue -= 15;
			}

			if( red < 0 )
			{
				red = 0;
			}
			if( green < 0 )
			{
				green = 0;
			}
			if( blue < 0 )
			{
				blue = 0;
			}
			// A small 100×40 tile where each pixel gets its own random offset per channel; the
			// drawables below repeat it in both directions to cover any size.
			backgroundBitmap = Bitmap.createBitmap(100, 40,
					Bitmap.Config.ARGB_8888);
			Random rand = new Random();
			for( int x = 0; x < 100; ++x )
			{
				for( int y = 0; y < 40; ++y )
				{
					int deltaRed = rand.nextInt(30);
					int deltaGreen = rand.nextInt(30);
					int deltaBlue = rand.nextInt(30);
					backgroundBitmap.setPixel(x, y, Color.rgb(red + deltaRed, green + deltaGreen, blue + deltaBlue));

				}
			}

			// Creates the parent folders and saves the tile as PNG; failures are only printed and
			// the in-memory bitmap is still used for this run.
			FileOutputStream fostream = null;
			try
			{
				backgroundFile = NewUtil.getDrawerHeaderFile(this);
				if( backgroundFile != null )
				{
					backgroundFile.getParentFile().mkdirs();
					fostream = new FileOutputStream(backgroundFile);
					backgroundBitmap.compress(Bitmap.CompressFormat.PNG, 100, fostream);
				}

			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
			finally
			{
				if( fostream != null )
				{
					try
					{
						fostream.close();
					}
					catch( IOException e )
					{
						e.printStackTrace();
					}
				}
			}

		}

		headerBackground = new BitmapDrawable(getResources(), backgroundBitmap);
		headerBackground.setTileModeX(Shader.TileMode.REPEAT);
		headerBackground.setTileModeY(Shader.TileMode.REPEAT);

		bottomBackground = new BitmapDrawable(getResources(), backgroundBitmap);
		bottomBackground.setTileModeX(Shader.TileMode.REPEAT);
		bottomBackground.setTileModeY(Shader.TileMode.REPEAT);

		// Launch counter, read later by setupDrawer (more than 3 allows the ads notice) and by
		// onBackPressed and handleDialogAction (more than 50 adds an interstitial); after the
		// increment it equals 1 only on the first run.
		int appUsageCount = PreferenceStore.getInt(this, "k106", 0);
		appUsageCount++;
		PreferenceStore.putInt(this, "k106", appUsageCount);

		// first start of the app
		if( appUsageCount - 1 == 0 )
		{
			AppSettingsInitializer.applyDefaults(this);
		}

		// Runs 250 ms later on the main handler. A missing "a43" reads as -1 and so also counts as
		// below 16, which starts the update and skips setupDrawer for this run. An
		// OutOfMemoryError from building the drawer is swallowed.
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					if( !destroyed )
					{
						// stored database version is older than the bundled one
						if( PreferenceStore.getInt(DBhandlerActivityActivity.this, "a43", -1) < 16 )
						{
							Toast.makeText(
									DBhandlerActivityActivity.this,
									"Applicaton is updated with a new Database. Analyzing next action. Please wait",
									Toast.LENGTH_LONG).show();
							PreferenceStore.remove(DBhandlerActivityActivity.this, "k98");
							Util.startDatabaseUpdate(DBhandlerActivityActivity.this, database, handler, true);
							return;
						}
					}
					if( !destroyed )
					{
						setupDrawer();
					}
				}
				catch( OutOfMemoryError e )
				{
				}
			}
		}, 250);
	}

	/**
	 * Loads on first use, so callers get the database even before anything else opened it.
	 */
	public WordDatabase getDatabase()
	{
		if( database == null )
		{
			loadDatabase();
		}

		return database;
	}

	public Handler getHandler()
	{
		return handler;
	}

	public View.OnClickListener getClickListener()
	{
		return clickListener;
	}

	/**
	 * Same lookup as the long-click listener, but for short clicks; the result is ignored and
	 * errors only printed.
	 */
	protected View.OnClickListener	clickListener	= new View.OnClickListener()
											{

												@Override
												public void onClick(View v)
												{
													try
													{
														speakViewText(DBhandlerActivityActivity.this, v);
													}
													catch( Exception e )
													{
														e.printStackTrace();
													}
												}
											};

	public View.OnLongClickListener getLongClickListener()
	{
		return longClickListener;
	}

	/**
	 * Opens CategoryActivity with the category code and title as extras, then asks maybeShowAd for
	 * an ad on every second count.
	 */
	protected void openCategory(String category, String title)
	{
		Intent intent = new Intent(this, CategoryActivity.class);
		intent.putExtra("category", category);
		intent.putExtra("title", title);
		startActivity(intent);
		maybeShowAd(2, false);
	}

	/**
	 * Stores the result of the screen behind code 28 in "a11" (true only for RESULT_OK) and of
	 * code 29 in "k105" (true when resultCode is 0), and starts a database update for code 15;
	 * other codes are ignored.
	 */
	protected void handleActivityCode(int code, int resultCode)
	{
		switch( code )
		{
			case 28:
			{
				PreferenceStore.putBoolean(DBhandlerActivityActivity.this, "a11",
						resultCode == RESULT_OK ? true : false);
				break;
			}
			case 15:
			{
				Util.startDatabaseUpdate(this, database, handler, false);
				break;
			}
			case 29:
			{
				PreferenceStore.putBoolean(this, "k105",
						resultCode == 0 ? true : false);

				break;
			}

		}
	}

	/**
	 * Shuts down any earlier engines first so a repeated setupDrawer does not leave old engines
	 * running; each new engine reports to its listener above, which starts its task.
	 */
	protected void initTts()
	{
		shutdownTts(primaryTts);
		shutdownTts(secondaryTts);

		ttsParams = new HashMap<String, String>();
		ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "eng");

		primaryTts = new TextToSpeech(this, primaryTtsListener);
		secondaryTts = new TextToSpeech(this, secondaryTtsListener);
	}

	/**
	 * True only when the starting intent carries the launcher category, which separates an app
	 * start from the home screen from in-app navigation.
	 */
	public boolean isLauncherIntent()
	{
		Intent intent = getIntent();
		Set<String> categories = intent.getCategories();
		if( categories != null && categories.contains(Intent.CATEGORY_LAUNCHER) )
		{
			return true;
		}

		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Bound to the main looper; setupBackground, maybeShowAd and dismissAndRefresh post to it,
		// so they must not run before onCreate.
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	protected void onDestroy()
	{

		// Releases the shared interstitial manager, ignoring any failure so the remaining cleanup
		// still runs.
		try
		{
			InterstitialAdManager.getInstance().release();
		}
		catch( Exception e )
		{
		}

		shutdownTts(primaryTts);
		shutdownTts(secondaryTts);

		try
		{
			if( preferenceReceiver != null )
			{
				LocalBroadcaster.getInstance(this).unregisterReceiver(preferenceReceiver);
				preferenceReceiver = null;
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * When "k76" is false or absent the screen finishes and DemoActivity opens; the true result
	 * tells the caller to stop its own setup.
	 */
	protected boolean showDemoIfNeeded()
	{
		if( !PreferenceStore.getBoolean(this, "k76", false) )
		{
			finish();
			Intent splashIntent = new Intent(this, DemoActivity.class);
			startActivity(splashIntent);
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns early if the drawer layout or its stub is missing; otherwise it fills the header,
	 * builds the menu, preloads an ad, starts the service, may show the ads notice, registers the
	 * receiver and starts the speech engines, in that order.
	 */
	public void setupDrawer()
	{

		try
		{
			View drawerStub;
			drawerLayout = ((DrawerLayout) findViewById(R.id.drawer_layout));
			drawerStub = drawerLayout.findViewById(R.id.stub_left_drawer);
			drawerStub.setVisibility(View.VISIBLE);
		}
		catch( NullPointerException e )
		{
			e.printStackTrace();
			return;
		}
		Util.hasStoredValue(this);

		TextView emailViev = (TextView) findViewById(R.id.user_email_name);

		try
		{
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

			TextView versionView = (TextView) findViewById(R.id.user_email_address);
			if( versionView != null )
			{
				versionView.setText(getResources().getString(R.string.version) + ": " + version);
			}
		}
		catch( PackageManager.NameNotFoundException e )
		{
			e.printStackTrace();
		}

		if( emailViev != null )
		{
			emailViev.setText(getString(R.string.app_name));
		}

		if( drawerLayout != null )
		{
			// The header lookup chains two findViewById calls, so a missing left drawer ends in a
			// caught exception, and the header styling and drawer listener are then skipped.
			boolean headerFound = true;
			try
			{
				headerView = drawerLayout.findViewById(R.id.left_drawer).findViewById(R.id.header_layout);
			}
			catch( Exception e )
			{
				e.printStackTrace();
				headerFound = false;
			}

			if( headerFound )
			{
				headerView.setBackground(headerBackground);

				((ImageView) drawerLayout.findViewById(R.id.left_header_image)).setImageResource(
						getResources().getIdentifier("mobtop_logo_header", "drawable", getPackageName()));

				// The bottom item gets the texture but stays hidden.
				View v = drawerLayout.findViewById(R.id.left_drawer).findViewById(R.id.bottom_item);
				v.setVisibility(View.GONE);
				v.setBackground(bottomBackground);

				drawerLayout.addDrawerListener(new ActivityDrawerListener(this));
			}
		}

		// Computed once here; it controls several optional entries in the groups below.
		boolean frequentUser = Util.isFrequentUser(this);
		List<Object> drawerItemsList = new ArrayList<Object>();

		{
			// Each entry holds an icon, a title and the name of a public handler in this class;
			// removeByKey("onAdsFreeClick") matches entries by that name.
			drawerItemsList.add(new BaseItem(R.drawable.ic_search_black_24dp, getString(R.string.home), "onHomeClick"));

			drawerItemsList.add(new BaseItem(R.drawable.ic_flashcard, "Flash Word", "onFlashCardClick"));
			drawerItemsList.add(new BaseItem(R.drawable.mutiple_coice_icon, "Multiple Choice", "onMCQClick"));
			drawerItemsList.add(new BaseItem(R.drawable.ic_quiz_24dp, "Try Quiz", "onQuizClick"));
			drawerItemsList.add(new BaseItem(R.drawable.ic_comment_white_24dp, "1000 Quotes", "onQuoteClick"));
			drawerItemsList.add(new BaseItem(R.drawable.ic_settings_backup_restore_white_24dp,
					getString(R.string.backup_restore), "onBackupAndRestoreClick"));

			// A plain Object is added after each group of entries as the boundary between groups
			// in the list given to the adapter.
			drawerItemsList.add(new Object());
		}

		{

			drawerItemsList.add(new BaseItem(R.drawable.word_serarch, "Word Search Game", "onWordSearchGame"));
			drawerItemsList.add(new BaseItem(R.drawable.ic_gamepad_white_24dp, "'Find Word' Game", "onGameClick"));
			drawerItemsList.add(new BaseItem(R.drawable.ic_spellcheck_black_24dp, "Spelling Test", "onSpellingGameClick"));
			drawerItemsList.add(new BaseItem(R.drawable.game_2048, "Game 2048", "onGame2048Click"));
			drawerItemsList.add(new BaseItem(R.drawable.ic_record_voice_over_white_24dp, "Prontest", "onGameProntestClick")

			);
			drawerItemsList.add(new Object());

		}

		{
			// Adding one's own word is offered only on DictionaryActivity.
			if( this instanceof DictionaryActivity )
			{
				drawerItemsList.add(new BaseItem(R.drawable.ic_mode_edit_white_24dp, getString(R.string.add_own_word),
						"onAddOrEditClick"));
			}

			drawerItemsList.add(new BaseItem(R.drawable.ic_favorite_white_24dp, getString(R.string.our_apps),
					"onShowOurApps"));
			drawerItemsList.add(new BaseItem(R.drawable.share_history, "Direct Share Data", "onDirectShareClick"));

			drawerItemsList.add(new BaseItem(R.drawable.ic_grammar, "Advance Grammar", "onAdvanceGrammarClick"));
			drawerItemsList.add(new Object());
		}

		{
			if( frequentUser )
			{
				drawerItemsList.add(new BaseItem(R.drawable.ic_share_black_18dp, getString(R.string.app_name) + " Apk",
						"onShareApkClick"));

				drawerItemsList.add(new BaseItem(R.drawable.ic_manage_apps, "Manage All Apps", "onManageAppsClick"));
				drawerItemsList.add(new Object());
			}

		}

		{

			if( frequentUser )
			{
				drawerItemsList.add(new BaseItem(R.drawable.ic_grammar, "Basic Grammar", "onGrammarClick"));
			}

			drawerItemsList.add(new BaseItem(R.drawable.ic_linear_scale_white_24dp, "Homophones Collection", "onHomophones"));
			drawerItemsList.add(new BaseItem(R.drawable.ic_group_work_white_24dp, "Homonyms Collection", "onHomonym"));

			// Hidden on WordBookActivity, which this entry opens, and on CategoryActivity.
			if( !(this instanceof WordBookActivity) && !(this instanceof CategoryActivity) )
			{
				drawerItemsList.add(new BaseItem(R.drawable.commong_notification, "Categorized Word", "onCategory"));
			}
			drawerItemsList.add(new Object());

		}

		{
			if( frequentUser )
			{
				drawerItemsList.add(new BaseItem(R.drawable.ic_translate_black_24dp, getString(R.string.translate_movie_subtitle),
						"onTranslateClick"));
			}
			drawerItemsList.add(new BaseItem(R.drawable.ic_library_books_black_24dp, getString(R.string.article),
					"onArticleClick"));

			if( frequentUser )
			{
				drawerItemsList.add(new BaseItem(R.drawable.ic_equalizer_white_24dp, "Dictionary Graph", "onChartClick"));
			}
			drawerItemsList.add(new Object());

		}

		{

			drawerItemsList.add(new BaseItem(R.drawable.verb_drawer, "Learn Verbs", "onVerbDrawerItemsClick"));
			drawerItemsList.add(new BaseItem(R.drawable.idiom_and_phases_drawer, "Learn Idioms", "onIdiomsClick"));
			drawerItemsList.add(new BaseItem(R.drawable.preposition_drawer, "Learn Prepositions", "onPrepositionClick"));

			drawerItemsList.add(new Object());
		}

		{

			// Starts with the "Remove" title; updateWallpaperItem switches it to "Live Wallpaper"
			// when this app's wallpaper is not active.
			BaseItem item = new BaseItem(R.drawable.ic_wallpaper_black_24dp, "Remove Wallpaper", "onSetLWPClick");
			drawerItemsList.add(item);
			updateWallpaperItem(item);

			drawerItemsList.add(new BaseItem(R.drawable.ic_settings_black_24dp, "Customization", "onSettingClick"));
			drawerItemsList.add(new Object());
		}

		{

			drawerItemsList.add(new BaseItem(R.drawable.ic_highlight_off_black_24dp, "Sound, DB problem?",
					"onTroubleShootClick"));
			drawerItemsList.add(new BaseItem(R.drawable.ic_help_outline_black_24dp, getString(R.string.faq), "onFaqClick"));
			drawerItemsList.add(new Object());
		}

		{

			if( frequentUser )
			{
				drawerItemsList.add(new BaseItem(R.drawable.ic_new_releases_black_24dp, getString(R.string.whats_new),
						"onWhatsNewClick"));
			}
			// The ads-free entry appears only until "a40" is set by a completed purchase.
			if( !PreferenceStore.getBoolean(this, "a40", false) )
			{
				drawerItemsList.add(new BaseItem(R.drawable.ic_payment_black_24dp, getString(R.string.ads_free), "onAdsFreeClick"));
			}
			drawerItemsList.add(new BaseItem(R.drawable.ic_help_black_24dp, getString(R.string.help), "onHelpAndFeedBackClick"));

			drawerItemsList.add(new BaseItem(R.drawable.ic_rate_review_black_24dp, "Rate App", "onRateClick"));

			drawerItemsList.add(new BaseItem(R.drawable.ic_share_black_24dp, getString(R.string.share), "onShareClick"));
			drawerItemsList.add(new BaseItem(R.drawable.ic_apps_black_24dp, getString(R.string.more_aps), "onSearchClick"));
			drawerItemsList.add(new BaseItem(R.drawable.ic_info_black_24dp, getString(R.string.about_app), "onInfoClick"));

		}

		setupMenuList(drawerItemsList);

		// The interstitial is preloaded unless the screen was opened with the from_app extra set
		// to true.
		if( !getIntent().getBooleanExtra("from_app", false) )
		{
			InterstitialAdManager.getOrCreateWithListener(this, new DBhandlerAdListener(this)).load();
		}

		Util.toggleService(this, DictionaryService.class);

		// The ads notice (code 36) needs all of these: no ads-free purchase, "b45" not yet set by
		// handleDialogAction, more than 3 launches, and a start from the launcher. For example, on
		// the 4th launch from the home screen "k106" is 4 and the notice is requested.
		if( !PreferenceStore.getBoolean(this, "a40", false)
				&& !PreferenceStore.getBoolean(this, "b45", false) )
		{
			int appLaunchCount = PreferenceStore.getInt(this, "k106", 0);
			if( appLaunchCount > 3 )
			{
				if( isLauncherIntent() )
				{
					requestAction(36);
				}

			}
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("preference_change");
		filter.addAction("wordoftheday");

		if( preferenceReceiver == null )
		{
			preferenceReceiver = new PreferenceReceiver();
		}

		LocalBroadcaster.getInstance(this).registerReceiver(preferenceReceiver, filter);

		// Runs last, after the receiver is in place.
		initTts();
	}

	/**
	 * Expects drawerLayout to be set, which setupDrawer ensures by returning early when it is
	 * missing.
	 */
	private void setupMenuList(List<Object> itemsList)
	{
		RecyclerView menuList = (RecyclerView) drawerLayout.findViewById(R.id.all_item);
		menuList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		menuAdapter = new DrawerAdapter(this, itemsList, AppSettings.getInstance(this));
		menuList.setAdapter(menuAdapter);
	}

	/**
	 * Both branches mark the next utterance "dead_end" so that no further step follows. For
	 * "sheet_top_mic" the secondary engine speaks share item 1 (the meaning); for the
	 * list_item_mic: prefix, which onMicClick builds around the meaning, the key from its colon
	 * onward is spoken.
	 */
	protected void handleMicCommand(String key)
	{
		if( key.equals("sheet_top_mic") )
		{
			String text = null;

			try
			{
				text = shareAdapter.getItem(1).toString();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}

			if( text == null )
			{
				return;
			}
			ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
			speakText(text, secondaryTts, ttsParams);
		}
		else if( key.startsWith("list_item_mic:") )
		{
			ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
			speakText(key.substring(key.indexOf(":")), secondaryTts, ttsParams);
		}

	}

	/**
	 * On failure it asks the system to check voice data with request 101, which onActivityResult
	 * handles, and shows toasts only while "a16" is true or unset. On success it attaches an
	 * UtteranceListener to the engine.
	 */
	public void onTtsInit(int status, TextToSpeech tts)
	{

		if( status != TextToSpeech.SUCCESS )
		{
			try
			{
				Intent intent = new Intent();
				intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
				startActivityForResult(intent, 101);
			}
			catch( Exception e )
			{
				if( PreferenceStore.getBoolean(this, "a16", true) )
				{
					Util.showToast(this, "Sorry, We could not check text to speech engine", Toast.LENGTH_LONG);
				}
			}

			if( PreferenceStore.getBoolean(this, "a16", true) )
			{
				Util.showToast(this, "Sorry, We could not check text to speech engine", Toast.LENGTH_LONG);
			}
		}
		else
		{

			if( tts == null )
			{
				return;
			}
			try
			{
				tts.setOnUtteranceProgressListener(new UtteranceListener(this));
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses the application context so the database is not tied to this activity instance.
	 */
	public void loadDatabase()
	{
		database = Util.openWordDatabase(getApplicationContext());
	}

	/**
	 * Returns true when the code is one of those handled here. Code 28 stores whether which is -1
	 * in "a11" and then exits, code 29 stores whether which is 0 in "k105" and then opens app
	 * sharing, code 36 sets "b45", and code 14 requests storage permissions with request code 1,
	 * the code onRequestPermissionsResult checks.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	protected boolean handleDialogAction(int code, int which)
	{
		switch( code )
		{
			case 28:
			{
				PreferenceStore.putBoolean(this, "a11", which == -1);
				if( PreferenceStore.getInt(this, "k106", 0) > 50 )
				{
					showInterstitialAd();
				}
				finish();
				return true;
			}
			case 15:
			{
				finish();
				return true;
			}
			case 29:
			{
				PreferenceStore.putBoolean(this, "k105",
						which == 0 ? true : false);
				onShareClick(null);
				return true;
			}
			case 36:
			{
				PreferenceStore.putBoolean(this, "b45", true);
				return true;
			}
			case 14:
			{
				requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
						android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true only when it scheduled LoadDataTask on the UI thread. It returns false after
	 * destroy, while read-storage permission is missing on Android M and later, or when the probe
	 * word is found and the hash is valid.
	 */
	public boolean tryLoadData()
	{
		if( destroyed )
		{
			return false;
		}

		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED )
		{
			return false;
		}

		// The database field must already be loaded; finding "Go" together with a valid hash means
		// the data is present and no load is needed.
		WordEntry sampleWord = Util.findWordByEquivalent("Go", database);

		boolean isCurrentHashOk = database.hasValidHash();

		if( sampleWord != null && isCurrentHashOk )
		{
			return false;
		}

		runOnUiThread(new LoadDataTask(this));

		return true;

	}

	/**
	 * Extracts the asset archive into the database path. Every non-directory entry is written to
	 * that one file, so a later entry replaces an earlier one. Any exception makes it return
	 * false.
	 */
	public boolean copyAssetZip(String fileName)
	{
		ZipInputStream zis = null;
		String fileNameTemp = Defaults.getDatabasePath(this);
		File databaseFile = new File(fileNameTemp);
		try
		{
			zis = new ZipInputStream(new BufferedInputStream(getAssets().open(fileName)));

			ZipEntry ze;
			int count;

			// 100 KB copy buffer; read returns -1 at the end of an entry, which ends the inner
			// loop.
			byte[] buffer = new byte[102400];

			while( (ze = zis.getNextEntry()) != null )
			{

				if( ze.isDirectory() )
				{
					continue;

				}

				FileOutputStream fileOutputStream = new FileOutputStream(databaseFile);

				while( (count = zis.read(buffer)) >= 0 )
				{
					fileOutputStream.write(buffer, 0, count);
				}

				fileOutputStream.flush();
				fileOutputStream.close();
				zis.closeEntry();
			}
		}
		catch( FileNotFoundException f )
		{
			f.printStackTrace();
			return false;
		}
		catch( IOException e )
		{
			e.printStackTrace();
			return false;
		}
		catch( Exception e )
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			if( zis != null )
			{
				try
				{
					zis.close();
				}
				catch( IOException e )
				{
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * Tries the system web-search intent and, when no app handles it, opens a search page with the
	 * term URL-encoded.
	 */
	public void webSearch(String toSearch)
	{
		try
		{
			Intent intent = new Intent("android.intent.action.WEB_SEARCH");
			intent.putExtra("query", toSearch);
			startActivity(intent);
		}
		catch( ActivityNotFoundException e )
		{
			Util.openUrl(this, "http://www.google.com/search?q=" + Uri.encode(toSearch));
		}
	}

	protected void setupScrollListener()
	{

		// The quick-return helper is built with no header or footer and zero translation; its
		// listener here only drives the floating button, and floatingButton must be non-null
		// before the first scroll.
		ItemClickCallback.QuickReturnBuilder builder = new ItemClickCallback.QuickReturnBuilder(5);
		builder.setHeader(null);

		builder.setMinTranslation(0);
		builder.setFooter(null);
		builder.setMaxTranslation(0);
		builder.setSnappable(true);

		scrollListener = builder.build();

		scrollListener.addScrollListener(new RecyclerView.OnScrollListener()
		{

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			{
				// With the threshold at 4, dy 6 hides the button, dy -6 shows it, and dy 3 or -3
				// changes nothing.
				if( Math.abs(dy) > scrollThreshold )
				{
					if( dy > 0 )
					{
						floatingButton.hide(true);
					}
					else
					{
						floatingButton.show(true);
					}
				}
			}
		});
	}

	/**
	 * Called by the receiver for the "wordoftheday" action.
	 */
	protected abstract void onWordOfTheDay(Intent intent);

	/**
	 * Shows the screen once the database is ready; by default builds it (initializeViews).
	 */
	protected void reloadData()
	{
		initializeViews();
	}

	/**
	 * Shows the dialog of the code (14 storage, 15 data problem, 28 exit, 29 share, 36 ads
	 * notice, and the screen's own); by default through showOptionDialog.
	 */
	protected void requestAction(int requestCode)
	{
		showOptionDialog(requestCode);
	}

	/**
	 * Hook for a subclass when a word is added to or removed from favorites.
	 */
	protected abstract void onFavoriteChanged(boolean toBeFavorite, WordEntry word);

	protected abstract String getCategory();

	/**
	 * Called on unlock and when request 10001 returns with "a40" set.
	 */
	protected abstract void removeAds();

	/**
	 * Leaves the decision to InterstitialAdManager.showIfAllowed and swallows any error, so a
	 * missing manager never breaks the caller.
	 */
	public void showInterstitialAd()
	{
		try
		{
			InterstitialAdManager.getInstance().showIfAllowed();
		}
		catch( Exception e )
		{
		}
	}

	protected void onDataLoaded()
	{
	}

	protected void onSpeechReady()
	{
	}

	protected void onSheetDismissed2()
	{
	}

	protected void onDrawerReady()
	{
	}

	/**
	 * QUEUE_FLUSH drops anything still queued on that engine; any exception, including a null
	 * engine, becomes the install-engine toast.
	 */
	public void speakText(String text, TextToSpeech engine, HashMap<String, String> params)
	{
		try
		{
			engine.speak(text, TextToSpeech.QUEUE_FLUSH, params);
		}
		catch( Exception e )
		{
			Util.showToast(this,
					"You need to install text to speech engine, Please do it to get this function working properly",
					Toast.LENGTH_LONG);
		}
	}

	/**
	 * Shows nothing unless the ad is loaded, the application allows ads, there is no ad-free
	 * status, the app has been installed longer than Util.isInstalledLongerThan(this, 1) requires,
	 * and the saved count is above 5 and divisible by multiplier. For example, count 12 with
	 * multiplier 2 schedules the ad after 4000 ms, or after 2000 ms after a warning toast when
	 * showMessage is true; count 13 shows nothing.
	 */
	public void maybeShowAd(int multiplier, boolean showMessage)
	{
		InterstitialAdManager adManager = InterstitialAdManager.getInstance();
		if( adManager == null )
		{
			return;
		}
		if( !adManager.isLoaded() )
		{
			return;
		}
		if( !DictionaryApplication.getInstance().canShowAds() )
		{
			return;
		}
		if( Util.isAdFree(this) )
		{
			return;
		}

		int openCount = Util.getSavedIntValue(this);

		if( Util.isInstalledLongerThan(this, 1) && openCount > 5 )
		{
			if( openCount % multiplier == 0 )
			{

				int delay = 4000;

				try
				{
					if( showMessage )
					{
						Util.showToast(this, getString(R.string.app_name) + " is going to present you an ads", Toast.LENGTH_SHORT);
						delay = 2000;
					}
					handler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							showInterstitialAd();
						}
					}, delay);

				}
				catch( Exception e )
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns true when it handled back itself: by closing an open drawer, or on the launcher
	 * screen when it is a CategoryActivity whose category is non-null and not "w", where it opens
	 * a plain CategoryActivity. It returns false for other screens, for WordBookActivity and on
	 * exceptions, leaving onBackPressed to exit.
	 */
	public boolean handleBackPress()
	{
		try
		{
			if( closeDrawer() )
			{
				return true;
			}
			if( !Util.getLauncherActivityName(this).equals(this.getClass().getName()) )
			{
				return false;
			}

			if( (this instanceof WordBookActivity) )
			{
				return false;
			}
			else if( (this instanceof CategoryActivity) )
			{
				String category = ((CategoryActivity) this).getCategory();
				if( category != null && !category.equals("w") )
				{
					Intent intent = new Intent(this, CategoryActivity.class);
					startActivity(intent);
					return true;
				}
			}

		}
		catch( Exception e )
		{
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * The first call connects, and a successful setup marks the manager ready and queries
	 * purchases; later calls go straight to queryPurchases.
	 */
	public void startBilling()
	{
		if( billingManager == null )
		{
			billingManager = new BillingManager();
		}
		if( billingManager.ready )
		{
			billingManager.queryPurchases();
		}
		else
		{
			billingManager.startConnection();
		}
	}

	public void openSubtitleActivity()
	{
		Intent intent = new Intent(this, ActivitySubtitle.class);
		startActivity(intent);
	}

	/**
	 * Titles the entry by whether this app's wallpaper is active; errors keep the old title.
	 */
	protected void updateWallpaperItem(BaseItem item)
	{
		try
		{
			if( Util.isOwnWallpaperActive(this) )
			{
				item.setTitle("Remove Wallpaper");
			}
			else
			{
				item.setTitle("Live Wallpaper");
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds the sheet list from whatever is non-null, for example word "go" with no meaning gives
	 * ["go"], and both give three items. Each sheet button carries the WordEntry as its tag for
	 * the handlers below, and FavoriteStatusChecker updates the sheet from a background thread.
	 */
	public void showShareDialog(WordEntry word)
	{
		if( word == null )
		{
			return;
		}

		List<Object> shareItemList = new ArrayList<Object>();

		String wordString = word.getWord();

		String meaning = word.getMeaning();

		if( wordString != null )
		{
			shareItemList.add(wordString);
		}

		if( meaning != null )
		{
			shareItemList.add(meaning);
		}

		if( wordString != null && meaning != null )
		{
			String all = wordString + " - " + meaning;
			shareItemList.add(all);
		}

		if( shareItemList.size() == 0 )
		{
			Util.showToast(this, "No word to share/copy", Toast.LENGTH_LONG);
			return;
		}

		// The share sheet is inflated here and its list is filled before the favorite check
		// starts.
		View customView = inflateSheet(R.layout.share_dialog_layout);
		{

			customView.findViewById(R.id.mic).setTag(word);
			customView.findViewById(R.id.add).setTag(word);
			customView.findViewById(R.id.remove).setTag(word);
			customView.findViewById(R.id.search).setTag(word);

			RecyclerView shareList = (RecyclerView) customView.findViewById(R.id.rv);
			LinearLayoutManager manager = new WrapContentLinearLayoutManager(this);
			manager.setOrientation(LinearLayoutManager.VERTICAL);
			shareList.setLayoutManager(manager);
			shareList
					.addItemDecoration(new DividerItemDecoration(this, null, Util.getDividerDrawable(this)));

			shareAdapter = new TextListAdapter(this, shareItemList, R.layout.share_item);
			shareList.setAdapter(shareAdapter);

			new Thread(new FavoriteStatusChecker(this, word, customView)).start();
		}
	}

	public void onShareItemSpeakClick(View view)
	{
		// The parent's tag must hold the item index as an Integer, otherwise the cast throws.
		int index = (Integer) ((View) view.getParent()).getTag();

		if( ttsParams == null )
		{
			return;
		}
		{
			// Index 2, the combined line, speaks the word and tags the utterance "sheet_top_mic",
			// the key that handleMicCommand answers by speaking item 1 with the secondary engine.
			if( index == 2 )
			{
				ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "sheet_top_mic");
			}
			else
			{
				ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
			}
		}
		{
			if( index == 0 || index == 2 )
			{
				speakText(shareAdapter.getItem(0).toString(), primaryTts, ttsParams);
			}
			else if( index == 1 )
			{
				speakText(shareAdapter.getItem(1).toString(), secondaryTts, ttsParams);
			}
		}
	}

	/**
	 * Flow: startConnection, then on setup OK queryPurchases; if the product is owned it is
	 * consumed and the app unlocked, otherwise queryProductDetails launches the purchase screen,
	 * and onPurchasesUpdated consumes the result and unlocks.
	 */
	public class BillingManager implements PurchasesUpdatedListener
	{
		private BillingClient billingClient;
		String productId;
		SkuDetails productDetails = null;
		boolean ready = false;

		public void queryPurchases()
		{
			billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener()
			{
				@Override
				public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list)
				{
					if( list != null )
					{
						for( Purchase purchase : list )
						{
							// Stops at the first purchase that contains the product; only when
							// none does does the purchase flow start.
							if( purchase.getSkus().contains(productId) )
							{
								acknowledgePurchase(purchase);
								return;
							}
						}
					}
					queryProductDetails();
				}
			});

		}

		/**
		 * Consumes the purchase by its token and unlocks the app only when the response code is 0
		 * (OK); failures change nothing.
		 */
		void acknowledgePurchase(Purchase purchase)
		{
			ConsumeParams.Builder acknowledgePurchaseParams = ConsumeParams
					.newBuilder();
			acknowledgePurchaseParams.setPurchaseToken(purchase.getPurchaseToken());
			ConsumeParams acknowledgePurchaseParams2 = acknowledgePurchaseParams
					.build();
			ConsumeResponseListener listener = new ConsumeResponseListener()
			{
				@Override
				public void onConsumeResponse(BillingResult billingResult, String s)
				{
					if( billingResult.getResponseCode() == 0 )
					{
						onAdsFreeUnlocked(DBhandlerActivityActivity.this);
					}
				}
			};
			billingClient.consumeAsync(acknowledgePurchaseParams2, listener);
		}

		public void startConnection()
		{
			// The product id is the package name plus ".ra", so each app build buys its own
			// product.
			productId = getPackageName() + ".ra";
			billingClient = BillingClient.newBuilder(DBhandlerActivityActivity.this)
					.enablePendingPurchases()
					.setListener(this)
					.build();

			billingClient.startConnection(new BillingClientStateListener()
			{
				@Override
				public void onBillingSetupFinished(@NonNull BillingResult billingResult)
				{

					int response = billingResult.getResponseCode();
					if( response != BillingClient.BillingResponseCode.OK )
					{
						return;
					}
					ready = true;
					queryPurchases();

				}

				@Override
				public void onBillingServiceDisconnected()
				{
				}
			});
		}

		@Override
		public void onPurchasesUpdated(@NonNull @NotNull BillingResult billingResult,
				@Nullable @org.jetbrains.annotations.Nullable List<Purchase> list)
		{
			// Only OK with a matching purchase and ITEM_ALREADY_OWNED unlock the app; cancel,
			// configuration errors and other codes are only logged.
			switch( billingResult.getResponseCode() )
			{
				case BillingClient.BillingResponseCode.OK:
					if( list != null )
					{
						for( Purchase purchase : list )
						{
							if( purchase.getSkus().contains(productId) )
							{
								acknowledgePurchase(purchase);
								break;
							}
						}
					}
					else
					{
						logDebug("Null Purchase List Returned from OK response!");
					}
					break;
				case BillingClient.BillingResponseCode.USER_CANCELED:
					logInfo("onPurchasesUpdated: User canceled the purchase");
					break;
				case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
					logError("onPurchasesUpdated: Developer error means that Google Play " + "does not recognize the configuration. If you are just getting started, "
							+ "make sure you have configured the application correctly in the "
							+ "Google Play Console. The SKU product ID must match and the APK you "
							+ "are using must be signed with release keys."
					);
					break;
				// An owned item unlocks right away, without a consume call.
				case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
					onAdsFreeUnlocked(DBhandlerActivityActivity.this);
					logInfo("onPurchasesUpdated: The user already owns this item");
					break;
				default:
					logDebug("BillingResult [" + billingResult.getResponseCode() + "]: "
							+ billingResult.getDebugMessage());
			}

		}

		/**
		 * Queries only the one product and launches the purchase screen for the first result; an
		 * empty or null result ends the flow silently.
		 */
		public void queryProductDetails()
		{

			List<String> skuList = new ArrayList<>();
			skuList.add(productId);

			SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();

			params.setSkusList(skuList);

			params.setType(BillingClient.SkuType.INAPP);

			billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener()
			{
				@Override
				public void onSkuDetailsResponse(BillingResult billingResult,
						List<SkuDetails> skuDetailsList)
				{
					if( (skuDetailsList == null) || (skuDetailsList.size() == 0) )
					{
						return;
					}
					productDetails = skuDetailsList.get(0);

					BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
					params.setSkuDetails(productDetails);

					BillingFlowParams flowParams = params.build();

					billingClient.launchBillingFlow(DBhandlerActivityActivity.this, flowParams);
				}
			});
		}

	}

	public void onEarnCoinClick(View v)
	{
		closeDrawer();
		Util.openUrl(this, "http://419.win.qureka.com");
	}

	public void onAdsFreeClick(View v)
	{
		startBilling();
	}

	/**
	 * The view's tag is the WordEntry set in showShareDialog; the database work runs in
	 * AddFavoriteTask on a new thread.
	 */
	public void onSheetAddToFavoriteClick(View view)
	{
		WordEntry word = (WordEntry) view.getTag();
		new Thread(new AddFavoriteTask(this, word, view)).start();
	}

	public void onShowAdsClick(View v)
	{
		showInterstitialAd();
	}

	public void onAdvanceGrammarClick(View v)
	{
		closeDrawer();
		Intent intent = new Intent(this, GrammarAdvanceActivity.class);
		startActivity(intent);
	}

	public void onArticleClick(View v)
	{
		closeDrawer();

		Intent i = new Intent(this, Editor.class);
		startActivity(i);
	}

	/**
	 * When handleBackPress does not handle back, the exit dialog (code 28) is shown while "a11" is
	 * true on a launcher start; otherwise the screen shows an interstitial after more than 50
	 * launches and finishes without calling the superclass.
	 */
	@Override
	public void onBackPressed()
	{

		if( !handleBackPress() )
		{
			try
			{
				if( PreferenceStore.getBoolean(this, "a11", false) && isLauncherIntent() )
				{
					requestAction(28);

					return;
				}
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}

			if( PreferenceStore.getInt(this, "k106", 0) > 50 )
			{
				showInterstitialAd();
			}
			finish();
		}
	}

	public void onBackupAndRestoreClick(View v)
	{
		closeDrawer();
		startActivityForResult(new Intent(this, ActivityBackupRestore.class), 104);
	}

	public void onCategory(View v)
	{
		closeDrawer();
		startActivity(new Intent(this, WordBookActivity.class));
	}

	public void onChartClick(View v)
	{
		closeDrawer();

		Intent intent = new Intent(DBhandlerActivityActivity.this, GraphActivity.class);
		startActivity(intent);
	}

	/**
	 * Copies the text of the label that sits in the same parent as the clicked button, then closes
	 * the sheet.
	 */
	public void onCopyTextClick(View v)
	{
		Util.copyToClipboard(this, ((TextView) (((ViewGroup) v.getParent()).findViewById(R.id.label))).getText());
		dismissSheet();
	}

	public void onDictionarySearchClick(View v)
	{
		closeDrawer();
		Intent browerPage = new Intent(this, DictionaryActivity.class);
		startActivity(browerPage);
	}

	public void onDirectShareClick(View v)
	{
		closeDrawer();
		Intent date = new Intent(this, DataSharingActivity.class);
		startActivityForResult(date, 106);
	}

	public void onDisplaySettingClick(View v)
	{
		closeDrawer();
		Intent intent = new Intent(this, ActivitySettings.class);
		intent.putExtra("tab", 1);
		startActivityForResult(intent, 103);
	}

	/**
	 * The tag must name a public method of this class taking one View, because getMethod finds
	 * only public methods. That method gets the item's description view. A misspelled name is only
	 * printed, so the tap does nothing.
	 */
	public void onDrawerItemClick(View parentView)
	{
		try
		{
			// the tag of a drawer item holds the name of its click handler
			Method method = this.getClass().getMethod(parentView.getTag().toString(), View.class);
			View child = parentView.findViewById(R.id.description);
			method.invoke(this,
					child);
		}
		catch( NoSuchMethodException e )
		{
			e.printStackTrace();
		}
		catch( IllegalAccessException e )
		{
			e.printStackTrace();
		}
		catch( InvocationTargetException e )
		{
			e.printStackTrace();
		}

	}

	public void onEmailClick(View v)
	{
		closeDrawer();
		Util.sendMail(this, Defaults.SUPPORT_EMAIL, getString(R.string.app_name), "");
	}

	public void onFaqClick(View v)
	{
		closeDrawer();
		Intent intent = new Intent(this, WhatsNewActivity.class);
		intent.putExtra("data_type", 0);
		intent.putExtra("title", "Frequently Asked Questions");
		startActivity(intent);
		showInterstitialAd();
	}

	public void onFavClick(View v)
	{
		openCategory("f", "Favorites");
	}

	public void onFlashCardClick(View v)
	{
		closeDrawer();
		Intent intent = new Intent(this, FlashCardActivity.class);
		startActivityForResult(intent, 105);
	}

	/**
	 * Runs FullVersionTask on a new thread and opens the app, or its store page, for a package
	 * name made from a fixed prefix and Util.getAppName.
	 */
	public void onFullVersionClick(View v)
	{
		{
			new Thread(new FullVersionTask(DBhandlerActivityActivity.this)).start();
			Util.openAppOrStore("com.mobtop.android." + Util.getAppName(this), this);
		}

	}

	public void onGame2048Click(View v)
	{

		closeDrawer();
		Intent intent = new Intent(this, GameActivity2048.class);
		startActivity(intent);
	}

	public void onGameClick(View v)
	{

		closeDrawer();
		Intent intent = new Intent(this, ActivityWordMatching.class);
		startActivity(intent);
	}

	public void onGameProntestClick(View v)
	{
		closeDrawer();

		Intent intent = new Intent(this, ActivityProntest.class);
		startActivity(intent);
		showInterstitialAd();
	}

	public void onGrammarClick(View v)
	{
		closeDrawer();
		Intent intent = new Intent(this, GrammarActivity.class);
		startActivity(intent);
	}

	/**
	 * Toggles the start drawer; does nothing before setupDrawer has found the layout.
	 */
	public void onHamClick(View v)
	{
		if( drawerLayout == null )
		{
			return;
		}
		if( drawerLayout.isDrawerOpen(GravityCompat.START) )
		{
			drawerLayout.closeDrawer(GravityCompat.START);
		}
		else
		{
			drawerLayout.openDrawer(GravityCompat.START);
		}

	}

	public void onHelpAndFeedBackClick(View v)
	{
		closeDrawer();
		startActivity(new Intent(this, ActivityHelpAndFeedBack.class));
	}

	public void onHideBottomSheet(View v)
	{
		dismissSheet();
	}

	public void onHomeClick(View v)
	{
		startActivity(new Intent(this, DictionaryActivity.class));
	}

	public void onHomonym(View v)
	{
		closeDrawer();

		Intent intent = new Intent(this, HomophonesActivity.class);
		intent.putExtra("title", "Homonyms");
		startActivity(intent);
	}

	public void onHomophones(View v)
	{
		closeDrawer();

		Intent intent = new Intent(this, HomophonesActivity.class);
		intent.putExtra("title", "Homophones");
		startActivity(intent);
	}

	public void onIdiomsClick(View v)
	{
		closeDrawer();
		openCategory("i", "Idioms & Phrases");
	}

	public void onInfoClick(View v)
	{
		closeDrawer();
		startActivity(new Intent(this, ActivityAboutApp.class));
	}

	public void onLWPSettingsClick(View v)
	{
		closeDrawer();
		Intent intent = new Intent(this, ActivitySettings.class);
		intent.putExtra("tab", 3);
		startActivityForResult(intent, 103);
	}

	public void onListShareClick(View v)
	{
		WordEntry entry = (WordEntry) v.getTag();
		if( entry == null )
		{
			return;
		}
		showShareDialog(entry);
	}

	public void onMCQClick(View v)
	{
		closeDrawer();
		Intent intent = new Intent(this, MCQActivity.class);
		startActivity(intent);
	}

	public void onManageAppsClick(View v)
	{
		closeDrawer();
		startActivity(new Intent(this, APPManaagerActivity.class));
	}

	/**
	 * Speaks the tagged word with the primary engine. When "b4" is true the utterance key carries
	 * the meaning, for handleMicCommand to speak it afterwards; otherwise the key is "dead_end".
	 */
	public void onMicClick(View v)
	{
		if( primaryTts == null )
		{
			Util.showToast(this,
					"You need to install text to speech engine, Please do it to get this function working properly",
					Toast.LENGTH_LONG);
			return;
		}

		WordEntry word = (WordEntry) v.getTag();
		if( word == null )
		{
			return;
		}
		String toSpeak = word.getWord();

		if( !PreferenceStore.getBoolean(this, "b4", false) )
		{
			ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
		}
		else
		{
			ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "list_item_mic:" + word.getMeaning());
		}
		speakText(toSpeak, primaryTts, ttsParams);
	}

	/**
	 * Posted to the main handler; the dialog is dismissed first and any failure ignored, then the
	 * data state is reset and the data-problem dialog (code 15) requested.
	 */
	protected void dismissAndRefresh(final Dialog dialog)
	{
		handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				try
				{
					if( dialog != null )
					{
						dialog.dismiss();
					}
				}
				catch( Exception e )
				{
				}
				Util.resetDataState(DBhandlerActivityActivity.this);
				requestAction(15);
			}
		});
	}

	/**
	 * Stops only the primary engine's speech; the secondary engine keeps speaking.
	 */
	@Override
	public void onPause()
	{
		if( primaryTts != null )
		{
			primaryTts.stop();
		}
		super.onPause();

	}

	public void onPrepositionClick(View v)
	{
		closeDrawer();
		openCategory("p", "Prepositions");
	}

	public void onQuizClick(View v)
	{
		closeDrawer();

		{
			startActivity(new Intent(this, QuizActivity.class));
		}
	}

	public void onQuoteClick(View v)
	{closeDrawer();
	startActivity(new Intent(this, QuotesActivity.class));
	}

	public void onRateClick(View v)
	{
		closeDrawer();
		Util.openOwnStore(this);
	}

	/**
	 * Only request code 1 with the first permission granted starts StoragePermissionTask; any
	 * other code or a denial shows a toast, opens the app settings and finishes the screen.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if( requestCode == 1 && (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) )
		{
			new Thread(new StoragePermissionTask(this)).start();
		}
		else
		{
			Util.showToast(this, getString(R.string.app_name) + " will work only if you grant the storage permission",
					Toast.LENGTH_LONG);
			Util.openAppSettings(this);
			finish();
			return;
		}
	}

	/**
	 * Lets the shared ad manager reload its ad if it has expired, ignoring any error.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			InterstitialAdManager.getInstance().reloadIfExpired();
		}
		catch( Exception e )
		{
		}
	}

	public void onSearchClick(View v)
	{
		closeDrawer();
		Util.openDeveloperPage(DBhandlerActivityActivity.this);
	}

	public void onSessionClick(View v)
	{
		closeDrawer();
		startActivity(new Intent(DBhandlerActivityActivity.this, SessionActivity.class));
	}

	/**
	 * When this app's wallpaper is not active the chooser opens with request 103, and
	 * onActivityResult later retitles the entry. Otherwise the wallpaper is cleared on a
	 * background thread and the entry retitled on the UI thread.
	 */
	public void onSetLWPClick(View v)
	{
		if( !Util.isOwnWallpaperActive(this) )
		{
			Util.openWallpaperChooser(this, 103);
		}
		else
		{
			TextView item = (TextView) v;
			item.setText("Removing..");
			Thread externalTask = new Thread(new Runnable()
			{
				public void run()
				{
					try
					{
						WallpaperManager.getInstance(DBhandlerActivityActivity.this).clear();
					}
					catch( Exception e )
					{
						e.printStackTrace();
					}

					runOnUiThread(new Runnable()
					{
						public void run()
						{
							menuAdapter.findSetLwpItem().setTitle("Set Wallpaper");
							menuAdapter.notifyDataSetChanged();
						}
					});
				}
			});
			externalTask.start();

		}
	}

	public void onSettingClick(View v)
	{
		closeDrawer();
		Intent intent = new Intent(this, ActivitySettings.class);
		intent.putExtra("tab", 0);
		startActivityForResult(intent, 103);
	}

	/**
	 * Shares this app's own installed APK; only a missing target activity is caught, and its toast
	 * appends the view's tag.
	 */
	public void onShareApkClick(View v)
	{

		try
		{
			PackageManager pm = getPackageManager();

			String dir = Util.getApkPath(pm,
					"com.mobtop.android.azerbaijani");
			Util.shareFile(this, dir, Intent.ACTION_SEND);
		}
		catch( ActivityNotFoundException e )
		{
			Util.showToast(this,
					"We encountered a problem while trying to open the file. Please open it manually from "
							+ v.getTag(), Toast.LENGTH_LONG);
		}
	}

	public void onShareClick(View v)
	{
		closeDrawer();
		Util.shareApp(this);
	}

	public void onShareTextClick(View v)
	{

		Util.shareText(this, ((TextView) (((ViewGroup) v.getParent()).findViewById(R.id.label))).getText().toString());
		dismissSheet();
	}

	/**
	 * All three log helpers write under one fixed tag.
	 */
	private void logInfo(String message)
	{
		Log.i("com.solrivo.android.main.activity.ActivityWordMatching", message);
	}

	private void logDebug(String message)
	{
		Log.d("com.solrivo.android.main.activity.ActivityWordMatching", message);
	}

	private void logError(String message)
	{
		Log.e("com.solrivo.android.main.activity.ActivityWordMatching", message);
	}

	/**
	 * Needs ttsParams from initTts. "b4" decides whether the meaning follows via "sheet_top_mic"
	 * or speech ends with "dead_end"; a tag that is not a WordEntry ends the method.
	 */
	public void onSheetMicClick(View view)
	{
		if( ttsParams == null )
		{
			return;
		}
		{
			if( !PreferenceStore.getBoolean(this, "b4", false) )
			{
				ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
			}
			else
			{
				ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "sheet_top_mic");
			}
		}
		WordEntry word = null;
		try
		{
			word = (WordEntry) view.getTag();
		}
		catch( Exception e )
		{
			e.printStackTrace();
			return;
		}
		speakText(word.getWord(), primaryTts, ttsParams);
	}

	/**
	 * Mirror of the add handler: removal runs in RemoveFavoriteTask on a new thread.
	 */
	public void onSheetRemoveFromFavoriteClick(View view)
	{
		WordEntry word = (WordEntry) view.getTag();
		new Thread(new RemoveFavoriteTask(this, word, view)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Settings screens and the wallpaper chooser return with 103: settings are reloaded, the
		// wallpaper entry retitled, and the primary engine re-created.
		if( requestCode == 103 )
		{
			AppSettings.getInstance(this).reload(DBhandlerActivityActivity.this);
			if( menuAdapter != null )
			{
				updateWallpaperItem(menuAdapter.findSetLwpItem());
				menuAdapter.notifyDataSetChanged();
			}
			shutdownTts(primaryTts);
			primaryTts = new TextToSpeech(this, primaryTtsListener);
		}
		else if( requestCode == 10001 )
		{
			// On request 10001 the ads are removed when "a40" is already set; otherwise billing
			// starts again.
			if( PreferenceStore.getBoolean(this, "a40", false) )
			{
				removeAds();
				if( menuAdapter != null )
				{
					menuAdapter.removeByKey("onAdsFreeClick");
				}
			}
			else
			{
				startBilling();
			}
		}

		else if( requestCode == 101 )
		{
			// Missing or bad voice data leads to the install screen; other result codes change
			// nothing.
			switch( resultCode )
			{
				case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME:
				case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA:

				case TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA:

					// Without a network it only shows the toast when "a16" allows it and skips the
					// install.
					if( !Util.isNetworkConnected(this) )
					{
						if( PreferenceStore.getBoolean(this, "a16", true) )
						{
							Util.showToast(this,
									"You need to install text to speech engine, Please do it next time when you have network access",
									Toast.LENGTH_LONG);
						}
						return;
					}

					try
					{
						Intent intent = new Intent();
						intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
						startActivity(intent);
						if( PreferenceStore.getBoolean(this, "a16", true) )
						{
							Util.showToast(this, "You need to install text to speech engine", Toast.LENGTH_LONG);
						}
					}
					catch( Exception e )
					{
						if( PreferenceStore.getBoolean(this, "a16", true) )
						{
							Util.showToast(this,
									"You need to install text to speech engine, We did not find it. Please install it manually",
									Toast.LENGTH_LONG);
						}
					}

					break;

			}
		}

	}

	public void onShowOurApps(View v)
	{
		closeDrawer();
		startActivity(new Intent(this, ActivityOurApps.class));
	}

	public void onSpellingGameClick(View v)
	{
		closeDrawer();

		Intent intent = new Intent(this, ActivitySpellingTest.class);
		startActivity(intent);
		showInterstitialAd();
	}

	@Override
	protected void onStart()
	{
		super.onStart();

	}

	public void onTabReorderClick(View v)
	{
		closeDrawer();
		Intent intent = new Intent(this, ActivitySettings.class);
		intent.putExtra("tab", 4);
		startActivityForResult(intent, 103);
	}

	public void onThemeChangeClick(View v)
	{
		closeDrawer();
		Intent intent = new Intent(this, ActivitySettings.class);
		intent.putExtra("tab", 5);
		startActivityForResult(intent, 103);
	}

	public void onTranslateClick(View v)
	{
		closeDrawer();
		openSubtitleActivity();
		showInterstitialAd();
	}

	/**
	 * Sends where it was opened from (1 for WordBookActivity, 2 for CategoryActivity together with
	 * the category) to TroubleShootActivity, then shows an ad and finishes this screen.
	 */
	public void onTroubleShootClick(View v)
	{
		closeDrawer();

		Intent intent = new Intent(this, TroubleShootActivity.class);

		if( this instanceof WordBookActivity )
		{
			intent.putExtra("source", 1);
		}
		else if( this instanceof CategoryActivity )
		{
			intent.putExtra("source", 2);

			CategoryActivity activity = (CategoryActivity) this;
			intent.putExtra("category", activity.getCategory());
		}
		startActivity(intent);

		showInterstitialAd();
		finish();
	}

	public void onVerbDrawerItemsClick(View v)
	{
		closeDrawer();
		openCategory("v", "Verbs");
	}

	public void onWebSearchClick(View v)
	{
		String toSearch = null;
		try
		{
			// The tag text is prefixed with "define " so the search asks for a definition.
			toSearch = "define " + v.getTag();
		}
		catch( Exception e )
		{
			e.printStackTrace();
			return;
		}
		webSearch(toSearch);
	}

	public void onWhatsNewClick(View v)
	{
		closeDrawer();

		Intent intent = new Intent(this, WhatsNewActivity.class);
		intent.putExtra("title", "Whats New");
		intent.putExtra("data_type", 2);
		startActivity(intent);
		showInterstitialAd();
	}

	/**
	 * The first focus of each instance starts StoragePermissionTask on a new thread; focusHandled
	 * blocks later focus changes.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if( !focusHandled )
		{
			focusHandled = true;
			new Thread(new StoragePermissionTask(this)).start();
		}
	}

	public void onWordSearchGame(View v)
	{
		closeDrawer();

		Intent intent = new Intent(this, WordSearchActivity.class);
		intent.putExtra("title", "Word Search");
		startActivity(intent);
	}

	public void openOrDownload(View v)
	{
		Util.openOwnStore(this);
	}

	/**
	 * Keeps exactly one of add or remove visible; it does nothing while the database is not
	 * loaded.
	 */
	protected void setAddRemoveVisibility(View sheetView, boolean isAddVisible)
	{
		if( database == null )
		{
			return;
		}
		if( isAddVisible )
		{
			sheetView.findViewById(R.id.add).setVisibility(View.VISIBLE);
			sheetView.findViewById(R.id.remove).setVisibility(View.GONE);
		}
		else
		{
			sheetView.findViewById(R.id.add).setVisibility(View.GONE);
			sheetView.findViewById(R.id.remove).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True only when it actually closed an open drawer, which lets handleBackPress use back for
	 * closing.
	 */
	protected boolean closeDrawer()
	{
		if( drawerLayout == null )
		{
			return false;
		}
		if( drawerLayout.isDrawerOpen(GravityCompat.START) )
		{
			drawerLayout.closeDrawer(GravityCompat.START);
			return true;
		}
		return false;
	}

	/**
	 * Returns true for the codes it fills in. The builder is cast to SimpleDialog.Builder for
	 * every handled code, and codes 28 and 29 add a single unchecked "don't show again" choice.
	 */
	protected boolean configureDialog(int code, com.rey.material.app.Dialog.Builder builder)
	{
		switch( code )
		{
			case 14:
			{
				SimpleDialog.Builder dialogBuilder = (SimpleDialog.Builder) builder;
				dialogBuilder.message("App needs access to your sd card to manipulate Application data. We will not access any of your sd card content except Application data.");
				dialogBuilder.title("Why need sd card access?");
				dialogBuilder.positiveAction("OK");
				return true;
			}
			case 15:
			{
				SimpleDialog.Builder dialogBuilder = (SimpleDialog.Builder) builder;
				dialogBuilder.message("There is a problem with data. Please ensure that your device storage is not full and has some space to manipulate Application data. Please try again later. Sorry for the inconvenience.");
				dialogBuilder.title("Application data not found!!!");
				dialogBuilder.positiveAction("OK");
				dialogBuilder.negativeAction("Try Again");
				return true;
			}
			case 28:
			{
				CharSequence[] choices = {"Don't show this dialog again"};
				SimpleDialog.Builder dialogBuilder = (SimpleDialog.Builder) builder;
				dialogBuilder.multiChoiceItems(choices, -1);
				dialogBuilder.title("DO YOU REALLY WANT TO EXIT " + getString(R.string.app_name) + "?");
				dialogBuilder.positiveAction("EXIT");
				dialogBuilder.negativeAction("CANCEL");
				return true;
			}
			case 29:
			{
				CharSequence[] choices = {"Don't show this dialog again"};
				SimpleDialog.Builder dialogBuilder = (SimpleDialog.Builder) builder;
				dialogBuilder.multiChoiceItems(choices, -1);
				dialogBuilder.title("Please share " + getString(R.string.app_name) + " with friends");
				dialogBuilder.positiveAction("SHARE");
				dialogBuilder.negativeAction("CANCEL");
				return true;
			}
			case 36:
			{
				SimpleDialog.Builder dialogBuilder = (SimpleDialog.Builder) builder;
				dialogBuilder.message("We know.. But this is the only way we can earn some and support free apps.\n\nOnly one full screen ads in a complete session. After you see the ads, no matter how long you use on that session, no full sreen ads will be shown.\n\nPlease do not provide bad review because of ads. You kindly share the apps with your friends. If user increases, we  will definitely decrease the frequency of ads.");
				dialogBuilder.title("ADS ARE ANNOYING");
				dialogBuilder.positiveAction("OK, Understood");
				return true;
			}
		}
		return false;
	}

}
