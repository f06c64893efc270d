/*
 * Feeds a RecyclerView with a word's result page and with a home feed of daily cards, a
 * multiple-choice quiz and native ads. Each row's integer code picks both its holder and its
 * binding. Items are gathered in allItems. loadMeanings caps each run of same-code rows by a
 * per-code limit and copies that capped view into displayItems, which is what the list shows.
 * Adapter positions run one ahead of displayItems because of a leading placeholder row. More/less
 * rows and master headers later splice slices of allItems into or out of displayItems, and the
 * adapter's own background threads post their list updates through mainHandler.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import adevents.AdEventListener;
import app.ads.VoiceInput;
import app.model.CodeHolder;
import app.model.DataHolder;
import app.model.DetailedSense;
import app.model.PositionedItem;
import app.model.QuestionItem;
import app.model.QuestionRecord;
import app.model.QuizOption;
import app.model.SearchPair;
import app.model.SearchResultItem;
import app.model.TableItem;
import app.text.LinkTouchMovementMethod;
import app.text.WordClickSpan;
import app.ui.TextColors;
import grammar.quiz.ViewInflater;
import quickreturn.ItemClickCallback;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mobtop.android.azerbaijani.R;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.utility.WordHistoryNavigator;
import com.solrivo.android.main.view.CustomFontTextView;
import com.solrivo.android.main.view.FlowLayout;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WordListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Rows actually shown. Index i here is adapter position i + 1 because of the leading
	 * placeholder, and it is also the value each bound row stores in its view tag.
	 */
	List<CodeHolder> displayItems;
	/**
	 * Every item in source order, including those hidden behind more rows or collapsed headers.
	 * The splicing code finds slices with indexOf here, so the items of one code are expected to
	 * follow each other in one run.
	 */
	List<CodeHolder> allItems;
	/**
	 * totalCounts holds, per item code, how many items of allItems carry it. visibleCounts holds
	 * the per-code cap read from settings. Both are rebuilt by loadMeanings, and a code with no
	 * cap entry is shown in full.
	 */
	Map<Integer, Integer> totalCounts, visibleCounts;
	private View.OnClickListener clickListener;
	private View.OnLongClickListener longClickListener;
	Context context;
	AppSettings settings;
	/**
	 * word goes into every daily-card title, as in "Word of the " + word, and initial is its first
	 * letter in upper case for the circle badge.
	 */
	String word, initial;
	/**
	 * Vertical padding in pixels that TopBottomHolder gives its inner layout; the constructor sets
	 * it to 4 dp.
	 */
	public int paddingPx = 0;
	private RecyclerView recyclerView;
	private ItemClickCallback itemListener;
	/**
	 * When true, the placeholder row is inflated with zero height.
	 */
	boolean hideHeader = false;
	/**
	 * Background threads post list notifications here, because RecyclerView change notifications
	 * have to run on the main thread.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Created by the first startVoiceInput call that passes its checks; later calls only start it
	 * again.
	 */
	private VoiceInput speaker;
	/**
	 * When true, MeaningHolder hides its audio, favorite and back/forward controls, and the full
	 * bind skips updating the history buttons.
	 */
	private boolean showVolume;

	public WordListAdapter2(Context ctx) {
		context = ctx;
		settings = AppSettings.getInstance(ctx);
		Util.isStandardLayout(context);
		Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-LightItalic.ttf");
		paddingPx = Util.dpToPx(ctx.getResources(), 4);
		word = Util.getWordOfTheDay(context);
		// substring(0,1) throws on an empty string, so Util.getWordOfTheDay has to return at least
		// one character here.
		initial = word.substring(0,1).toUpperCase();

	}

	/**
	 * Collapses or restores a row in place. Besides the visibility, GONE sets the layout params to
	 * 0 by 0, and VISIBLE sets wrap-content height and full width, so a recycled holder that was
	 * hidden before regains its size when bound again.
	 */
	private void setHolderVisible(RecyclerView.ViewHolder holder, int visibility) {
		holder.itemView.setVisibility(visibility);
		RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
		if (visibility == View.VISIBLE) {
			lp.height = RecyclerView.LayoutParams.WRAP_CONTENT;
			lp.width = RecyclerView.LayoutParams.MATCH_PARENT;
		} else {
			lp.height = 0;
			lp.width = 0;
		}
		holder.itemView.setLayoutParams(lp);
	}

	/**
	 * Builds the shown part of allItems[start, end). An item whose code has no cap is copied as it
	 * is. At the first item of a capped run, the whole run is copied when the cap covers it.
	 * Otherwise only the first cap items are copied, the rest of the run is skipped, and a code-6
	 * "More Words...." row is appended. Example: a run of 7 code-15 items with cap 3 yields 3
	 * items plus one more row, and i moves past all 7.
	 */
	private List<CodeHolder> expandRange(int start, int end) {
		List<CodeHolder> all = this.allItems;
		List<CodeHolder> expandedList = new ArrayList<>();
		for (int i = start; i < end; i++) {
			CodeHolder item = all.get(i);
			if (ItemMapUtil.get(item, visibleCounts) == null) {
				expandedList.add(item);
			} else if ((Integer) ItemMapUtil.get(item, visibleCounts) >= (Integer) ItemMapUtil.get(item, totalCounts)) {
				// The run length comes from totalCounts, which assumes every item of this code
				// follows contiguously from i onward.
				expandedList.addAll(all.subList(i, i + (Integer) ItemMapUtil.get(item, totalCounts)));
				// The loop's own i++ adds the last step, so i lands on the first item after the
				// run.
				i = i + (Integer) ItemMapUtil.get(item, totalCounts) - 1;
			} else if ((Integer) ItemMapUtil.get(item, visibleCounts) < (Integer) ItemMapUtil.get(item, totalCounts)) {
				expandedList.addAll(all.subList(i, i + (Integer) ItemMapUtil.get(item, visibleCounts)));
				// Skips the whole run, its hidden tail included, not just the copied part.
				i = i + (Integer) ItemMapUtil.get(item, totalCounts) - 1;
				// toggleMoreLess later treats the item directly before this row as the run's last
				// shown item.
				expandedList.add(new SearchPair(6, "More Words...."));
			}
		}
		return expandedList;
	}

	/**
	 * Shows the word-of-day ads view only while the interstitial manager reports a loaded ad. Any
	 * exception from the manager hides the view as well.
	 */
	private void updateAdVisibility(WordOfDayHolder holder) {
		try {
			if (InterstitialAdManager.getInstance().isLoaded()) {
				holder.adsWordOfDay.setVisibility(View.VISIBLE);
			} else {
				holder.adsWordOfDay.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			holder.adsWordOfDay.setVisibility(View.GONE);
		}
	}

	/**
	 * Gold marks a favorite. Otherwise the tint is the theme color that Util.getThemeColorRes
	 * returns for index 9.
	 */
	private void tintFavorite(boolean fav, ImageView favView) {
		if(fav) {
			Util.setTintColor(context,favView,R.color.gold);
		} else {
			Util.setTintColor(context,favView,Util.getThemeColorRes(context,9));
		}
	}

	/**
	 * Hides both the label and the list view when the list is null or empty. Otherwise the list's
	 * toString form, such as "[big, large]", is the text that gets linkified.
	 */
	private void bindWordList(TextView moreLessView, TextView labelView, List<String> list, String type) {
		if (list == null || list.size() == 0) {
			moreLessView.setVisibility(View.GONE);
			labelView.setVisibility(View.GONE);
		} else {
			moreLessView.setVisibility(View.VISIBLE);
			labelView.setVisibility(View.VISIBLE);
			Util.linkifyWords(moreLessView, list.toString(), clickListener, longClickListener,mainHandler);
		}
	}

	/**
	 * Fills a daily card. Code 1003 gets a quote title and a Q/ badge, and 1001 a word title and a
	 * W/ badge. Any other code gets a history title, with the bottom panel hidden and no favorite
	 * tint. For 1001 and 1003 the item has to be a SearchResultItem because of the cast below.
	 * Example: if word were "Day", code 1001 gives "Word of the Day" and "W/D".
	 */
	private void bindWordOfDay(WordOfDayHolder holder, SearchPair codeHolder) {
		holder.englishText.setText(codeHolder.getTop());
		holder.bangla.setText(codeHolder.getBottom());
		// A null bottom text hides the second line instead of showing it empty.
		if (codeHolder.getBottom() == null) {
			holder.bangla.setVisibility(View.GONE);
		} else {
			holder.bangla.setVisibility(View.VISIBLE);
		}
		holder.circularImage.setImageDrawable(Util.getAppIcon(context));
		if (codeHolder.getCode() == 1003) {
			String title = "Quote of the " + word;
			String circle = "Q/" + initial;
			holder.title.setText(title);
			holder.circle.setText(circle);
		} else if (codeHolder.getCode() == 1001) {
			String title = "Word of the " + word;
			String circle = "W/" + initial;
			holder.title.setText(title);
			holder.circle.setText(circle);
		} else {
			String title = "History of the " + word;
			String circle = "H/" + initial;
			holder.title.setText(title);
			holder.circle.setText(circle);
			holder.bottomPanel.setVisibility(View.GONE);
			// Returns early, so the favorite tint below is skipped for this card.
			return;
		}
		SearchResultItem result = (SearchResultItem) codeHolder;

		tintFavorite(result.isSelected(), holder.favorite);
	}

	/**
	 * Always ends by throwing. The failure is rethrown as a RuntimeException whose message carries
	 * the first shown item's name, level, alternate name and full text, plus both count maps, so a
	 * crash report shows which word's rows went wrong. The first shown item has to be a
	 * SearchResultItem for the cast.
	 */
	private void failWithDebugInfo(String message) {
		SearchResultItem headerItem = (SearchResultItem) displayItems.get(0);
		if(headerItem == null) {
			throw new RuntimeException("list meaning header null\n" + message);
		} else {
			throw new RuntimeException("For Word: " + headerItem.getName() + ":" + headerItem.getLevel() +
					":" + headerItem.getAlternateName() + ":" + headerItem.getFullText() + "\ntotal Count" +
			this.totalCounts.toString() + "\nvisible count" +
			this.visibleCounts.toString() + "\n" + message);
		}
	}

	/**
	 * Inserts at a display index without notifying; the caller has to notify the RecyclerView
	 * afterwards.
	 */
	public void insertItem(CodeHolder item, int index) {
		if (this.displayItems == null) {
			this.displayItems = new ArrayList<>();
		}
		this.displayItems.add(index, item);
	}

	/**
	 * Adds only to allItems, so nothing shows until loadMeanings expands it. Even a null list
	 * still makes sure both lists exist.
	 */
	public void appendWords(List words) {
		if (this.displayItems == null) {
			this.displayItems = new ArrayList<>();
		}
		if (this.allItems == null) {
			this.allItems = new ArrayList<>();
		}
		if (words == null) {
			return;
		}
		this.allItems.addAll(words);
	}

	/**
	 * Requires a code-1004 item in displayItems. Marking it submitted before the thread starts
	 * makes a second call return at once, even while the first check still runs. On a background
	 * thread the answers are filled from the word database and compared with the selection. A
	 * right answer adds one to the integer stored under "k81", which the quiz row shows as its
	 * score. The quiz row is then rebound on the main thread so the answer icons appear.
	 */
	public void checkMcqAnswer() {
		final QuestionRecord q = findMcqItem();
		if (q.isSubmitted()) {
			return;
		}
		q.setSubmitted(true);
		final List<QuizOption> options = q.getQuestion().getOptions();
		Thread thread2 = new Thread(new Runnable() {
			public void run() {
				Util.fillQuizAnswers(q.getQuestion(), Util.openWordDatabase(context));
				int[] excluded = q.getQuestion().getExcluded();
				boolean result = WordListAdapter2.this.checkCorrect(excluded, options);
				if (result) {
					PreferenceStore.putInt(context, "k81", PreferenceStore.getInt(context, "k81", 0) + 1);
					Util.showToastOnMainThread(context, "Answer is correct", Toast.LENGTH_LONG);
				} else {
					Util.showToastOnMainThread(context, "Answer is wrong", Toast.LENGTH_LONG);
				}
				mainHandler.post(new Runnable() {
					public void run() {
						notifyTypeChanged(1004);
					}
				});
			}
		});
		thread2.start();
	}


	/**
	 * Returns true only when the selected options are exactly the indices listed in excluded; a
	 * null on either side gives false. It walks the options in order with a pointer j into
	 * excluded, so excluded has to be sorted ascending. Example: excluded {1, 3} with options 1
	 * and 3 selected gives true. With only option 1 selected it fails at i = 3, which is listed
	 * but unchecked. With options 0 and 1 selected it fails at i = 0.
	 */
	private boolean checkCorrect(int[] excluded, List<QuizOption> options) {

		if (excluded == null || options == null) {
			return false;
		}
		int count = options.size();

		int j = 0;
		for (int i = 0; i < count; i++) {
			boolean checked = options.get(i).isSelected();
			if (checked) {
				if (j < excluded.length && excluded[j] == i) {
					j++;
				} else {
					return false;
				}
			} else {
				if (j < excluded.length && excluded[j] == i) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Clears both lists in place and redraws. The count maps stay as they are until the next
	 * loadMeanings.
	 */
	public void clearItems() {
		if(this.displayItems != null) {
			this.displayItems.clear();
		}
		if(this.allItems != null) {
			this.allItems.clear();
		}
		this.notifyDataSetChanged();
	}

	/**
	 * True when the list is non-empty and its first item's code is 1000 or more.
	 */
	public boolean hasWordHeader() {
		return this.displayItems != null && this.displayItems.size() != 0 && this.displayItems.get(0).getCode() >= 1000;
	}

	/**
	 * Does nothing before the first startVoiceInput has created the input.
	 */
	public void stopSpeaking() {
		VoiceInput speaker = this.speaker;
		if (speaker == null) {
			return;
		}
		speaker.stop();
	}

	/**
	 * Holder for daily cards. bottomPanel stays null here and is only looked up by QuotesHolder.
	 * The two details views are optional in the layout and are sized only when present.
	 */
	static class WordOfDayHolder extends TopBottomHolder {
		TextView title;
		TextView circle;
		ImageView circularImage;
		ImageView favorite;
		TextView details;
		TextView details2;

		View adsWordOfDay;
		View bottomPanel;

		WordOfDayHolder(View itemView, AppSettings settings, Context context, int paddingPx) {
			super(itemView,settings,paddingPx);
			this.title = itemView.findViewById(R.id.title);
			this.circularImage = itemView.findViewById(R.id.circular_image);
			this.circle = itemView.findViewById(R.id.circle);
			this.favorite = itemView.findViewById(R.id.favorite);
			this.adsWordOfDay = itemView.findViewById(R.id.ads_word_of_day);
			this.details = itemView.findViewById(R.id.detais);
			this.details2 = itemView.findViewById(R.id.detais2);

			this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.homeScreenTitleSize);
			this.circle.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.circleTextSize);

			if (details != null) {
				details.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.homeScreenSettingTextSize);
			}

			if (details2 != null) {
				details2.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.homeScreenSettingTextSize);
			}
		}
	}

	/**
	 * Holds exactly four option slots, looked up through parallel id arrays, so index i of each
	 * array belongs to option i. Both the quiz binding and onOptionClicked rely on that 0 to 3
	 * order.
	 */
	static class McqHolder extends RecyclerView.ViewHolder {
		TextView score;
		TextView title;
		ImageView circularImage;
		CompoundButton[] optionCheckboxes;
		View[] optionIcons;
		TextView[] optionTexts;
		TextView question;
		TextView doneLabel;
		TextView examLabel;
		TextView newLabel;
		TextView circle;

		public McqHolder(View itemView, AppSettings settings) {
			super(itemView);
			this.title = itemView.findViewById(R.id.title);
			this.circle = itemView.findViewById(R.id.circle);
			this.score = itemView.findViewById(R.id.score);
			this.circularImage = itemView.findViewById(R.id.circular_image);

			this.optionCheckboxes= new CompoundButton[4];
			this.optionIcons = new View[4];
			this.optionTexts = new TextView[4];
			int[] optionIconIds = new int[] {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4};
			int[] optionCheckIds = new int[] {R.id.cb_option1, R.id.cb_option2, R.id.cb_option3, R.id.cb_option4};
			int[] optionTextIds = new int[] {R.id.text_view_option1, R.id.text_view_option2, R.id.text_view_option3, R.id.text_view_option4};
			int optionCount = optionIconIds.length;
			for(int i=0; i<optionCount;i++) {
				this.optionIcons[i] = itemView.findViewById(optionIconIds[i]);
				this.optionCheckboxes[i] = itemView.findViewById(optionCheckIds[i]);
				this.optionTexts[i] = itemView.findViewById(optionTextIds[i]);
				this.optionTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.homeScreenMeaningSize);
			}
			this.question = itemView.findViewById(R.id.question);
			this.doneLabel = itemView.findViewById(R.id.id_done);
			this.examLabel = itemView.findViewById(R.id.id_exam);
			this.newLabel = itemView.findViewById(R.id.id_new);
			this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.homeScreenTitleSize);
			this.question.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.homeScreenWordSize);
			this.circle.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.circleTextSize);

			newLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.homeScreenSettingTextSize);
			examLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.homeScreenSettingTextSize);
			doneLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.homeScreenSettingTextSize);
		}
	}

	/**
	 * The instanceof checks run inside the base constructor but still see the subclass being
	 * built. So MeaningHolder rows get the header size, and every other holder gets the
	 * more-or-less size.
	 */
	static class EnglishHolder extends RecyclerView.ViewHolder {
		public TextView englishText;

		EnglishHolder(View itemView,AppSettings settings) {
			super(itemView);
			this.englishText = itemView.findViewById(R.id.english);

			if(this instanceof MeaningHolder) {
				this.englishText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemHeaderSize);
			} else if(this instanceof WordOfDayHolder) {
				this.englishText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemMoreOrLessSize);
			} else if(this instanceof TopBottomHolder) {
				this.englishText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemMoreOrLessSize);
			} else {
				this.englishText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemMoreOrLessSize);
			}
		}
	}

	/**
	 * Requires allItems and displayItems to exist, normally through appendWords, and the first
	 * shown item to be the word's SearchResultItem once expansion is done. It rebuilds both maps,
	 * appends the expanded rows to displayItems without clearing it first, and redraws. Then, on a
	 * background thread, it fills meanings from other apps into that first item and rebinds the
	 * code-4 rows.
	 */
	public void loadMeanings() {
		// Only these codes get a cap; expandRange shows every other code in full.
		int[] types = new int[]{10, 11, 12, 13, 14, 15, 16, 17, 18, 20, 21};
		this.visibleCounts = new HashMap<>();
		this.totalCounts = new HashMap<>();
		for(int i=0;i<types.length;i++) {
			// Each listed code takes its cap from its own settings field, for example code 15 from
			// refreshIntervalMs and code 18 from pauseIntervalMs.
			visibleCounts.put(types[i], types[i]==18?settings.pauseIntervalMs: (types[i]==19?4: (types[i]==15?settings.refreshIntervalMs: (types[i]==16?settings.scrollIntervalMs: (types[i]==17?settings.fadeIntervalMs: (types[i]==10?settings.pageIntervalMs: (types[i]==11?settings.startIntervalMs: (types[i]==12?settings.stopIntervalMs: (types[i]==13?settings.resumeIntervalMs: (types[i]==14?settings.timeoutMs: (types[i]==20?settings.timeoutShortMs: (types[i]==21?settings.timeoutLongMs: 5))))))))))));
		}
		for(int i=0;i<allItems.size();i++) {
			// Counts items per code, with an absent entry starting at 0. For example, three
			// code-15 items leave totalCounts mapping 15 to 3.
			totalCounts.put(allItems.get(i).getCode(), (ItemMapUtil.get(allItems.get(i),totalCounts) == null ?0:(Integer) ItemMapUtil.get(allItems.get(i),totalCounts))+1);
		}
		int size = this.allItems.size();
		try {
			this.displayItems.addAll(expandRange(0,size));
		} catch (Exception e) {
			// Any failure while expanding is rethrown with the word and both maps in its message.
			failWithDebugInfo(e.getMessage());
		}
		notifyDataSetChanged();
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// The cast requires the first shown item to be a SearchResultItem. Failures on
					// this thread are only printed, and the list stays as already drawn.
					Util.fillCrossAppMeanings(context, (SearchResultItem) displayItems.get(0));
					mainHandler.post(new Runnable() {
						public void run() {
							try {
								WordListAdapter2.this.notifyTypeChanged(4);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	/**
	 * Returns null instead of throwing when the index is outside displayItems or the list is
	 * missing.
	 */
	public CodeHolder getItem(int position) {
		try {
			return displayItems.get(position);
		} catch (Exception ignored) {

		}
		return null;
	}

	/**
	 * Called with the tapped option row, which has to be a ViewGroup. Its first CompoundButton
	 * child is toggled together with the model, and the row id picks option 0 to 3. After
	 * submission it only shows a toast, so answers can no longer change.
	 */
	public void onOptionClicked(View v) {
		QuestionRecord codeHolder = findMcqItem();
		if (codeHolder.isSubmitted()) {
			Util.showToast(context, "Sorry you already tried this question", Toast.LENGTH_LONG);
			return;
		}
		CompoundButton compoundButton = null;
		for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			if (((ViewGroup) v).getChildAt(i) instanceof CompoundButton) {
				compoundButton = (CompoundButton) ((ViewGroup) v).getChildAt(i);
				break;
			}
		}
		switch (v.getId()) {
			case R.id.mcq_linear1:
				selectOption(0, codeHolder.getQuestion(), compoundButton);
				break;
			case R.id.mcq_linear2:
				selectOption(1, codeHolder.getQuestion(), compoundButton);
				break;
			case R.id.mcq_linear3:
				selectOption(2, codeHolder.getQuestion(), compoundButton);
				break;
			case R.id.mcq_linear4:
				selectOption(3, codeHolder.getQuestion(), compoundButton);
				break;
		}
	}

	/**
	 * Flips the option's selected state and mirrors it on the checkbox when one was found.
	 */
	public void selectOption(int index, QuestionItem question, CompoundButton button) {
		QuizOption option = (QuizOption) question.getOptions().get(index);
		option.setSelected(!option.isSelected());
		if (button != null) {
			button.setChecked(option.isSelected());
		}
	}

	/**
	 * Returns the first code-1004 item, or null when there is none.
	 */
	public QuestionRecord findMcqItem() {
		for (int i = 0; i < this.displayItems.size(); i++) {
			if (displayItems.get(i).getCode() == 1004) {
				return (QuestionRecord) displayItems.get(i);
			}
		}
		return null;
	}

	/**
	 * Runs a RandomWordLoader for this adapter on a new thread, passing reload through.
	 */
	public void loadRandomWord(boolean reload) {
		new Thread(new RandomWordLoader(this, reload)).start();
	}

	public CodeHolder findItemByType(int type) {
		if (displayItems == null) {
			return null;
		}
		for (int i = 0; i < this.displayItems.size(); i++) {
			if (this.displayItems.get(i).getCode() == type) {
				return this.displayItems.get(i);
			}
		}
		return null;
	}

	/**
	 * Rebinds every shown row of the given code. i + 1 turns a display index into an adapter
	 * position because of the leading placeholder. Failures from notifyItemChanged are ignored.
	 */
	public void notifyTypeChanged(int type) {
		if (this.displayItems == null) {
			return;
		}
		for (int i = 0; i < this.displayItems.size(); i++) {
			if (this.displayItems.get(i).getCode() == type) {
				try {
					notifyItemChanged((i + 1));
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * Like notifyTypeChanged, but passes the whole payloads list as a single payload. The payload
	 * bind reads it back with toString, so a list holding just 1 arrives as "[1]".
	 */
	public void notifyTypeChangedWithPayload(int type, List<Integer> payloads) {
		if (this.displayItems == null) {
			return;
		}
		for (int i = 0; i < this.displayItems.size(); i++) {
			if (this.displayItems.get(i).getCode() == type) {
				try {
					notifyItemChanged((i + 1), payloads);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Gives the displayItems index, not the adapter position, of the first item with this code, or
	 * -1.
	 */
	public int indexOfType(int type) {
		if (this.displayItems == null) {
			return -1;
		}
		try {
			for (int i = 0; i < this.displayItems.size(); i++) {
				if (this.displayItems.get(i).getCode() == type) {
					return i;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Removes the first code-1002 row and redraws the whole list.
	 */
	public void removeRemoveAds() {
		int index = indexOfType(1002);
		if(index == -1) {
			return;
		}
		this.displayItems.remove(index);
		notifyDataSetChanged();
	}

	/**
	 * position is a displayItems index taken from the row's tag. For a more row (code 6), the item
	 * just before it is the last shown item of its run. The hidden tail, total minus cap items
	 * long, is copied from allItems right after that item and inserted before the row, which then
	 * becomes a less row (code 7). A less row removes the same count again and turns back into a
	 * more row. Example: total 7, cap 3, more row at 10. Four items go in at 10 and the row moves
	 * to 14, and collapsing it then computes removeStart as 14 - 4 = 10.
	 */
	public void toggleMoreLess(int position) {
		CodeHolder item;
		try {
			item = this.displayItems.get(position);
		} catch (Exception ignored) {
			return;
		}
		if (item.getCode() == 6) {
			CodeHolder parent = this.displayItems.get(position - 1);
			int parentIndex = this.allItems.indexOf(parent);
			// Inserting at position pushes the more row itself down by the hidden count.
			this.displayItems.addAll(position, this.allItems.subList(1 + parentIndex, 1 + parentIndex + ((Integer) ItemMapUtil.get(parent,totalCounts) - (Integer) ItemMapUtil.get(parent,visibleCounts))));
			((SearchPair) item).setCodeAndBottom(7, "Less Words...");
			notifyItemRangeInserted(position + 1, (Integer) ItemMapUtil.get(parent,totalCounts) - (Integer) ItemMapUtil.get(parent,visibleCounts));
			// Rows after the insertion have shifted, so they are rebound to refresh the index each
			// one stores in its tag.
			for (int i = (position + 1) + (Integer) ItemMapUtil.get(parent,totalCounts) - (Integer) ItemMapUtil.get(parent,visibleCounts); i < this.displayItems.size(); i++) {
				notifyItemChanged(i);
			}
		} else if (item.getCode() == 7) {
			// Here the item before the less row is the run's last item, so the hidden tail is the
			// count items of allItems ending at it.
			CodeHolder parent = this.displayItems.get(position - 1);
			int parentIndex = this.allItems.indexOf(parent);
			int removeStart = position - ((Integer) ItemMapUtil.get(parent,totalCounts) - (Integer) ItemMapUtil.get(parent,visibleCounts));
			// removeAll drops these items by equality wherever they sit in displayItems.
			this.displayItems.removeAll(this.allItems.subList(1 + parentIndex - ((Integer) ItemMapUtil.get(parent,totalCounts) - (Integer) ItemMapUtil.get(parent,visibleCounts)), 1 + parentIndex));
			((SearchPair) item).setCodeAndBottom(6, "More Words....");
			notifyItemRangeRemoved(removeStart, (Integer) ItemMapUtil.get(parent,totalCounts) - (Integer) ItemMapUtil.get(parent,visibleCounts));
			// Rows from the removal point on are rebound so their tags hold their new indices.
			for (int i = removeStart; i < this.displayItems.size(); i++) {
				notifyItemChanged(i);
			}
		}
	}

	/**
	 * Does nothing unless a context is set, Util reports a frequent user and
	 * Util.isInstalledLongerThan(context, 1) holds. The first call that passes these checks only
	 * creates the VoiceInput with its listener; later calls start it again. When the listener
	 * reports a result, the result either replaces the data of an existing ad row or is inserted
	 * as a new code-22 row.
	 */
	public void startVoiceInput(String searchHint) {
		if(context == null) {
			return;
		}
		if (!Util.isFrequentUser(context)) {
			return;
		}
		if (!Util.isInstalledLongerThan(context,1)) {
			return;
		}
		VoiceInput speaker = this.speaker;
		if(speaker == null) {
			this.speaker = new VoiceInput(context, searchHint, new AdEventListener() {
				@Override
				public void onAdDismissed() {

				}

				@Override
				public void onAdLoaded(int code, Object data) {
					WordListAdapter2 adapter = WordListAdapter2.this;

					if(adapter.displayItems == null) {
						return;
					}

					VoiceInput input = adapter.speaker;
					Context context = adapter.context;
					List<CodeHolder> displayItems = adapter.displayItems;

					if(context == null || displayItems == null || input == null) {
						return;
					}
					// An existing row of code 23, 22 or 1008 is reused: its data is replaced and
					// the code-22 rows are rebound, so no second ad row is added.
					CodeHolder alertItem = null;
					for(CodeHolder item:displayItems) {
						if(item != null && (item.getCode() == 23 || item.getCode() == 22 || item.getCode() == 1008)) {
							alertItem = item;
							break;
						}
					}
					Object result = input.getResult();
					boolean shouldEarlyReturn = false;
					if (alertItem != null) {
						DataHolder dataHolder = ((DataHolder)alertItem);
						if(result != null) {
							dataHolder.setData(result);
							adapter.notifyTypeChanged(22);
							shouldEarlyReturn = true;
						}
					}
					if(shouldEarlyReturn) {
						return;
					}
					// When the first row is a home-feed item, the new row goes at index 2, or at 1
					// when at most two items are shown.
					if(adapter.hasWordHeader()) {
						int index = 2;
						if(adapter.displayItems.size() == 0) {
							index = 0;
						} else if(adapter.displayItems.size() <= 2) {
							index = 1;
						}
						if (index == -1) {
							return;
						}
						Object adData = input.getResult();
						if(adData != null) {
							adapter.insertItem(new DataHolder(22,adData), index);
							adapter.notifyDataSetChanged();
						}
					} else {
						Object adData = input.getResult();
						if(adData != null && adapter.displayItems != null) {
							CodeHolder eolItem = new DataHolder(22, adData);
							// Otherwise the new row goes directly after the first code-19 row.
							// Without one, it goes directly before the last master header (codes 0
							// to 3), because index i - 1 is inserted at i. If neither exists it
							// goes at 4, or at the end when fewer than four items are shown.
							// Example: the last header at 9 gives index 8 and insertion at 9.
							int index = 3;
							try {
								int indexOfDerived = adapter.indexOfType(19);
								if(indexOfDerived == -1) {
									for(int i=adapter.displayItems.size() - 1;i>=0;i--) {
										if(adapter.displayItems.get(i).getCode() == 2 || adapter.displayItems.get(i).getCode() == 3 || adapter.displayItems.get(i).getCode() == 1 || adapter.displayItems.get(i).getCode() == 0) {
											index = i - 1;
											break;
										}
									}
								} else {
									index = indexOfDerived; //very near to derived
								}
							} catch (Exception e) {
								// Falls back to index 500, which appends the row unless 501 or
								// more items are shown.
								index = 500;
							}
							// index + 1 equal to the size is still a valid insert position, at the
							// end.
							if (index+1 <= adapter.displayItems.size()) {
								adapter.insertItem(eolItem, index+1);
							} else {
								adapter.addItem(eolItem);
							}
							// insertItem and addItem do not notify, so the whole list is redrawn
							// here.
							adapter.notifyDataSetChanged();
						}
					}
				}

				@Override
				public void onAdFailed(int code, int details) {}
			});
		} else {
			speaker.start();
		}
	}


	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Has to be set before rows are created, since MeaningHolder reads it in its constructor;
	 * returns this for chaining.
	 */
	public WordListAdapter2 setShowVolume(boolean showVolume) {
		this.showVolume = showVolume;
		return this;
	}

	/**
	 * Read when a placeholder row is created, so it only affects placeholders inflated afterwards.
	 */
	public void setHideHeader(boolean hideHeader) {
		this.hideHeader = hideHeader;
	}

	public void setLongClickListener(View.OnLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	/**
	 * Appends the header to displayItems, not allItems, and redraws.
	 */
	public void addHeader(SearchResultItem header) {
		if (this.displayItems == null) {
			this.displayItems = new ArrayList<>();
		}
		this.displayItems.add(header);
		notifyDataSetChanged();
	}

	/**
	 * Updates the first code-1001 item's texts on a background thread and rebinds the code-1001
	 * rows from the main thread. Nothing happens when no such item is shown.
	 */
	public void updateWordOfDay(final String top, final String bottom) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				SearchPair wordOfDay = (SearchPair) WordListAdapter2.this.findItemByType(1001);
				if (wordOfDay == null) {
					return;
				}
				wordOfDay.setBottom(bottom);
				wordOfDay.setTop(top);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						notifyTypeChanged(1001);
					}
				});
			}
		}).start();
	}

	/**
	 * Row without data, used for the -1 view type at the start and end of the list; binding only
	 * sets its tag.
	 */
	static class PlaceholderHolder extends RecyclerView.ViewHolder {
		public PlaceholderHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Reuses the text-only instant-scanning holder, so the code-1002 branch of the bind can treat
	 * it as an InstantScanHolder.
	 */
	static class RemoveAdsHolder extends InstantScanHolder {

		RemoveAdsHolder(View itemView, AppSettings settings) {
			super(itemView, settings);
		}
	}

	/**
	 * Registers each asset view with NativeAdView, so the ads SDK knows which view shows the
	 * headline, body, icon, price and the other parts. Util.bindNativeAd fills them on bind.
	 */
	static class NativeAdHolder extends RecyclerView.ViewHolder {
		private NativeAdView adView;

		NativeAdHolder(View itemView) {
			super(itemView);
			this.adView = (NativeAdView) itemView.findViewById(R.id.ad_view);
			adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
			adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
			adView.setBodyView(adView.findViewById(R.id.ad_body));
			adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
			adView.setIconView(adView.findViewById(R.id.ad_icon));
			adView.setPriceView(adView.findViewById(R.id.ad_price));
			adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
			adView.setStoreView(adView.findViewById(R.id.ad_store));
			adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
		}

		public NativeAdView getAdView() {
			return adView;
		}
	}

	static class InstantScanHolder extends RecyclerView.ViewHolder {

		public TextView text;

		InstantScanHolder(View itemView, AppSettings settings) {
			super(itemView);
			text = (TextView) itemView.findViewById(R.id.text);
			this.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.homeScreenInstantScanningSize);
		}
	}

	/**
	 * Master header row. settingsButton's tag is set to the row's code on each bind and read by
	 * the settings click in onCreateViewHolder.
	 */
	static class ToggleHolder extends LabelHolder {
		public ImageView pointerIcon;
		View settingsButton;

		ToggleHolder(View itemView,AppSettings settings) {
			super(itemView,settings);
			this.pointerIcon = itemView.findViewById(R.id.basic_toggle_pointer);
			this.settingsButton = itemView.findViewById(R.id.basic_toggle_settings);
		}
	}

	static class LabelHolder extends RecyclerView.ViewHolder {
		public TextView label;

		LabelHolder(View itemView,AppSettings settings) {
			super(itemView);
			label = (TextView) itemView.findViewById(R.id.label);
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemHeaderSize);
		}
	}

	/**
	 * Holder for sense rows with numbering, bulleted examples and synonym and antonym lists. Each
	 * of these views is sized without a null check, so the layout has to contain all of them.
	 */
	static class ExampleHolder extends EnglishHolder {
		public TextView example;
		public TextView numbering;
		public TextView synonyms;
		public TextView synonymsTitle;
		public TextView antonyms;
		public TextView antonymsTitle;

		ExampleHolder(View itemView,AppSettings settings) {
			super(itemView,settings);
			this.example = (TextView) itemView.findViewById(R.id.example);
			this.numbering = (TextView) itemView.findViewById(R.id.numbering);
			this.example.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemMoreOrLessSize);
			this.numbering.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemExampleEnglishSize);
			this.synonyms = itemView.findViewById(R.id.synonyms);
			this.synonymsTitle = itemView.findViewById(R.id.synonyms_title);
			this.antonyms = itemView.findViewById(R.id.antonyms);
			this.antonymsTitle = itemView.findViewById(R.id.antonyms_title);
			this.synonyms.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.listMeaningSize);
			this.synonymsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.listMeaningSize);
			this.antonyms.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.listMeaningSize);
			this.antonymsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.listMeaningSize);
		}
	}

	/**
	 * When the layout has the inner layout, the outer layout's padding and margins are zeroed and
	 * the inner one gets paddingPx at top and bottom, so the spacing comes from paddingPx alone.
	 * Layouts without the inner layout are left as they are.
	 */
	static class TopBottomHolder extends EnglishHolder {

		TextView bangla;

		TopBottomHolder(View itemView, AppSettings settings, int paddingPx) {
			super(itemView,settings);
			View oldLayout = itemView.findViewById(R.id.top_bottom_inner_layout);
			View outerLayout = itemView.findViewById(R.id.top_bottom_outer_layout);
			if (oldLayout != null) {
				if (outerLayout != null) {
					outerLayout.setPadding(0, 0, 0, 0);
				}
				View outerView = itemView.findViewById(R.id.top_bottom_outer_layout);
				if (outerView != null && outerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
					((ViewGroup.MarginLayoutParams) outerView.getLayoutParams()).setMargins(0, 0, 0, 0);
					outerView.requestLayout();
				}
				oldLayout.setPadding(0, paddingPx, 0, paddingPx);
			}
			this.bangla = itemView.findViewById(R.id.bangla);
			this.bangla.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemExampleMeaningSize);
		}
	}

	/**
	 * With showVolume true, the audio, favorite and back/forward controls are hidden. A long press
	 * on the word is passed to DictionaryActivity when the context is one, and the press is always
	 * reported as consumed.
	 */
	static class MeaningHolder extends TopBottomHolder {
		View backwardButton, forwardButton, volumeIcon, volumeMeaning, volumeLayout;
		TextView headerTitle, otherAppsMeaning;
		ImageView favoriteMeaning;

		public MeaningHolder(View itemView, AppSettings settings, Context context, int paddingPx, boolean showVolume) {
			super(itemView,settings,paddingPx);
			this.headerTitle = itemView.findViewById(R.id.ucharon);
			this.otherAppsMeaning = itemView.findViewById(R.id.other_apps_meaning);
			this.volumeIcon = itemView.findViewById(R.id.img_volume);
			this.backwardButton = itemView.findViewById(R.id.img_backward);
			this.forwardButton = itemView.findViewById(R.id.img_forward);
			this.volumeMeaning = itemView.findViewById(R.id.img_volume_meaning);
			this.favoriteMeaning = itemView.findViewById(R.id.img_favorite_meaning);
			this.volumeLayout = itemView.findViewById(R.id.volume_layout_mobtop);

			this.headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemUccharonSize);
			this.otherAppsMeaning.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemMeaningSize);

			if(showVolume) {
				this.volumeMeaning.setVisibility(View.GONE);
				this.favoriteMeaning.setVisibility(View.GONE);
				this.volumeLayout.setVisibility(View.GONE);
				this.backwardButton.setVisibility(View.GONE);
				this.forwardButton.setVisibility(View.GONE);
				this.volumeIcon.setVisibility(View.GONE);
			}

			this.englishText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if(context instanceof DictionaryActivity) {
						((DictionaryActivity)context).onCurrentWordLongClick(v);
					}
					return true;
				}
			});
		}
	}

	/**
	 * Adds the bottom panel lookup that bindWordOfDay hides for codes other than 1001 and 1003.
	 */
	static class QuotesHolder extends WordOfDayHolder {
		QuotesHolder(View itemView, AppSettings settings, Context context, int paddingPx) {
			super(itemView,settings,context,paddingPx);
			this.circularImage = itemView.findViewById(R.id.circular_image);
			this.bottomPanel = itemView.findViewById(R.id.bottom_panel);
		}
	}

	/**
	 * Same as QuotesHolder with the bottom_half_dp view hidden; onCreateViewHolder uses it for
	 * code 1007.
	 */
	static class QuotesExtraHolder extends QuotesHolder {
		QuotesExtraHolder(View itemView, AppSettings settings, Context context, int paddingPx) {
			super(itemView,settings,context,paddingPx);
			itemView.findViewById(R.id.bottom_half_dp).setVisibility(View.GONE);
		}
	}

	/**
	 * Label plus a secondary info line, used for code-5 rows.
	 */
	static class InfoHolder extends LabelHolder {

		public TextView info;

		InfoHolder(View itemView, AppSettings settings) {
			super(itemView,settings);
			info = (TextView) itemView.findViewById(R.id.info);
			info.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemUccharonSize);
		}
	}

	/**
	 * The four groups are in noun, verb, adjective, adverb order, matching the TableItem row index
	 * and the labels used when binding. Binding casts each group to FlowLayout.
	 */
	static class DerivedHolder extends RecyclerView.ViewHolder {

		public ViewGroup[] derivedGroups;

		DerivedHolder(View itemView) {
			super(itemView);
			derivedGroups = new ViewGroup[]{
					itemView.findViewById(R.id.noun_derived),
					itemView.findViewById(R.id.verb_derived),
					itemView.findViewById(R.id.adjective_derived),
					itemView.findViewById(R.id.adverb_derived)
			};
		}
	}

	/**
	 * The master header click scrolls with this view; without it no scrolling happens.
	 */
	public WordListAdapter2 setRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		return this;
	}

	/**
	 * Its resetTranslation(0) runs before each master header toggle; it may be null.
	 */
	public WordListAdapter2 setItemListener(ItemClickCallback listener) {
		this.itemListener = listener;
		return this;
	}

	/**
	 * Counts the shown items plus the leading placeholder, and a trailing placeholder only while
	 * 12 or fewer items are shown. Example: 5 items give 7 rows, and 20 items give 21.
	 */
	@Override
	public int getItemCount() {
		return displayItems == null?0:(displayItems.size()>12 ?1:2)+displayItems.size();
	}

	/**
	 * Positions 0 and displayItems.size() + 1 are placeholders (-1). Any other position returns
	 * the code of the item at position - 1.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == 0 || position == displayItems.size()+1) {
			return -1;
		}
		return displayItems.get(position - 1).getCode();
	}

	public void addItem(CodeHolder item) {
		if (this.displayItems == null) {
			this.displayItems = new ArrayList<>();
		}
		this.displayItems.add(item);
	}

	/**
	 * Flips a master header between collapsed and expanded, with getPosition giving how many items
	 * follow the header in allItems. Collapsing removes those items, then up to five more or less
	 * rows directly after the header. Expanding inserts the capped expansion of the same slice
	 * right after the header, so caps and more rows come back as loadMeanings built them.
	 */
	public void toggleExpand(int position) {
		PositionedItem expand = (PositionedItem) this.displayItems.get(position);
		expand.toggleEnabled();
		int count = expand.getPosition();
		int index = allItems.indexOf(expand);
		if (!expand.isEnabled()) { //now hide
			int expandIndex = this.displayItems.indexOf(expand);
			// Removes whichever of the header's children are shown; hidden tail items are simply
			// not there to remove.
			displayItems.removeAll(this.allItems.subList(1 + index, 1 + index + count));
			// After that removal, any leftover more or less rows sit directly after the header; at
			// most five are taken out.
			for (int allIndex = 0; allIndex < 5; allIndex++) {
				int nextIndex = expandIndex + 1;
				if (nextIndex >= this.displayItems.size() || !(this.displayItems.get(nextIndex).getCode() == 6 || this.displayItems.get(nextIndex).getCode() == 7)) {
					break;
				}
				this.displayItems.remove(nextIndex);
			}
		} else { //now show
			int expandIndex = this.displayItems.indexOf(expand);
			displayItems.addAll(1+expandIndex, expandRange(1+index,1+index+count));
		}
		notifyDataSetChanged();
	}

	/**
	 * Partial rebind when payloads exist; otherwise it falls back to the full bind. The first
	 * payload is compared by toString. For code 1001, the list [1] from
	 * notifyTypeChangedWithPayload only retints the favorite, and any other payload refreshes the
	 * ad view instead. Codes 1003 and 4 always just retint.
	 */
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
		if (payloads == null || payloads.isEmpty()) {
			onBindViewHolder(holder, position);
			return;
		}
		// Adapter positions run one ahead of displayItems because of the leading placeholder.
		int correctedPosition = position - 1;
		CodeHolder item;
		try {
			item = this.displayItems.get(correctedPosition);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		int code = item.getCode();
		if (code == 1001) {
			if (payloads.get(0).toString().equals("[1]")) {
				tintFavorite(((SearchResultItem) item).isSelected(), ((WordOfDayHolder) holder).favorite);
			} else {
				updateAdVisibility((WordOfDayHolder) holder);
			}
		} else if (code == 1003) {
			tintFavorite(((SearchResultItem) item).isSelected(), ((WordOfDayHolder) holder).favorite);
		} else if (code == 4) {
			tintFavorite(((SearchResultItem) item).isSelected(), ((MeaningHolder) holder).favoriteMeaning);
		}
	}

	/**
	 * Dispatches on the item's code first. For codes not listed it dispatches on the holder's
	 * class.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int correctedPosition = position - 1;
		// The display index is stored in the tag because the more/less and master header clicks
		// read it back to find their item.
		holder.itemView.setTag(correctedPosition);
		if (holder instanceof PlaceholderHolder) {
			return;
		}
		CodeHolder item;

		item = this.displayItems.get(correctedPosition);
		int code = item.getCode();
		// Ad rows of code 1008 or 22 that hold no ad, or whose view has no ad view, are collapsed
		// rather than removed, which keeps positions stable. A non-DataHolder item of these codes
		// gets zero height.
		if (code == 1008 || code == 22) {
			if (item instanceof DataHolder) {
				Object data = ((DataHolder)item).getData();
				NativeAd ad = (NativeAd) data;
				NativeAdHolder nativeHolder = (NativeAdHolder) holder;
				if (ad == null) {
					setHolderVisible(nativeHolder, View.GONE);
					return;
				}
				NativeAdView adView = nativeHolder.getAdView();
				if (adView == null) {
					setHolderVisible(nativeHolder, View.GONE);
					return;
				}
				setHolderVisible(nativeHolder, View.VISIBLE);
				Util.bindNativeAd(adView, ad);
			} else {
				holder.itemView.getLayoutParams().height = 0;
			}
		} else if (code == 1006 || code == 1000 || code == 1010 || code == 1005 || code == 1002) {
			InstantScanHolder alert = (InstantScanHolder)holder;
			SearchPair scanItem = (SearchPair) item;
			alert.text.setText(scanItem.getBottom());
		} else if (code == 1001) {
			WordOfDayHolder wordHolder = (WordOfDayHolder)holder;
			bindWordOfDay(wordHolder, (SearchPair) item);
			// Only the 1001 card rechecks the interstitial state on a full bind.
			updateAdVisibility(wordHolder);
		} else if (code == 1003 || code == 1007) {
			WordOfDayHolder wordHolder = (WordOfDayHolder)holder;
			bindWordOfDay(wordHolder, (SearchPair) item);
		} else if (code == 1004) {
			McqHolder mcq = (McqHolder) holder;
			QuestionRecord codeHolder = (QuestionRecord) (SearchPair) item;
			// A quiz item without a question starts a RandomWordLoader instead of binding, and the
			// row keeps whatever it showed before.
			if (codeHolder.getQuestion() == null) {
				new Thread(new RandomWordLoader(this, false)).start();
			} else {
				mcq.circularImage.setImageDrawable(Util.getAppIcon(context));
				String title = "MCQ of the " + word;
				String circle = "M/" + initial;
				mcq.title.setText(title);
				mcq.circle.setText(circle);
				QuestionItem questionItem = codeHolder.getQuestion();
				List<QuizOption> options = questionItem.getOptions();
				View[] optionIcons = mcq.optionIcons;
				CompoundButton[] optionCheckboxes = mcq.optionCheckboxes;
				TextView[] optionTexts = mcq.optionTexts;
				// Assumes at least four options. Each icon is hidden first so a recycled row does
				// not keep earlier marks.
				for (int i = 0; i < 4; i++) {
					optionIcons[i].setVisibility(View.GONE);
					optionCheckboxes[i].setChecked(options.get(i).isSelected());
					optionTexts[i].setText(options.get(i).getText());
				}
				mcq.score.setText("" + PreferenceStore.getInt(context,"k81",0));
				mcq.question.setText(questionItem.getTitle());
				// After submission, the icon of every index in excluded is shown, marking the
				// options that had to be selected.
				if (codeHolder.isSubmitted()) {
					int[] excluded = questionItem.getExcluded();
					View[] icons = mcq.optionIcons;
					for (int j = 0; j < excluded.length; j++) {
						icons[excluded[j]].setVisibility(View.VISIBLE);
					}
				}
			}
		} else if (code == 4) {
			MeaningHolder meaningHolder = (MeaningHolder) holder;
			SearchResultItem searchResultItem = (SearchResultItem) item;
			AppSettings displaySettings = this.settings;
			if (searchResultItem.getName() != null) {
				meaningHolder.englishText.setText(searchResultItem.getName());
				// When name and alternate name match, the full text is shown under the word;
				// otherwise the alternate name is shown.
				if (searchResultItem.getName().equals(searchResultItem.getAlternateName())) {
					String displayedText = searchResultItem.getFullText();
					Util.linkifyWords(meaningHolder.bangla, displayedText, clickListener, longClickListener,mainHandler);
				} else {
					String displayedText = searchResultItem.getAlternateName();
					Util.linkifyWords(meaningHolder.bangla, displayedText, clickListener, longClickListener,mainHandler);
				}
			}
			if (searchResultItem.getDescription() != null) {
				meaningHolder.headerTitle.setVisibility(View.VISIBLE);
				meaningHolder.headerTitle.setText(searchResultItem.getDescription());
			} else {
				meaningHolder.headerTitle.setVisibility(View.GONE);
			}
			if (searchResultItem.getUrl() != null) {
				meaningHolder.otherAppsMeaning.setVisibility(View.VISIBLE);
				Util.linkifyWords(meaningHolder.otherAppsMeaning, searchResultItem.getUrl(), clickListener, longClickListener,mainHandler);
				meaningHolder.otherAppsMeaning.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.searchItemMeaningSize);
			} else {
				meaningHolder.otherAppsMeaning.setVisibility(View.GONE);
			}
			tintFavorite(searchResultItem.isSelected(), meaningHolder.favoriteMeaning);

			// With showVolume, MeaningHolder has already hidden the navigation buttons, so their
			// state is not updated.
			if (!this.showVolume) {
				WordHistoryNavigator.getInstance().updateButtonVisibility(meaningHolder.backwardButton, meaningHolder.forwardButton);
			}

		} else if (code == 6 || code == 7) {
			EnglishHolder moreLessHolder = (EnglishHolder) holder;
			SearchPair moreLessItem = (SearchPair) item;
			moreLessHolder.englishText.setText(moreLessItem.getBottom());
			TextColors.apply(context, R.color.suggesion_primary, moreLessHolder.englishText);
		} else if (holder instanceof ToggleHolder) {
			ToggleHolder toggleHolder = (ToggleHolder)holder;
			SearchPair toggleItem = (SearchPair) item;
			toggleHolder.label.setText(toggleItem.getBottom());
			// The settings button click reads this code to pick its layout_id extra.
			toggleHolder.settingsButton.setTag(toggleItem.getCode());
			// Expanded headers show the compress icon and collapsed ones the enlarge icon. Both
			// drawables are looked up by name at runtime.
			if (((PositionedItem) toggleItem).isEnabled()) {
				Util.setImageResourceCompat(context, toggleHolder.pointerIcon, Util.getResourceId(context.getApplicationContext(),"mobtop_thin_compress", "drawable"));
			} else {
				Util.setImageResourceCompat(context.getApplicationContext(), toggleHolder.pointerIcon, Util.getResourceId(context.getApplicationContext(),"mobtop_thin_enlarge", "drawable"));
			}
		} else if (holder instanceof InfoHolder) {
			Util.linkifyWords(((LabelHolder) holder).label, ((SearchPair) getItem(correctedPosition)).getBottom(), clickListener, longClickListener,mainHandler);
			TextView sub = ((InfoHolder)holder).info;
			String top = ((SearchPair) getItem(correctedPosition)).getTop();
			// An empty or null top text hides the info line.
			if (top != null && !top.isEmpty()) {
				sub.setVisibility(View.VISIBLE);
				Util.linkifyWords(sub, top, clickListener, longClickListener,mainHandler);
			} else {
				sub.setVisibility(View.GONE);
			}
		} else if (holder instanceof DerivedHolder) {
			final DerivedHolder hold = (DerivedHolder)holder;
			TableItem table = (TableItem) item;
			Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
			List<List<String>> rows = table.getRows();
			String[] derivedLabels = new String[]{"Noun: ", "Verb: ", "Adjective: ", "Adverb: "};
			// Row ii fills group ii, and a null or empty row hides its group. Each group is
			// emptied first because recycled holders still carry views from earlier binds.
			for(int ii=0;ii<rows.size(); ii++){
				List<String> row = rows.get(ii);
				if(row != null && row.size() > 0) {
					hold.derivedGroups[ii].setVisibility(View.VISIBLE);
					hold.derivedGroups[ii].removeAllViews();
					FlowLayout flexWrapLayout = (FlowLayout) hold.derivedGroups[ii];
					CustomFontTextView derivedLabel = new CustomFontTextView(context);
					derivedLabel.setText(derivedLabels[ii]);
					derivedLabel.setTypeface(tf);
					derivedLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemMoreOrLessSize);
					derivedLabel.setTextColor(Util.getOverlayColor(context));
					flexWrapLayout.addView(derivedLabel);
					for (int w = 0; w < row.size(); w++) {
						CustomFontTextView textView = new CustomFontTextView(context);
						textView.setText(row.get(w));
						textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemMoreOrLessSize);
						textView.setTextColor(Util.getOverlayColor(context));
						flexWrapLayout.addView(textView);
						textView.setOnClickListener(clickListener);
						textView.setOnLongClickListener(longClickListener);
						// A ", " separator goes between words but not after the last one, so row 1
						// holding "act" and "action" reads "Verb: act, action".
						if (w < row.size() - 1) {
							com.rey.material.widget.TextView separator = new com.rey.material.widget.TextView(context);
							separator.setText(", ");
							separator.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemMoreOrLessSize);
							separator.setTextColor(Util.getOverlayColor(context));
							flexWrapLayout.addView(separator);
						}
					}
				} else {
					hold.derivedGroups[ii].setVisibility(View.GONE);
				}
			}
		} else {
			EnglishHolder englishHolder = (EnglishHolder)holder;
			SearchPair searchPair = (SearchPair) item;
			Util.linkifyWords(englishHolder.englishText, searchPair.getBottom(), clickListener, longClickListener,mainHandler);
			if (englishHolder instanceof ExampleHolder) {
				ExampleHolder example = (ExampleHolder)englishHolder;
				// Codes 19 and 21 show no numbering; for the other codes the item has to be a
				// DetailedSense.
				if (searchPair.getCode() != 19 && searchPair.getCode() != 21) {
					((ExampleHolder) englishHolder).numbering.setText("" + ((DetailedSense) searchPair).getNumbering());
				} else {
					((ExampleHolder) englishHolder).numbering.setText("");
				}
				// A null top hides the example view.
				if (searchPair.getTop() == null) {
					((ExampleHolder) englishHolder).example.setVisibility(View.GONE);
				} else {
					example.example.setVisibility(View.VISIBLE);
					TextView exampleView = example.example;
					String exampleText = searchPair.getTop();
					if (exampleText != null) {
						// one bullet line per "::"-separated example, every word clickable
						String[] parts = exampleText.split("::");
						StringBuilder builder = new StringBuilder("");
						int p;
						// Every part but the last ends with a newline, and the last is added after
						// the loop, so "a b::c" becomes "• a b\n• c". Double quotes are stripped
						// afterwards. Text without "::" gives a single bullet.
						for (p = 0; p < parts.length - 1; p++) {
							builder.append("\u2022 ");
							builder.append(parts[p].trim());
							builder.append("\n");
						}
						String bulleted = (builder.toString() + "\u2022 " + parts[p].trim()).replaceAll("\"", "");
						exampleView.setVisibility(View.VISIBLE);
						// Set so that taps reach the WordClickSpans added below.
						exampleView.setMovementMethod(LinkTouchMovementMethod.getInstance(mainHandler));
						exampleView.setText(bulleted, TextView.BufferType.SPANNABLE);
						Spannable spannable = (Spannable) exampleView.getText();
						// Each word-boundary segment that starts with a letter or digit gets its
						// own WordClickSpan, so spaces, bullets and punctuation stay plain. US
						// word rules do the splitting.
						BreakIterator wordInstance = BreakIterator.getWordInstance(Locale.US);
						wordInstance.setText(bulleted);
						int start = wordInstance.first();
						int end = wordInstance.next();
						while (end != BreakIterator.DONE) {
							String token = bulleted.substring(start, end);
							if (Character.isLetterOrDigit(token.charAt(0))) {
								spannable.setSpan(new WordClickSpan(token, clickListener, longClickListener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							start = end;
							end = wordInstance.next();
						}
					} else {
						exampleView.setVisibility(View.GONE);
					}
				}
				ExampleHolder exHolder = example;
				// Synonym and antonym rows hide themselves when their list is null or empty.
				bindWordList(exHolder.synonyms, exHolder.synonymsTitle, ((DetailedSense) searchPair).getSynonyms(), "synonym");
				bindWordList(exHolder.antonyms, exHolder.antonymsTitle, ((DetailedSense) searchPair).getAntonyms(), "antonym");
			} else if (englishHolder instanceof TopBottomHolder) {
				TopBottomHolder topBottomHolder = (TopBottomHolder)englishHolder;
				// Top/bottom rows show the top text on the second line.
				Util.linkifyWords(topBottomHolder.bangla, searchPair.getTop(), clickListener, longClickListener,mainHandler);
			}
		}
	}

	/**
	 * Maps each code to a layout and holder. Both ad codes share one layout, the daily cards get
	 * their own, and codes 0 to 3 get the master header. Any other code not handled here throws,
	 * so a new code needs a branch here and a matching case in onBindViewHolder.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1008) {
			View view = ViewInflater.inflate(parent, R.layout.ad_unified, parent, false);
			return new NativeAdHolder(view);
		}
		if (viewType == 22) {
			View view = ViewInflater.inflate(parent, R.layout.ad_unified, parent, false);
			return new NativeAdHolder(view);
		}
		if (viewType == 1006 || viewType == 1010 || viewType == 1000 || viewType == 1005) {
			View view = ViewInflater.inflate(parent, R.layout.instant_scanning_item, parent, false);
			return new InstantScanHolder(view, settings);
		}
		if (viewType == 1001) {
			View view = ViewInflater.inflate(parent, R.layout.word_of_day_item, parent, false);
			return new WordOfDayHolder(view, settings, context, paddingPx);
		}
		if (viewType == 1003) {
			View view = ViewInflater.inflate(parent, R.layout.quotes_of_day_item, parent, false);
			return new QuotesHolder(view, settings, context, paddingPx);
		}
		if (viewType == 1007) {
			View view = ViewInflater.inflate(parent, R.layout.quotes_of_day_item, parent, false);
			return new QuotesExtraHolder(view, settings, context, paddingPx);
		}
		if (viewType == 1004) {
			View view = ViewInflater.inflate(parent, R.layout.home_mcq_item, parent, false);
			Util.leaveTouchToRows(view);
			return new McqHolder(view, settings);
		}
		if (viewType == 1002) {
			View view = ViewInflater.inflate(parent, R.layout.remove_ads_item, parent, false);
			return new RemoveAdsHolder(view, settings);
		}
		if (viewType == -1) {
			View view = ViewInflater.inflate(parent, R.layout.view_header_placeholder, parent, false);
			if (hideHeader) {
				// Zero height keeps the placeholder in the list, so positions stay offset by one
				// while nothing shows.
				view.getLayoutParams().height = 0;
			}
			return new PlaceholderHolder(view);
		}
		if (viewType == 4) {
			View view = ViewInflater.inflate(parent, R.layout.meaning_header, parent, false);
			return new MeaningHolder(view, settings, context, paddingPx, showVolume);
		}
		if (viewType == 10 || viewType == 11 || viewType == 12 || viewType == 13 || viewType == 14 || viewType == 21 || viewType == 20) {
			View view = ViewInflater.inflate(parent, R.layout.top_bottom, parent, false);
			return new TopBottomHolder(view, settings, paddingPx);
		}
		if (viewType == 6 || viewType == 7) {
			View view = ViewInflater.inflate(parent, R.layout.more_less, parent, false);
			// The tag read here is the display index set during binding. A failure is rethrown
			// with the word's details.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						toggleMoreLess((Integer) v.getTag());
					} catch (Exception e) {
						failWithDebugInfo(e.getMessage());
					}
				}
			});
			return new EnglishHolder(view, settings);
		}
		if (viewType == 19) {
			View view = ViewInflater.inflate(parent, R.layout.derived_layout, parent, false);
			return new DerivedHolder(view);
		}
		if (viewType == 15 || viewType == 16 || viewType == 17 || viewType == 18) {
			View view = ViewInflater.inflate(parent, R.layout.english_example, parent, false);
			return new ExampleHolder(view, settings);
		}
		if (viewType == 5) {
			View view = ViewInflater.inflate(parent, R.layout.sub_header, parent, false);
			return new InfoHolder(view, settings);
		}
		// Only codes 0 to 3 get past this check to the master header below.
		if (viewType != 3 && viewType != 2 && viewType != 0 && viewType != 1) {
			throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
		}
		View view = ViewInflater.inflate(parent, R.layout.master_header, parent, false);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemListener != null) {
					itemListener.resetTranslation(0);
				}
				int clickedPosition = (Integer) v.getTag();
				try {
					toggleExpand(clickedPosition);
				} catch (Exception e) {
					failWithDebugInfo(e.getMessage());
				}
				if (recyclerView != null) {
					// Scrolls to the tag value, a display index, after the list has been redrawn.
					recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, clickedPosition);
				}
			}
		});
		view.findViewById(R.id.basic_toggle_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ActivitySettings.class);
				intent.putExtra("tab", 1);
				int type = (Integer) v.getTag();
				// Maps the header code to the layout_id extra: 3 to 27, 2 to 26, 1 to 25, and any
				// other code, such as 0, to 24.
				intent.putExtra("layout_id", type == 3 ? 27 : type == 2 ? 26 : type == 1 ? 25 : 24);
				try {
					// From an Activity, the settings screen opens for a result with request code
					// 103. Otherwise it is started plainly, and failures are only printed.
					if (context instanceof Activity) {
						((Activity) context).startActivityForResult(intent, 103);
					} else {
						context.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return new ToggleHolder(view, settings);
	}
}
