/*
 * Shows a scrolling list of word cards taken from one source, chosen by the integer stored under
 * "k66": a fixed word array looked up in the words table, random special words, or a favorites,
 * history or log table. The popup menu stores the choice and calls CardAdapter.reload. Reload
 * clears the list and picks table and column names on the calling thread, then on a worker thread
 * counts rows, loads a first page of 12 and reattaches the adapter on the UI thread. As rows are
 * bound, getView starts LoadMoreTask threads that append further pages to a synchronized list and
 * post notifyDataSetChanged through a main-looper handler. listView must be assigned before a
 * CardAdapter is built, because its constructor calls reload.
 */
package com.solrivo.android.main.flashcard;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.DBhandlerActivityActivity;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.utility.AlphabetLetters;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import listadapter.MultiRowAdapter;
import listoptions.AdapterOptions;
import app.model.FavoriteEntry;
import app.model.WordEntry;
import ads.TemplateAdHelper;

public class FlashCardActivity extends DBhandlerActivityActivity implements PopupMenu.OnMenuItemClickListener{

	@Override
	protected void reloadData() {
		AdapterOptions.Builder builder = new AdapterOptions.Builder();
		builder.setType(1);
		AdapterOptions options = builder.build();

		// Building the adapter already starts loading, because the constructor calls reload. The
		// main-looper handler is where LoadMoreTask posts its refresh.
		adapter =
				new CardAdapter(this,options, new Handler(
						Looper.getMainLooper()));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View arg1, int position,
					long arg3) {
				// getCard yields null for a position that is not loaded yet, so the dialog can
				// receive null.
				showShareDialog(adapter.getCard(position));
			}
		});
		new Thread(new Runnable() {

			@Override
			public void run() {
				setupBackground();
			}
		}).start();
		adHelper = new TemplateAdHelper(this,
				null,
				(ViewGroup) findViewById(R.id.templateContainer));
	}

	@Override
	protected void handleMicCommand(String com) {
		// Only the "sheet_top_mic" command reaches the base handler; every other command is
		// ignored on this screen.
		if(com.equals("sheet_top_mic")){
			super.handleMicCommand(com);
		}			
	}

	@Override
	public void onBackPressed() {

		// The interstitial shows only if the manager allows it; the activity finishes either way.
		InterstitialAdManager.getOrCreate(this)
				.showIfAllowed();

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView so that the inflated views
		// pick it up.
		Util.applyTheme(this);
		super.onCreate(savedInstanceState);
		settings=AppSettings.getInstance(this);
		Util.applyWindowFlags(this);
		setContentView(R.layout.activity_friends);
		listView = (ListView)findViewById(R.id.friends);
		emptyView = findViewById(R.id.layout_no_data);

		// A missing action bar makes these calls throw; the exception is printed and the screen
		// carries on without the up arrow.
		try {
			getSupportActionBar().setDisplayShowHomeEnabled(
					true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(
					true);
		} catch (Exception e) {
			e.printStackTrace();

		}
		initTts();
		
		adHelper = new TemplateAdHelper(this,
				null,
				(ViewGroup) findViewById(R.id.templateContainer));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.flash_card, menu);
		Util.tintMenuIcons(this, menu);
		return super.onCreateOptionsMenu(menu);


	}
	@Override
	protected void onDestroy() {
		// The ad helper is released before the base teardown runs.
		if(adHelper != null){
			adHelper.destroy();}
		super.onDestroy();
	}




	/**
	 * Set in onCreate and read by reload, which detaches and reattaches the adapter on it.
	 */
	ListView listView;
	AppSettings settings;
	CardAdapter adapter;




	public void onFriendsInfoClick(View v){
		Util.showToast(this, "clicked", Toast.LENGTH_LONG);

	}

	/**
	 * Shown by EmptyStateUpdater when the chosen source has no rows; that updater tolerates null
	 * here.
	 */
	View emptyView;
	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		// adapter stays null until reloadData runs, so a source picked earlier gets a wait toast
		// and the click is consumed.
		if(adapter==null){
			Util.showToast(this, "Please wait while loading data", Toast.LENGTH_LONG);
			return true;
		}
		// Each source item stores its code under "k66" and then calls reload, which reads the code
		// back: 3 log, 1 favorites, 2 history, 4 random, 0 GRE.
		switch (menuItem.getItemId()) {
		case R.id.id_log:
			updateTitle(getResources().getString(R.string.flash_card_from_log));
			PreferenceStore.putInt(FlashCardActivity.this, "k66", 3);
			adapter.reload();
			return true;
		case R.id.id_favorite:
			updateTitle(getResources().getString(R.string.flash_card_from_favorite));
			PreferenceStore.putInt(FlashCardActivity.this,  "k66", 1);
			adapter.reload();
			return true;
		case R.id.id_history:
			updateTitle(getResources().getString(R.string.flash_card_from_history));
			PreferenceStore.putInt(FlashCardActivity.this,  "k66", 2);
			adapter.reload();
			return true;
		case R.id.id_random:
			updateTitle(getResources().getString(R.string.flash_card_from_random));
			PreferenceStore.putInt(FlashCardActivity.this,  "k66", 4);
			adapter.reload();
			return true;
		case R.id.create_shortcut:
			Util.createShortcut(this, "Flash Card", R.drawable.ic_flashcard, FlashCardActivity.class);
			return true;
		case R.id.id_gre:
			// reload sets its own title for code 0 right after this, so this text is replaced at
			// once.
			updateTitle("FLash - GRE");
			PreferenceStore.putInt(FlashCardActivity.this,  "k66", 0);
			adapter.reload();		
			return true;	

		// Unknown items change only the title; the stored source and the loaded cards stay as they
		// were.
		default:			
			updateTitle(getResources().getString(R.string.flash_card_from_random));
			return true;
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

			// The help sheet's text sizes come from settings and are given in pixels.
			case R.id.question: {
				View view=inflateSheet(R.layout.flash_card_help);
				TextView html_text=(TextView) view.findViewById(R.id.text_details);
				TextView title=(TextView) view.findViewById(R.id.title);
				html_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemExampleMeaningSize);
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.homeScreenTitleSize);
				break;
			}

			case R.id.scan_copy:
				showPopup(findViewById(R.id.scan_copy));
				break;
			// Every other item, including the home/up arrow, behaves like back: it may show an
			// interstitial and then finishes.
			default:
				InterstitialAdManager.getOrCreate(this)
						.showIfAllowed();

				finish();

		}
		return true;
	}

	private TemplateAdHelper adHelper;

	public void onPause(){
		super.onPause();
	}

	protected void onResume(){

		super.onResume();
		// A failing or null ad helper is printed rather than stopping the resume.
		try{adHelper.resume();}catch(Exception e){e.printStackTrace();}
	}

	public void showPopup(View v) {

		PopupMenu popup = Util.createPopupMenu(this,v);
		popup.setOnMenuItemClickListener(this);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.flash_card_popup, popup.getMenu());
		// On Android O and later, an existing dynamic shortcut with this label changes the item
		// title to "Remove Shortcut". The click still arrives as create_shortcut and goes to
		// Util.createShortcut.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O && Util.hasDynamicShortcut(this, "Flash Card")){
			MenuItem menuItem=popup.getMenu().findItem(R.id.create_shortcut);
			menuItem.setTitle("Remove Shortcut");
		}
		popup.show();
	}   
	
	public void updateTitle(String form){
		try{getSupportActionBar().setTitle(form);}catch(Exception e){e.printStackTrace();}
	}

	
	/**
	 * Holds the cards in memory. total is the row count for the current source, pageSize is the
	 * number of rows each appendCards call asks for, and lastPosition is the last bound card
	 * index, which getView uses to tell forward from backward scrolling.
	 */
	class CardAdapter extends MultiRowAdapter<FavoriteEntry> {
		protected int total;
		String tableName;
		String wordColumn;
		String meaningColumn;		
		int pageSize=12;
		int lastPosition=0;

		final Handler handler;
		/**
		 * Set just before a LoadMoreTask starts and cleared after its append, so getView never
		 * starts a second page load while one is running.
		 */
		AtomicBoolean loading = new AtomicBoolean(false);
		protected List<WordEntry> cards = new ArrayList<WordEntry>();
		public CardAdapter(Context activity, AdapterOptions options,
				Handler postHandler ) {
			super(activity, options);
			database=Util.openWordDatabase(activity);
			handler = postHandler;
			// Wrapped because worker threads append while getView and getCard read on the UI
			// thread.
			cards =Collections.synchronizedList(cards);
			reload();	
		}

		/**
		 * Any failure, such as an index past the loaded cards, returns null. For example, with 12
		 * cards loaded, getCard(12) returns null and the row shows "Loading....".
		 */
		public WordEntry getCard(int position){
			try{
				return cards.get(position);
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}

		}


		class LoadMoreTask implements Runnable {

			public LoadMoreTask(int offset) {
			}

			@Override
			public void run() {
				// appendCards continues from cards.size(). loading is cleared before the refresh
				// is posted, so the getView calls that the refresh triggers may start the
				// following page.
				appendCards();
				loading.set(false);
				handler.post(new Runnable(){

					@Override
					public void run() {
						CardAdapter.this.notifyDataSetChanged();						
					}
				});

			}
		}

		/**
		 * Each holder inflates both a two-word merge row and a detail row. Type 1 fills and
		 * returns the merge row; other types return the detail row, which is tagged with the same
		 * holder so it can come back as convertView.
		 */
		@Override
		public View getView(int type, View convertView, ViewGroup parent,int position, int position2) {

			final ViewHolder holder;
			if (convertView == null) {
				convertView = FlashCardActivity.this.getLayoutInflater().inflate(R.layout.friends_merge_page, parent, false);
				holder = new ViewHolder();
				holder.firstText = ((TextView) convertView.findViewById(R.id.first));
				holder.secondText = ((TextView) convertView.findViewById(R.id.second));
				holder.firstText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemExampleMeaningSize);
				holder.secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemExampleMeaningSize);
				holder.arrowView = convertView.findViewById(R.id.image_right_to_left);
				holder.rowView = FlashCardActivity.this.getLayoutInflater().inflate(R.layout.friends_info, parent, false);
				holder.englishText = (TextView)holder.rowView.findViewById(R.id.word_english);
				holder.banglaText = (TextView)holder.rowView.findViewById(R.id.word_bangla);
				holder.englishText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemExampleMeaningSize);
				holder.banglaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemExampleMeaningSize);
				holder.firstImage=(ImageView) holder.rowView.findViewById(R.id.image_first);
				holder.secondImage=(ImageView) holder.rowView.findViewById(R.id.image_second);
				holder.textLayout=(RelativeLayout) holder.rowView.findViewById(R.id.layout_english_bangla);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}


			// In a type-1 row the first word is the card at position and the second is the card at
			// position2; a position2 of -1 means there is no second card, and the arrow is hidden.
			if(type==1)
			{
				TextView view1 = holder.firstText;
				WordEntry item1 = getCard(position);
				if(item1==null)
					view1.setText("Loading....");
				else
					view1.setText(item1.getWord());
				if(position2==-1){
					holder.arrowView.setVisibility(View.GONE);
				}
				else{	 
					holder.arrowView.setVisibility(View.VISIBLE);

					TextView view2 = holder.secondText;
					WordEntry item2 = getCard(position2);
					if(item2==null)
						view2.setText("Loading....");
					else
						view2.setText(item2.getWord());
				}
				return convertView;

			}

			// Type 0 shows the card at its own position; other types use position2 as given, and
			// -1 leaves the detail row as it is.
			if(type==0)
				position2=position;
			if(position2!=-1){
				WordEntry entry = getCard(position2);
				if(entry==null){
					holder.englishText.setText("Loading....");
					holder.banglaText.setText("Loading....");
				}else{
					holder.englishText.setText(entry.getWord());
					holder.banglaText.setText(entry.getMeaning());
					// Odd card indexes show the second image and even ones the first; for example,
					// card 3 shows secondImage.
					if(position2%2==1){
						holder.secondImage.setVisibility(View.VISIBLE);
						holder.firstImage.setVisibility(View.GONE);}
					else {
						holder.secondImage.setVisibility(View.GONE);
						holder.firstImage.setVisibility(View.VISIBLE);}
				}
				// Rows at position 0, 4, 8 and so on get a white background with gray18 icons; all
				// others get ice_white with gray19.
				if (position % 4 == 0) {
					holder.textLayout.setBackgroundColor(getResources().getColor(R.color.white));
					Util.setTintColor(getApplicationContext(), holder.firstImage, R.color.gray18);
					Util.setTintColor(getApplicationContext(), holder.secondImage, R.color.gray18);}
				else{
					holder.textLayout.setBackgroundColor(getResources().getColor(R.color.ice_white));
					Util.setTintColor(getApplicationContext(), holder.firstImage, R.color.gray19);
					Util.setTintColor(getApplicationContext(), holder.secondImage, R.color.gray19);}

				// Binding an index below the previous one means the user is scrolling back. For
				// example, lastPosition 20 and position2 18 gives true, and no load starts.
				boolean fetchMore = position2 < lastPosition;			

				// Load the next page once a card within the next 12 positions is not loaded yet
				if (!loading.get() && !fetchMore) {
					// Example: with total 500, 24 cards loaded and position2 15, step 9 gives
					// offset 24, which is below total and not yet loaded, so one load starts. A
					// null database stops the scan without loading.
					for (int step = 1; step <= 12; step++) {
						int offset = position2 + step;
						if (offset < total && offset >= cards.size()) {
							if(database==null)
								break;
							loading.set(true);
							new Thread(new LoadMoreTask(offset)).start();
							break;
						}
					}
				}
				// Updated only for real card indexes, never for -1.
				lastPosition = position2;
			}

			holder.rowView.setTag(holder);
			return holder.rowView;
		}

		class ViewHolder {
			TextView firstText;
			TextView secondText;
			View arrowView;


			ImageView firstImage;
			ImageView secondImage;
			TextView englishText;
			TextView banglaText;
			RelativeLayout textLayout;
			View rowView;


		}

		/**
		 * Detaching first keeps the list from binding rows while the worker thread clears and
		 * refills cards.
		 */
		public void reload() {
			listView.setAdapter(null);	
			// Card source: 0 GRE list, 1 favorites, 2 history, 3 log, otherwise random words
			int q = PreferenceStore.getInt(getApplicationContext(),"k66", 0);
			// User tables use word and b_meaning; the EB branches switch the meaning column to
			// meaning.
			wordColumn = "word";
			meaningColumn = "b_meaning";


			if(q==0){
				tableName = "EB";
				wordColumn="word";
				meaningColumn="meaning";
				updateTitle("Flash - GRE");
			}
			else  if(q==1){
				tableName = "wn_lwp_new";				
				updateTitle(getResources().getString(R.string.flash_card_from_favorite));

			}
			else if(q==2){
				tableName = "wn_history_new";
				updateTitle(getResources().getString(R.string.flash_card_from_history));
			}
			else if(q==3){
				tableName = "wn_word_of_day";
				updateTitle(getResources().getString(R.string.flash_card_from_log));
			}
			else {
				tableName = "EB";
				wordColumn="word";
				meaningColumn="meaning";
				updateTitle(getResources().getString(R.string.flash_card_from_random));
			}


			new Thread(new Runnable() {

				@Override
				public void run() {

					// The total comes from the array length for code 0, a fixed 500 for random EB
					// cards, and a row count for the other tables. With no database, total,
					// setCount and the empty-state check are all skipped, and the adapter is
					// reattached with no cards.
					if (getActivity().database != null) {
						if (PreferenceStore.getInt(getActivity().getApplicationContext(),"k66", 0) == 0)
							total = AlphabetLetters.words.length;
						else if(tableName.equals("EB")){
							total=500;
						}
						else {
							// If the count query returns no row, total keeps the value from the
							// previous reload, which starts at 0.
							Cursor cursor = getActivity().database.rawQuery("select count(_id) from " + tableName);
							if (cursor != null && cursor.moveToFirst()) {
								total = cursor.getInt(0);
							}
							if (cursor != null)
								cursor.close();
						}
						setCount(total);
						getActivity().runOnUiThread(new EmptyStateUpdater(CardAdapter.this));
					}
					// The first page is loaded on this worker thread, and the adapter is
					// reattached only after it is in cards, so the list's first binding sees data.
					cards.clear();					
					appendCards();

					runOnUiThread(new Runnable() {
						@Override
						public void run() {							
							getActivity().listView.setAdapter(CardAdapter.this);						
						}
					});


				}
			}).start();

		}
		/**
		 * For code 0, appendCards walks the word array from cards.size() for up to pageSize
		 * entries and looks up each meaning by its normalized form. A word with no matching row is
		 * skipped, so one call can add fewer than 12 cards.
		 */
		public void appendCards() {
			if (cards == null || database == null) {
				return;
			}
			int q = PreferenceStore.getInt(getApplicationContext(),"k66", 0);
			if(q==0){
				int currentSize = cards.size();
				for (int i = currentSize; i < currentSize + pageSize; i++) {
					if (i >= AlphabetLetters.words.length)
						break;
					String word = AlphabetLetters.words[i][0];
					Cursor cursor = database.rawQuery("select " + meaningColumn + " from words where equi='" + Util.normalizeWord(word) + "' limit 0,1");
					if (cursor != null && cursor.moveToNext()) {
						FavoriteEntry entry = new FavoriteEntry(word, cursor.getString(0));
						cards.add(entry);
						cursor.close();
					}
					if (cursor != null)
						cursor.close();
				}
			}else{			
				Cursor cursor=null;
				// Random cards are rows with speciality '1'. ORDER BY RANDOM() is evaluated on
				// each query, so every page is drawn from a fresh shuffle at offset cards.size().
				if(tableName.equals("EB")){


					cursor=database.rawQuery("SELECT "+wordColumn+"," + meaningColumn

							+ " FROM words where speciality='1' ORDER BY RANDOM() LIMIT "+cards.size()+","+pageSize);
				}


				else{
					// Other tables are read newest first by ins_time, with the LIMIT offset and
					// count appended to the order clause. For example, with 12 cards loaded this
					// reads "limit 12,12", which is rows 13 to 24.
					cursor=database.query(tableName,new String[]
							{wordColumn,meaningColumn},null,null, null, null, "ins_time desc limit "+cards.size()+","+pageSize);
				}
				if (cursor != null && cursor.moveToFirst()) {
					// The column indexes are looked up by name, so they follow whichever column
					// names reload picked.
					int wordType = cursor.getColumnIndex(wordColumn);                   
					int b_wordType = cursor.getColumnIndex(meaningColumn);
					do {
						FavoriteEntry temp = new FavoriteEntry(cursor.getString(wordType), cursor.getString(b_wordType));
						cards.add(temp);
					} while (cursor.moveToNext());
				}
				if (cursor != null) {
					cursor.close();
				}

			}



		}

		/**
		 * Used from worker threads and EmptyStateUpdater to reach the activity's database, views
		 * and UI thread.
		 */
		final FlashCardActivity getActivity(){
			return FlashCardActivity.this;
		}
	}

	/**
	 * This screen has no category, and the remaining base-class hooks below do nothing here.
	 */
	@Override
	protected String getCategory() {
		return null;
	}

	@Override
	protected void refreshContent() {

	}

	@Override
	protected void onSheetDismissed() {

	}

	@Override
	protected void onFavoriteChanged(boolean lwp, WordEntry entry) {

	}

	@Override
	protected void removeAds() {

	}

	@Override
	protected void requestAction(int requestCode) {

	}

	@Override
	protected void onWordOfTheDay(Intent intent) {

	}

	@Override
	protected void loadCategory(String table, boolean init) {

	}
}
