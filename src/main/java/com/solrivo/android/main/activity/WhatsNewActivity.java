/*
 * Shows one of three fixed lists of title and description pairs in a vertical RecyclerView, chosen
 * by the "data_type" intent extra. Type 0 gives FAQ text from string arrays, with some entries
 * replaced by formatted strings. Type 1 gives a hard-coded acknowledgement list, and any other
 * value gives release notes that end with the installed package's version details. A
 * TemplateAdManager is created at the end of onCreate, resumed in onResume and destroyed in
 * onDestroy, and pressing back asks InterstitialAdManager for an interstitial first.
 */
package com.solrivo.android.main.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.utility.Util;
import app.adapter.FaqAdapter;
import ads.TemplateAdManager;

public class WhatsNewActivity extends AppCompatActivity {

	/**
	 * Parallel arrays: entry i of titles pairs with entry i of descriptions, and each branch of
	 * onCreate fills both before they go together to FaqAdapter.
	 */
	String[] titles, descriptions;

	@Override
	public void onBackPressed() {
		// The interstitial request is made before super.onBackPressed, while the activity is still
		// in the foreground; showIfAllowed decides whether anything is actually shown.
		InterstitialAdManager.getOrCreate(this).showIfAllowed();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView so the inflated views pick
		// it up.
		Util.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);
		// getSupportActionBar returns null when the theme has no action bar; the catch keeps the
		// screen loading without the up arrow in that case.
		try {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The title comes from the caller; if the "title" extra is absent, getStringExtra yields
		// null.
		setTitle(getIntent().getStringExtra("title"));
		Util.applyKeepScreenOn(this);
		Util.applyScreenSettings(this);
		RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.rv);
        // Fixed size is safe here because the list contents are set once in onCreate and never
        // change afterwards.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
		// A missing extra defaults to 0, so callers that pass nothing get the FAQ list.
		int type = this.getIntent().getIntExtra("data_type",
				0);
		if (type == 0) {
			titles = getResources().getStringArray(R.array.faq_questions);
			descriptions = getResources().getStringArray(R.array.faq_answers);

			// These fixed indexes patch resource entries with formatted text, such as the app
			// name, the "Copy Text" label and the word count. This assumes the resource arrays
			// hold at least 6 questions and 13 answers.
			titles[0] = this.getString(R.string.work_first_time_only, "Copy Text");
			descriptions[2] = this.getString(R.string.how_to_fix_no_data, getString(R.string.app_name));
			descriptions[5] = this.getString(R.string.how_to_enable_instant_scanning, "Copy Text");
			descriptions[6] = this.getString(R.string.how_many_words_ans, "300000");
			titles[5] = this.getString(R.string.how_to_use, "Copy Text");
			descriptions[12] = this.getString(R.string.how_to_set,
					getString(R.string.app_name));

		} else if (type == 1) {
			// Five acknowledgement entries, the last one grouping everyone else; each description
			// sits at the same index as its title.
			titles = new String[] { "Jordan K.", "M. Bellamy", "T. Quill", "Orrinwave", "Others" };
			descriptions = new String[] {
					"This was his idea we started working with Copy Text feature. Thanks to him for the feature which added really signficant values to the app",
					"He is a constant user of the app who shares his idea and feelings about impressions on app UI and interaction with the user. With his continuous pushing we improved a lot on app loading time and UI animation",
					"His ideas and suggestions added some real advantages on app features. At times, he helped us to make the app handy for our user",
					"He is a student of NSTU and he is a great user of the apps. Based on his suggestions, we added enhanced features on MCQ. We cordially appreciate his help through the app",
					"Pavel, L. Dunmore and lot more users are constanlty helping to make this app better day by day" };
		} else {
			// pInfo stays null if the lookup throws; the flags value 0 asks for no extra package
			// details.
			PackageInfo pInfo = null;
			try {
				pInfo = getPackageManager().getPackageInfo(getPackageName(),
						0);
			} catch (PackageManager.NameNotFoundException e) {

				e.printStackTrace();
			}
			// Eighteen release titles, matching the eighteen descriptions below; the last one,
			// "Current Application", pairs with the live version summary.
			titles = new String[] { "All in all", "Sparrow", "Juicy", "Boishakhi", "Winter", "Passionate", "Neptune",
					"Sacrifice", "Fasting", "Isolation", "Splash", "Sacrifice", "Sparrow", "Fasting", "Boishakhi",
					"Spring", "Foggy", "Current Application" };
			// Each description is one release's notes joined with "\n". The fourth embeds
			// app_name. The last reads versionName, then getLongVersionCode on API 28 and later or
			// the int versionCode below that (both print as plain numbers), and then the target
			// SDK.
			descriptions = new String[] { "New white theme is added\n" + "New improved meaning and example\n"
					+ "More than 10000 verb words added with their verb form.\n" + "Derived words added\n"
					+ "Degree for the adjective words added",
					"New improved dsign\n" + "A new dark theme is added\n"
							+ "From display settings, now you can set time frame to automatically switch to dark theme"
							+ "\nNow you can directly share history, favorite and log view among friends, just need to be connected on same wifi network.\n"
							+ "New design is added\n"
							+ "You can still select theme from settings which is mostly related to header and footer\n"
							+ "To keep design consistent, color change settings among UI items are removed, but you can adjust overall size from display settings",
					"Can ads your own Quote on the quote feature\nFamily friendly ads settings inside display settings\nDelay increased before showing full screen ads after search\nPerformance Improvement and minor issue fixing",
					"Instant window does not show idioms meaning issue fixed\n" + "Can select " + getString(R.string.app_name)
							+ " from Context Menu after long tap from browser\n"
							+ "Automatic Backup to Google Drive,Dropbox added\n"
							+ "Auto back up schedule is now daily/weekly/monthly\n" + "Performance improvement",
					"Instant window improved\nRemoved splash ads\nOnly one full screen ads on a session\nQuiz does not show for some grammar section issue fixed\nPerformance improvement\nFix some minor issues",
					"Sharing text from other application now show instant window (Useful specially for Android 10 and above)\n"
							+ "Floating icon now always sticked to wall\n" + "Floating icon copy itself issue fixed\n"
							+ "Shared paragraph text is not seen on some theme issue fixed\n"
							+ "OCR Capture screen now show details on clicking of an word\n"
							+ "Suggestion type can be set separately for application and instant window\n"
							+ "Spelling test bottom \"Tap to start\" text now synced with themes",
					"Live wallpaper time interval not working issue is fixed\n" + "Floating Icon issue is fixed\n"
							+ "Flash card both side now have click action\n"
							+ "Word description on listed arae now separated for easy visualization\n"
							+ "Keyboard settings option added for floating icon\n",
					"Wallpaper TOEFL and GRE added as sources\n"
							+ "Word of the day from TOEFL, GRE, Favorite and history\n"
							+ "Word of day now created with time input\n"
							+ "Instant scanning disabled info dialog issue is fixed.\n"
							+ "Word of the list is not fully visible on some device issue fix\n"
							+ "Fix google play ANR and crash issue\n"
							+ "Fix wallpaper Settings, some item click is not working issue\n"
							+ "Instant Scanning is shown for android 10 and alternate option is visible while trying to enable.\n",
					"Advance Grammar added\n" + "Word of day time can not be changed on some devices issue fix\n"
							+ "Description of word added on flash card\n" + "Search option added on Settings\n"
							+ "Text color does not reflect immediately after changing from display settings issue fixed.\n"
							+ "ANR and crash issue fixed\n",
					"Settings are re-arranged for better understanding.\n"
							+ "User can switch between American and British pronunciation.\n"
							+ "Instant Window does not work issue is fixed\n" + "Keyboard feature enhanced\n"
							+ "Translate Subtitle not working issue fixed\n"
							+ "Back from other tabs will bring back to Home/Search tab rather than exiting the application\n"
							+ "No full screen ads is shown while searching a word\n"
							+ "Bottom persistent ads removed removed from some screens, rather ads are added inside list so that it does not occupy a screen space and make it limited\n"
							+ "Instant Window sometimes not working issue fixed\n"
							+ "Whole lots of performance improvement all over the applications",
					"Enable\\Disable copied text on home screen\n" + "GRE and TOEFL Word list added\n"
							+ "User can set any number of word of the day with suitable time\n"
							+ "Application font is changed to a new font\n"
							+ "Sentence translation option is back\n" + "Improvement in UI image resources\n"
							+ "Performance improvement and fixed rare crash issues\n",
					"Improvement in all the games\n" + "If you copy anything outside, dictionary home screen will reflect that now\n"
							+ "Sharing options now is more tuned and flexible\n" + "Few minor bugs fixed\n"
							+ "Performance improvement all over the app",
					"More antonyms added\n" + "Google drive and dropbox backup & restore system improved\n"
							+ "Performance improvement and fixed rare crash issues\n",
					"New database added with better accuracy of word and meaning\n"
							+ "Inapp keyboard not appearing on some window issue fixed\n"
							+ "Storage permission only taken while taking backup\n" + "New Game word search added\n"
							+ "All Games are tuned a lot\n" + "Improved wallpaper settings\n",
					"Wallpaper can now be sorted based on word, time and also randomly\n" + "Ads height is now smaller\n"
							+ "Wallpaper bug fixed for synonym, antonym count\n"
							+ "FAQ and Troubleshoot updated for pronunciation and background features\n"
							+ "Performance improvement all over the app.",
					"Word of day does not change automatically issue fixed\n"
							+ "Copy Text now show parts of speech group and let user expand and collapse meaning\n"
							+ "Fix Home Screen MCQ answer toast always showing as wrong\n"
							+ "Few rare crashes and ANR are fixed.\n"
							+ "Lots of internal improvements are done",
					"\n" + "Word header style changed for word with verb form\n"
							+ "Adjustment made for app update\"",
					"Current Version: " + pInfo.versionName + "\n" + "Version Released so far: "
							+ (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? pInfo.getLongVersionCode()
							: pInfo.versionCode)
							+ "\n" + "Target SDK: " + pInfo.applicationInfo.targetSdkVersion

			};
		}
        // The adapter is built only after the branch above has set both arrays.
        recyclerView.setAdapter(new FaqAdapter(this,titles,descriptions));

		// Created after setContentView so templateContainer already exists in the inflated layout.
		adHelper = new TemplateAdManager(this, null, (ViewGroup) findViewById(R.id.templateContainer));
	}
/**
 * Stays null until onCreate reaches the ad setup, which is why onDestroy checks it.
 */
private TemplateAdManager adHelper;


	@Override
	protected void onDestroy() {
		if (adHelper != null) {
			adHelper.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem menuItem) {
		// Every menu item, including the up arrow, simply finishes; unlike onBackPressed, this
		// path requests no interstitial.
		finish();
		return true;
	}

	@Override
	protected void onPause() {
        super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

        try
        {
			// Any exception thrown while resuming the ad is printed instead of propagating out of
			// onResume.
			adHelper.resume();

        }
        catch(Exception e){
            e.printStackTrace();
        }
	}

}
