/*
 * Shows a floating dictionary popup as a window added through WindowManager, and routes clipboard
 * text, typed queries, suggestions, history rows, favorites and speech through it. The constructor
 * opens the word database, starts a TextToSpeech engine and prepares the HistoryAdapter2 that
 * holds results. The view itself is built lazily by createOverlayView the first time showOverlay
 * or showWithText needs it. Searches funnel into performSearch, which hands the query to the
 * history adapter; the adapter then calls back onChanged, which fills the word, meaning and
 * favorite tint using background threads that post view changes through mainHandler. layoutParams
 * is only ever built by setWindowFlags, so that must run before any addView or updateViewLayout.
 */
package app.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.activity.ShareActivity;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.RecentWordHistory;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.utility.WordHistoryNavigator;
import com.solrivo.android.main.view.MyAutoComplete;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.HashMap;
import java.util.List;

import app.adapter.HistoryAdapter2;
import app.adapter.SuggestionAdapter;
import ads.TemplateAdHelper;
import app.listener.AdapterChangeListener;
import app.helper.DictionaryQueryHelper;
import app.model.SavedWord;
import app.model.WordEntry;
import database.WordDatabase;

public class FloatingDictionaryPopup implements AdapterChangeListener {
    TextView paragraphText;
    AutoCompleteTextView searchInput;
    SuggestionAdapter suggestionAdapter;
    /**
     * Holds the search results, serves as resultList's adapter, and calls back onChanged on this
     * popup when its content changes.
     */
    HistoryAdapter2 historyController;
    /**
     * Passed on every speak call so each utterance carries the same utterance id.
     */
    HashMap<String, String> ttsParams;
    /**
     * Bound to the main looper; the background threads in onChanged post every view change through
     * it, and it also delays keyboard display.
     */
    Handler mainHandler;
    android.speech.tts.TextToSpeech tts;
    /**
     * Rebuilt from scratch on every setWindowFlags call and set to null by destroy; callers apply
     * it with addView or updateViewLayout.
     */
    android.view.WindowManager.LayoutParams layoutParams;
    TextView partsOfSpeechText;
    RecyclerView resultList;
    Context context;
    /**
     * Null means the popup was never built or was dismissed; several handlers clear it so the next
     * show rebuilds the view, and performSearch and onChanged skip all view work while it is null.
     */
    View overlayView;
    /**
     * Opened once here and used both for favorite checks and for meaning lookup in onChanged.
     */
    WordDatabase favoriteStore;
    DictionaryQueryHelper queryHelper;
    private TemplateAdHelper nativeAd;
    com.solrivo.android.main.utility.AppSettings uiSettings;
    WindowManager windowManager;
    /**
     * Derived from preference K28 as (K28 + 1) * 5, so the default 0 gives 5 and a stored 2 gives
     * 15.
     */
    int maxHistorySize;

    public FloatingDictionaryPopup(Context ctx) {
        context = ctx;
        mainHandler = new Handler(Looper.getMainLooper());
        uiSettings = com.solrivo.android.main.utility.AppSettings.getInstance(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        favoriteStore = Util.openWordDatabase(context);
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        ttsParams = new HashMap<>();
        ttsParams.put(android.speech.tts.TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "eng");
        // The engine initialises asynchronously; tts is assigned before onInit runs, so the
        // listener sees a non-null engine when it attaches the progress listener.
        tts = new android.speech.tts.TextToSpeech(context, new TtsInitListener(true));
        historyController = new HistoryAdapter2(context, new Handler(Looper.getMainLooper()));
        historyController.setEditable(true);
        // Registers this popup so the adapter reports changes through onChanged.
        historyController.setDoneCallback(this);
        historyController.loadItems();
        historyController.setSpeakClickListener(speakClickListener);
        historyController.setActionClickListener(actionClickListener);
        maxHistorySize = (PreferenceStore.getInt(context, "K28", 0) + 1) * 5;
        // Runs ScrollListener with this popup on its own background thread.
        new Thread(new ScrollListener(this)).start();
    }

    /**
     * Expects the button's tag to be a WordEntry, unlike the other row actions, which carry an
     * Integer position; any other tag type throws ClassCastException.
     */
    static void speakFromView(FloatingDictionaryPopup controller, View button) {
        WordEntry entry = (WordEntry) button.getTag();
        controller.speakText(entry.getWord());
    }

    /**
     * With preference a10 off (the default) the suggestion list is cleared; with it on, recent
     * words are shown, and an empty history leaves the current list untouched. Both paths need
     * suggestionAdapter, which exists only after createOverlayView.
     */
    static void loadSuggestions(FloatingDictionaryPopup controller) {
        boolean autoSuggest = PreferenceStore.getBoolean(controller.context, "a10", false);
        if (!autoSuggest) {
            controller.showSuggestions(null);
        } else {
            RecentWordHistory history = RecentWordHistory.getInstance(controller.context);
            List<String> recentWords = history.getWords();
            if (recentWords == null || recentWords.size() == 0) {
                return;
            }
            controller.showSuggestions(recentWords);
        }
    }

    /**
     * The tapped view's tag is an Integer position into the history adapter; that row's saved word
     * opens in a full-screen dialog.
     */
    private View.OnClickListener speakClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (historyController == null) {
                return;
            }
            SavedWord item = (SavedWord) historyController.getItem((Integer) view.getTag());
            Util.showFullScreenDialog(context, item);
        }
    };
    /**
     * Dispatches row buttons by view id; ids outside the four cases are ignored.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.add:
                    onHistoryAddToFavoriteClick(view);
                    break;
                case R.id.del:
                    onHistoryDelClick(view);
                    break;
                case R.id.remove:
                    onRemoveFromFavoriteClick(view);
                    break;
                case R.id.mic:
                    speakFromView(FloatingDictionaryPopup.this, view);
                    break;
            }
        }
    };

    /**
     * The keepActive argument is accepted but not stored.
     */
    private class TtsInitListener implements android.speech.tts.TextToSpeech.OnInitListener {
        public TtsInitListener(boolean keepActive) {
        }

        @Override
        public void onInit(int status) {
            // The progress listener is attached only on successful init; on failure a toast
            // appears unless preference a16 (default true) is off.
            if (status == android.speech.tts.TextToSpeech.SUCCESS) {
                if (tts != null) {
                    try {
                        tts.setOnUtteranceProgressListener(new UtteranceListener(FloatingDictionaryPopup.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                boolean shouldShowAlert = PreferenceStore.getBoolean(context, "a16", true);
                if (shouldShowAlert) {
                    Util.showToast(context, "Sorry, We could not check text to speech engine", Toast.LENGTH_LONG);
                }
            }
            // SeekBarListener is started on a new thread whether init succeeded or failed.
            Thread loadThread = new Thread(new SeekBarListener(FloatingDictionaryPopup.this));
            loadThread.start();
        }
    }

    /**
     * Favorites are tinted gold; other words get a dark translucent tint when isSeventeenMode
     * holds, and white otherwise.
     */
    private void tintFavoriteIcon(boolean isFavorite, ImageView icon) {
        if (isFavorite) {
            Util.setTintColor(context, icon, R.color.gold);
        } else {
            boolean isModern = Util.isSeventeenMode(context);
            if (isModern) {
                Util.setTintColor(context, icon, R.color.black40PercentColor);
            } else {
                Util.setTintColor(context, icon, R.color.white);
            }
        }
    }

    /**
     * Only from API 23 (M) without overlay permission does this explain the need and open the
     * system permission screen for this package; on older releases or with permission granted it
     * does nothing.
     */
    private void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            try {
                Util.showToast(context, "Overlay permission is necessary for Copy Text", Toast.LENGTH_LONG);
                Intent permIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                context.startActivity(permIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the window parameters with the focus flag value, applies them to the attached view,
     * then shows the keyboard 200 ms later on the main handler. Any failure, such as the view not
     * being attached, is only logged.
     */
    private void focusSearchInput() {
        try {
            // This flag value differs from the one createOverlayView and showWithText pass; the
            // new parameters only take effect through updateViewLayout on the next line.
            setWindowFlags(262144);
            windowManager.updateViewLayout(overlayView, layoutParams);
            searchInput.requestFocus();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Util.showKeyboard(context, searchInput);
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the themed layout and wires every control, ending by building layoutParams through
     * setWindowFlags; it does not add the view to the window, which showOverlay and showWithText
     * do afterwards.
     */
    private void createOverlayView() {
        int themeId = Util.getThemeResId(context);
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeId);
        LayoutInflater inflater = LayoutInflater.from(themedContext);
        overlayView = inflater.inflate(R.layout.instant_scannin, null);
        View settingsBtn = overlayView.findViewById(R.id.settings);
        // The settings button's tag is later sent as the layout_id extra; showOverlay overwrites
        // it with 34 and showWithText resets it to 35.
        settingsBtn.setTag(Integer.valueOf(35));
        resultList = overlayView.findViewById(R.id.rv);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        resultList.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration divider = new DividerItemDecoration(context, null, Util.getDividerDrawable(context));
        resultList.addItemDecoration(divider);
        resultList.setAdapter(historyController);
        WordHistoryNavigator navigator = WordHistoryNavigator.getInstance();
        // The navigator is a shared instance, so each newly built view rebinds its arrow buttons.
        navigator.setButtons(overlayView.findViewById(R.id.left), overlayView.findViewById(R.id.right));
        searchInput = overlayView.findViewById(R.id.auto_text);
        if (searchInput != null) {
            int layoutRes;
            boolean isStandard = Util.isStandardLayout(context);
            // Picks the suggestion row layout: the standard layout first, then the special theme,
            // otherwise the dark row.
            if (isStandard) {
                layoutRes = R.layout.item_suggestion_for_mobtop;
            } else {
                boolean isTelegram = Util.isSpecialTheme(context);
                if (isTelegram) {
                    layoutRes = R.layout.item_suggestion_for_telegram;
                } else {
                    layoutRes = R.layout.item_suggestion_for_dark;
                }
            }
            suggestionAdapter = new SuggestionAdapter(context, layoutRes);
            suggestionAdapter.setNotifyOnChange(true);
            searchInput.setHint(Defaults.searchHint);
            searchInput.setAdapter(suggestionAdapter);
        }
        // The cast requires auto_text to be a MyAutoComplete.
        MyAutoComplete autoComplete = (MyAutoComplete) searchInput;
        autoComplete.setKeyEventListener(new DropdownListener(this));
        // This AppSettings is the class in this package built with the popup, not the utility
        // settings singleton held in uiSettings.
        searchInput.setOnEditorActionListener(new AppSettings(this));
        searchInput.setOnItemClickListener(new SuggestionClickListener(this, searchInput));
        searchInput.addTextChangedListener(new SearchTextWatcher(this, searchInput));
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);
        View.OnClickListener focusListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                focusSearchInput();
            }
        };
        searchInput.setOnClickListener(focusListener);
        View voiceBtn = overlayView.findViewById(R.id.icon);
        View playBtn = overlayView.findViewById(R.id.volume_up);
        View expandBtn = overlayView.findViewById(R.id.expand);
        // With exactly one result the tap opens the full-screen dialog instead of toggling;
        // otherwise it collapses or expands resultList and swaps the arrow icon to match.
        expandBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    if (historyController.getSize() == 1) {
                        SavedWord word = (SavedWord) historyController.getItem(1);
                        Util.showFullScreenDialog(context, word);
                        return;
                    }
                    ImageView toggleIcon = (ImageView) view;
                    if (resultList.getVisibility() == View.VISIBLE) {
                        resultList.setVisibility(View.GONE);
                        Util.setImageResourceCompat(context, toggleIcon, R.drawable.double_down);
                    } else {
                        resultList.setVisibility(View.VISIBLE);
                        Util.setImageResourceCompat(context, toggleIcon, R.drawable.double_up);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        View leftNav = overlayView.findViewById(R.id.left);
        View rightNav = overlayView.findViewById(R.id.right);
        // The left arrow calls moveNext and the right arrow movePrevious; both then re-show
        // whatever word the navigator now points at.
        leftNav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WordHistoryNavigator nav = WordHistoryNavigator.getInstance();
                nav.moveNext();
                showNextQueued();
            }
        });
        rightNav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WordHistoryNavigator nav = WordHistoryNavigator.getInstance();
                nav.movePrevious();
                showNextQueued();
            }
        });
        playBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onSpeakClick(null);
            }
        });
        // The tag holds the last query set by showWithText; the popup is removed, the query goes
        // to external search, and overlayView is cleared so the next show rebuilds it.
        voiceBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                removeOverlay(overlayView);
                String query = (String) view.getTag();
                Util.openExternalSearch(query, context);
                overlayView = null;
            }
        });
        final View favoriteButton = overlayView.findViewById(R.id.favorite_icon);
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onFavClick(view);
            }
        });
        // removeOverlay does not clear overlayView, so the check passes whenever a view existed;
        // the activity opens on tab 2 with the button's stored tag as layout_id.
        settingsBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                removeOverlay(overlayView);
                if (overlayView != null) {
                    Intent intent = new Intent(context, ActivitySettings.class);
                    intent.putExtra("tab", 2);
                    int layoutType = ((Integer) overlayView.findViewById(R.id.settings).getTag()).intValue();
                    intent.putExtra("layout_id", layoutType);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    overlayView = null;
                }
            }
        });
        final View hintToggle = overlayView.findViewById(R.id.show_more_option);
        hintToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeOverlay(overlayView);
            }
        });

        // Preference k68 (default true) enables dismissing the popup when a touch lands outside
        // it.
        boolean outsideTouch = PreferenceStore.getBoolean(context, "k68", true);
        if (outsideTouch) {
            overlayView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        removeOverlay(view.getRootView());
                    }
                    // Returning false leaves the touch unconsumed, so other handlers still see it.
                    return false;
                }
            });
        }
        // The first layoutParams for a new view are created here, with the non-focus flag value.
        setWindowFlags(262152);
        paragraphText = overlayView.findViewById(R.id.paragraph);
        partsOfSpeechText = overlayView.findViewById(R.id.parts_of_speech);
        paragraphText.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.listMeaningSize);
        partsOfSpeechText.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.listWordSize);
        paragraphText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each tap toggles between 3 and 20 visible lines; any other current limit goes to
                // 3.
                if (((TextView) view).getMaxLines() == 3) {
                    ((TextView) view).setMaxLines(20);
                } else {
                    ((TextView) view).setMaxLines(3);
                }
            }
        });
        if (partsOfSpeechText != null) {
            partsOfSpeechText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (((TextView) view).getMaxLines() == 3) {
                        ((TextView) view).setMaxLines(20);
                    } else {
                        ((TextView) view).setMaxLines(3);
                    }
                }
            });
        }
        searchInput.requestFocus();
    }

    /**
     * Returns true only when preference b40 is 0, its default.
     */
    boolean shouldRetryShow() {
        boolean shouldShow;
        int mode = PreferenceStore.getInt(context, "b40", 0);
        if (mode == 0) {
            shouldShow = true;
        } else {
            int prefValue = PreferenceStore.getInt(context, "b40", 0);
            shouldShow = false;
        }
        return shouldShow;
    }

    /**
     * A null or empty list clears the adapter without closing an open dropdown; otherwise the
     * items are replaced and the dropdown is opened.
     */
    void showSuggestions(List<String> words) {
        if (words == null || words.size() == 0) {
            suggestionAdapter.clear();
            suggestionAdapter.notifyDataSetChanged();
            return;
        }
        suggestionAdapter.setItems(words);
        suggestionAdapter.notifyDataSetChanged();
        searchInput.showDropDown();
    }

    /**
     * QUEUE_ADD appends behind anything already being spoken; any exception, including a
     * NullPointerException when tts was cleared by destroy, shows the install-engine toast
     * instead.
     */
    private void speakText(String text) {
        try {
            tts.speak(text, android.speech.tts.TextToSpeech.QUEUE_ADD, ttsParams);
        } catch (Exception e) {
            try {
                Util.showToast(new ContextThemeWrapper(context, Util.getThemeResId(context)), "You need to install text to speech engine, Please do it to get this function working properly", android.widget.Toast.LENGTH_LONG);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * With no overlay the result goes to a notification; otherwise the word is shown at once and
     * its meaning is loaded off the main thread. QuizTemplates is started on both paths.
     */
    @Override
    public void onChanged() {
        final String currentWord = historyController.getBufferText();
        View v = null;
        if (overlayView != null) {
            v = overlayView.findViewById(R.id.settings);
            int prefValue = ((Integer) v.getTag()).intValue();
        }
        if (overlayView == null) {
            // A ShareActivity host uses preference b42, any other host uses a19; the notification
            // appears only when the chosen value is 2.
            if (context instanceof ShareActivity && PreferenceStore.getInt(context, "b42", 0) == 2) {
                Util.showNotification(context, null,
                        context.getString(R.string.app_name), currentWord, currentWord, 4, false,
                        4);
            } else if (PreferenceStore.getInt(context, "a19", 0) == 2) {
                Util.showNotification(context, null, context.getString(
                        R.string.app_name), currentWord, currentWord, 4, false, 4);
            }
            Thread quizThread = new Thread(new QuizTemplates(this));
            quizThread.start();
            return;
        }
        if (partsOfSpeechText != null) {
            partsOfSpeechText.setVisibility(View.VISIBLE);
            partsOfSpeechText.setText(currentWord);
            partsOfSpeechText.setMaxLines(3);
            // Reads the adapter items and the database on a background thread, and returns early
            // if the handler, adapter, store or items are missing.
            new Thread(new Runnable() {
                              @Override
                              public void run() {
                                  if (mainHandler == null) {
                                      return;
                                  }
                                  if (historyController == null) {
                                      return;
                                  }
                                  List<WordEntry> items = historyController.getItems();
                                  if (favoriteStore == null) {
                                      return;
                                  }
                                  if (items == null || items.size() == 0) {
                                      return;
                                  }
                                  mainHandler.post(new Runnable() {
                                      @Override
                                      public void run() {
                                          // The result list is hidden whenever at least one item
                                          // exists.
                                          resultList.setVisibility(View.GONE);
                                      }
                                  });
                                  // With two or more items only the expand arrow changes to
                                  // double_down; no meaning text is loaded.
                                  if (items.size() > 1) {
                                      mainHandler.post(new Runnable() {
                                          @Override
                                          public void run() {
                                              View v = overlayView;
                                              if (v == null) {
                                                  return;
                                              }
                                              ((ImageView) v.findViewById(R.id.expand)).setImageResource(R.drawable.double_down);
                                          }
                                      });
                                      return;
                                  }
                                  try {
                                      // With exactly one item its meaning is looked up in
                                      // favoriteStore; a null result hides the paragraph.
                                      String text = Util.getWordMeaningText(items.get(0).getWord(), favoriteStore);
                                      mainHandler.post(new Runnable() {
                                          @Override
                                          public void run() {
                                              // overlayView is read again at post time because the
                                              // popup may have been dismissed since the thread
                                              // started.
                                              View root = overlayView;
                                              if (root == null) {
                                                  return;
                                              }
                                              ((ImageView) root.findViewById(R.id.expand)).setImageResource(R.drawable.expand);
                                              if (text != null) {
                                                  paragraphText.setVisibility(View.VISIBLE);
                                                  paragraphText.setText(text);
                                                  paragraphText.setMaxLines(3);
                                              } else {
                                                  paragraphText.setVisibility(View.GONE);
                                              }
                                          }
                                      });
                                  } catch (IndexOutOfBoundsException e) {
                                      e.printStackTrace();
                                  }
                              }
                          }

            ).start();
        }
        // The favorite icon is re-tinted only when exactly one item exists.
        if (overlayView != null) {
            View icon = overlayView.findViewById(R.id.favorite_icon);
            List<WordEntry> items = historyController.getItems();
            if (items != null && items.size() != 0) {
                int itemCount = items.size();
                if (itemCount <= 1) {
                    boolean fav = Util.isFavorite(items.get(0).getWord(), favoriteStore);
                    tintFavoriteIcon(fav, (ImageView) icon);
                }
            }
        }
        Thread quizThread = new Thread(new QuizTemplates(this));
        quizThread.start();
    }

    /**
     * Detaches the view, shuts down speech and releases the ad; windowManager is cleared
     * afterwards, so later removeOverlay calls remove nothing.
     */
    public void destroy() {
        removeOverlay(overlayView);
        overlayView = null;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        layoutParams = null;
        windowManager = null;
    }

    /**
     * Removes the given view from the window and, when the host is an Activity, finishes it too;
     * exceptions such as a view that was never attached are logged. The ad is destroyed in every
     * case, but overlayView is left for callers to clear.
     */
    public void removeOverlay(View view) {
        try {
            if (windowManager != null && view != null) {
                windowManager.removeView(view);
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Toggles the first result between favorite and not, with a confirming toast; the icon tint is
     * the inverse of the state read before the change rather than a fresh database check.
     */
    public void onFavClick(View button) {
        List<WordEntry> items = historyController.getItems();
        if (items == null || items.size() == 0) {
            return;
        }
        if (items.get(0) == null) {
            return;
        }
        String word = items.get(0).getWord();
        boolean isFavorite = Util.isFavorite(word, favoriteStore);
        if (isFavorite) {
            Util.deleteWordRecord(items.get(0).getWord(), favoriteStore);
            try {
                Toast.makeText(new ContextThemeWrapper(context, Util.getThemeResId(context)), "\"" + items.get(0).getWord() + "\" removed from favorite", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Util.addFavorite(items.get(0).getWord(), items.get(0).getMeaning(), favoriteStore);
            try {
                Toast.makeText(new ContextThemeWrapper(context, Util.getThemeResId(context)), "\"" + items.get(0).getWord() + "\" added to favorite", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        historyController.refreshItem(1);
        boolean newState = !isFavorite;
        tintFavoriteIcon(newState, (ImageView) button);
    }

    /**
     * The button tag is the row position; the adapter returns the entry it marked so the toast can
     * name the word.
     */
    public void onHistoryAddToFavoriteClick(View button) {
        int index = (Integer) button.getTag();
        WordEntry entry = historyController.addFavorite(index);
        String msg = "\"" + entry.getWord() + "\" added to favorite";
        Util.showToast(new ContextThemeWrapper(context, Util.getThemeResId(context)), msg, Toast.LENGTH_LONG);
    }

    public void onHistoryDelClick(View button) {
        int index = (Integer) button.getTag();
        historyController.deleteItem(index);
    }

    /**
     * A null entry from the adapter means nothing was removed, so no toast is shown.
     */
    public void onRemoveFromFavoriteClick(View button) {
        int index = (Integer) button.getTag();
        WordEntry entry = historyController.removeFavoriteAt(index);
        if (entry == null) {
            return;
        }
        String msg = "\"" + entry.getWord() + "\" removed from favorite";
        Util.showToast(new ContextThemeWrapper(context, Util.getThemeResId(context)), msg, Toast.LENGTH_LONG);
    }

    /**
     * Speaks only the text before the first space of the displayed word, so "book noun" speaks
     * "book"; blank text speaks nothing.
     */
    public void onSpeakClick(View social) {
        if (partsOfSpeechText == null) {
            return;
        }
        String fullText = partsOfSpeechText.getText().toString();
        if (fullText == null || fullText.trim().isEmpty()) {
            return;
        }
        String[] parts = fullText.split(" ");
        if (parts == null) return;
        if (parts.length < 1) return;
        String spokenText = parts[0];
        speakText(spokenText);
    }

    /**
     * Ignores empty or skippable clipboard text, and multi-word text when preference k70 is on;
     * preference a19 then picks the mode: 2 searches without a view, 0 shows the popup, anything
     * else opens external search.
     */
    public void checkClipboard() {
        String query = Util.getClipboardText(context);
        if (query == null || query.isEmpty()) {
            return;
        }

        if (Util.isSkippableInput(query)) return;
        boolean skipMulti = PreferenceStore.getBoolean(context, "k70", false);
        if (skipMulti) {
            boolean single = Util.isSingleToken(query);
            if (!single) return;
        }

        int viewType = PreferenceStore.getInt(context, "a19", 0);
        if (viewType == 2) {
            // Clearing overlayView first makes performSearch skip view work and onChanged take its
            // notification path.
            overlayView = null;
            performSearch(query);
        } else if (PreferenceStore.getInt(context, "a19", 0) == 0) {
            showWithText(query);
            // Preference b41 equal to 0 also moves focus into the search field and raises the
            // keyboard.
            int v = PreferenceStore.getInt(context, "b41", 1);
            boolean needsFocus = v == 0;
            if (needsFocus) {
                focusSearchInput();
            }
        } else {
            Util.openExternalSearch(query, context);
            overlayView = null;
        }
    }

    /**
     * When preference k110 is non-zero, external search opens with an empty query instead of the
     * popup.
     */
    public void showOverlay() {
        int displayMode = PreferenceStore.getInt(context, "k110", 0);
        if (displayMode != 0) {
            Util.openExternalSearch("", context);
            overlayView = null;
            return;
        }

        if (overlayView == null) {
            createOverlayView();
        }
        overlayView.setVisibility(View.VISIBLE);

        View settingsBtn = overlayView.findViewById(R.id.settings);
        settingsBtn.setTag(Integer.valueOf(34));
        paragraphText.setText("");
        partsOfSpeechText.setText("");
        // A view that is not shown is added to the window; a failed add is only logged.
        if (!overlayView.isShown()) {
            try {
                windowManager.addView(overlayView, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Preference b33 (default true) keeps the card visible and focuses the input, showing the
        // keyboard 200 ms later via KeyboardRunnable; when false the card is hidden and focus
        // happens only if shouldRetryShow allows it.
        boolean showCard = PreferenceStore.getBoolean(context, "b33", true);
        if (!showCard) {
            try {
                if (overlayView != null) {
                    View v = overlayView.findViewById(R.id.container);
                    v.setVisibility(View.GONE);
                }
                boolean retryShow = shouldRetryShow();
                if (retryShow) {
                    try {
                        focusSearchInput();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setWindowFlags(262144);
            windowManager.updateViewLayout(overlayView, layoutParams);
            searchInput.requestFocus();
            mainHandler.postDelayed(new KeyboardRunnable(this), 200);
        }
    }

    /**
     * Shows the navigator's current word if it has one, then refreshes the arrow buttons either
     * way.
     */
    public void showNextQueued() {
        WordHistoryNavigator nav = WordHistoryNavigator.getInstance();
        boolean hasCurrent = nav.hasCurrent();
        if (hasCurrent) {
            String word = nav.getCurrentWord();
            showWithText(word);
        }
        nav.refreshButtons();
    }

    /**
     * Clears the typed text first; a null or empty query hides the result card and stops.
     */
    protected void performSearch(String query) {
        if (searchInput != null) {
            searchInput.setText("");
        }
        if (query == null || query.isEmpty()) {
            if (overlayView != null) {
                View container = overlayView.findViewById(R.id.container);
                container.setVisibility(View.GONE);
            }
            return;
        }

        if (overlayView != null) {
            View card = overlayView.findViewById(R.id.container);
            card.setVisibility(View.VISIBLE);
        }

        String[] parts = query.split("\\s");
        if (parts == null) {
            historyController.clearSearch();
            historyController.reload();
            return;
        }

        if (overlayView != null) {
            int adId = Util.getSavedIntValue(context);
            // A saved value below 3 hides the ad container's parent; 3 or more builds a new
            // TemplateAdHelper into the container, replacing the nativeAd reference on each
            // search.
            boolean hideAd = adId < 3;
            if (hideAd) {
                View container = overlayView.findViewById(R.id.templateContainer);
                ViewGroup parent = (ViewGroup) container.getParent();
                parent.setVisibility(View.GONE);
            } else {
                String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
                View target = overlayView.findViewById(R.id.templateContainer);
                nativeAd = new TemplateAdHelper(context, null, adUnitId, (ViewGroup) target);
            }
        }
        // Results come back asynchronously through onChanged.
        historyController.setQuery(query);
    }

    /**
     * Builds new full-width, wrap-height, translucent parameters: TYPE_APPLICATION inside an
     * Activity, otherwise TYPE_APPLICATION_OVERLAY from API 26 and TYPE_SYSTEM_ALERT below. It
     * never applies them itself.
     */
    public void setWindowFlags(int flags) {
        try {
            int type;
            // Use overlay type appropriate to the context
            if (context instanceof Activity) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION;
            } else {
                int apiLevel = Build.VERSION.SDK_INT;
                if (apiLevel >= 26) {
                    type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }
            }
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, type, flags, android.graphics.PixelFormat.TRANSLUCENT);

            // Popup position
            int site = PreferenceStore.getInt(context, "k71", 0);
            // Preference k71 places the popup at the top for 0, the centre for 1 and the bottom
            // for any other value.
            if (site == 0) {
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            } else if (site == 1) {
                layoutParams.gravity = Gravity.CENTER;
            } else {
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onExternalSearch(String query) {
        performSearch(query);
    }

    /**
     * Reuses or builds the view, searches the query and attaches it if needed; a failed layout
     * update or add prompts for overlay permission.
     */
    public void showWithText(String query) {
        if (overlayView == null) {
            createOverlayView();
        } else {
            View v = overlayView.findViewById(R.id.settings);
            v.setTag(Integer.valueOf(35));
            setWindowFlags(262152);
            try {
                paragraphText.setText("");
                partsOfSpeechText.setText("");
                windowManager.updateViewLayout(overlayView, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
                requestOverlayPermission();
            }
        }

        overlayView.setVisibility(View.VISIBLE);
        View card = overlayView.findViewById(R.id.card_view);
        card.setVisibility(View.VISIBLE);

        View icon = overlayView.findViewById(R.id.icon);
        // The voice button reads this tag to pass the query to external search.
        icon.setTag(query);

        performSearch(query);

        if (!overlayView.isShown()) {
            try {
                windowManager.addView(overlayView, layoutParams);
            } catch (Exception e) {
                requestOverlayPermission();
                e.printStackTrace();
            }
        }
    }
}
