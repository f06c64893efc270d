/*
 * Runs a two-pane offline translator: the first pane holds text in one chosen language, the second
 * pane holds text in another, and each pane's translate button sends its text through an on-device
 * Firebase ML model into the other pane. Startup work runs on a background thread. It initializes
 * Firebase, opens the word database, builds the language list, queries which models are on the
 * device into downloadedLanguages, and creates two TextToSpeech engines whose init callbacks set
 * each pane's language label and speech intent. Every translation result goes to
 * translationListener, which reads isFirstLanguageSource to pick the pane that receives the text
 * and the engine that may speak it. Model downloads and deletions re-run the model query, which
 * refreshes the download buttons and the delete-language list.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions;
import com.google.firebase.ml.common.modeldownload.FirebaseModelManager;
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateRemoteModel;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslator;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslatorOptions;
import com.mobtop.android.azerbaijani.R;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.CheckBox;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.utility.PreferenceStore;
import adapter.LanguageAdapter;
import database.WordDatabase;
import dialog.BottomSheetDialog;
import listener.DialogListener;
import app.model.LocaleItem;
import ads.TemplateAdManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.solrivo.android.main.utility.Util.applyKeepScreenOn;
import static com.solrivo.android.main.utility.Util.applyTheme;
import static com.solrivo.android.main.utility.Util.configureWindow;
import static com.solrivo.android.main.utility.Util.createBottomSheet;
import static com.solrivo.android.main.utility.Util.createPopupMenu;
import static com.solrivo.android.main.utility.Util.getDefaultLanguageCode;
import static com.solrivo.android.main.utility.Util.getSavedLanguageCode;
import static com.solrivo.android.main.utility.Util.hideKeyboard;
import static com.solrivo.android.main.utility.Util.indexOfCurrentLanguage;
import static com.solrivo.android.main.utility.Util.indexOfDefaultLanguage;
import static com.solrivo.android.main.utility.Util.isStandardLayout;
import static com.solrivo.android.main.utility.Util.openWordDatabase;
import static com.solrivo.android.main.utility.Util.setFullScreenForOrientation;
import static com.solrivo.android.main.utility.Util.showSimpleDialog;
import static com.solrivo.android.main.utility.Util.showToast;

public class TranslationActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {
    /**
     * Editable text of the first pane, in the language from indexOfDefaultLanguage; the second
     * pane below uses indexOfCurrentLanguage.
     */
    TextView firstLanguageView;
    TextView secondLanguageView;
    ProgressBar progressBar;
    RecognitionProgressView recognitionView;
    private TemplateAdManager nativeAdHelper;

    /**
     * Stays null until the startup thread fills it, so the click handlers that index it check for
     * null first.
     */
    List<LocaleItem> languages;
    WordDatabase appDatabase;
    /**
     * Sorted codes of the models on the device. The value is null until the first query succeeds,
     * and translateText returns silently while it is null.
     */
    MutableLiveData<List<String>> downloadedLanguages = new MutableLiveData<>();

    TextToSpeech firstTts;
    TextToSpeech secondTts;
    /**
     * Each map carries a fixed utterance id ("stringId1" or "stringId2") that is passed with every
     * speak call on the matching engine.
     */
    HashMap<String, String> firstUtteranceParams;
    HashMap<String, String> secondUtteranceParams;
    private FirebaseModelManager modelManager;
    /**
     * Created once in onCreate and attached to every translation task, including the empty-text
     * shortcut.
     */
    OnCompleteListener<String> translationListener;
    private SpeechRecognizer speechRecognizer = null;
    /**
     * Both intents stay null until the matching TextToSpeech init callback runs initFirstLanguage
     * or initSecondLanguage.
     */
    private Intent firstVoiceIntent;
    private Intent secondVoiceIntent;
    LanguageAdapter languageAdapter;
    /**
     * Set by translateText and startVoiceInput and read later by translationListener. It is a
     * single field, so a newer request decides the target pane for a result that is still pending.
     */
    boolean isFirstLanguageSource;

    /**
     * Translates the first pane's text from the first language into the second language. It does
     * nothing until the startup thread has built the language list.
     */
    public void onFirstTranslationClick(View view) {
        if (languages == null) {
            return;
        }

        translateText(true, firstLanguageView, languages.get(indexOfDefaultLanguage(this, languages)), languages.get(indexOfCurrentLanguage(this, languages)));
    }

    public void onSecondTranslationClick(View view) {
        if (languages == null) {
            return;
        }
        translateText(false, secondLanguageView, languages.get(indexOfCurrentLanguage(this, languages)), languages.get(indexOfDefaultLanguage(this, languages)));
    }

    /**
     * Reads the first pane aloud with the first engine. speakText ignores the call if the engine
     * is not yet created.
     */
    public void onFirstSpeakClick(View view) {
        hideKeyboard(this, getCurrentFocus());
        speakText(firstLanguageView.getText().toString(), firstTts, firstUtteranceParams);
    }

    public void onSecondSpeakClick(View view) {
        hideKeyboard(this, getCurrentFocus());
        speakText(secondLanguageView.getText().toString(), secondTts, secondUtteranceParams);
    }

    /**
     * If RECORD_AUDIO is missing, it requests the permission with code 1 and stops here.
     * onRequestPermissionsResult calls this method again with a null view once the permission is
     * granted.
     */
    public void onFirstVoiceInputClick(View view) {
        if (ensureAudioPermission(1)) {
            return;
        }
        startVoiceInput(secondLanguageView, true, languages.get(indexOfDefaultLanguage(this, languages)).getDisplayName2(), firstLanguageView, firstVoiceIntent);
    }

    public void onSecondVoiceInputClick(View view) {
        if (ensureAudioPermission(2)) {
            return;
        }
        startVoiceInput(firstLanguageView, false, languages.get(indexOfCurrentLanguage(this, languages)).getDisplayName2(), secondLanguageView, secondVoiceIntent);
    }

    /**
     * Mode 1 edits the first pane's language and mode 0 edits the second, matching
     * applyLanguageSelection.
     */
    public void onFirstLanguageSettingsClick(View view) {
        hideKeyboard(this, getCurrentFocus());
        showLanguageDialog(1);
    }

    public void onSecondLanguageSettingsClick(View view) {
        hideKeyboard(this, getCurrentFocus());
        showLanguageDialog(0);
    }

    /**
     * Asks the model manager for every downloaded translate model. The success listener is
     * registered without an executor, so it runs on the main thread, where
     * MutableLiveData.setValue must be called. The listener collects the language codes, sorts
     * them and publishes the list, and only then updates the download buttons and the delete list,
     * because both read the new value. For example, models for de, en and az publish [az, de, en].
     * No failure listener is attached, so if the query fails the previous value stays.
     */
    final void loadDownloadedModels() {
        modelManager
                .getDownloadedModels(FirebaseTranslateRemoteModel.class)
                .addOnSuccessListener(new OnSuccessListener<Set<FirebaseTranslateRemoteModel>>() {
                    @Override
                    public void onSuccess(Set<FirebaseTranslateRemoteModel> remoteModels) {
                        List<String> filteredModels = new ArrayList<>(remoteModels.size());
                        for (FirebaseTranslateRemoteModel downloadedModel : remoteModels) {
                            String language = downloadedModel.getLanguageCode();
                            filteredModels.add(language);
                        }
                        Collections.sort(filteredModels);

                        downloadedLanguages.setValue(filteredModels);
                        updateDownloadButtons(TranslationActivity.this);
                        refreshAdapter(TranslationActivity.this);
                    }
                });
    }

    /**
     * Shows a single-choice list of every language's display name with the pane's current language
     * preselected. OK passes the chosen index to applyLanguageSelection, and CANCEL only closes
     * the dialog.
     */
    public void showLanguageDialog(final int mode) {
        if (languages == null) {
            return;
        }
        int theme = R.style.SimpleDialog;
        boolean standardLayoutPref = isStandardLayout(this);
        if (standardLayoutPref) {
            theme = R.style.SimpleDialogLight;
        }

        SimpleDialog.Builder builder = new SimpleDialog.Builder(theme) {
            @Override
            public void onNegativeActionClicked(com.rey.material.app.DialogFragment dialog) {
                super.onNegativeActionClicked(dialog);
            }

            @Override
            public void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
                applyLanguageSelection(TranslationActivity.this, mode, getSelectedIndex());
            }
        };

        // Both cases build the same items and differ only in the preselected index. Any other mode
        // leaves the builder without items.
        switch (mode) {
            case 0:
                String[] languagesDisplayName = new String[languages.size()];
                for (int i = 0; i < languages.size(); i++) {
                    languagesDisplayName[i] = languages.get(i).getDisplayName2();
                }
                builder.items(languagesDisplayName, indexOfCurrentLanguage(this, languages));
                builder.title("Set Language");
                builder.positiveAction("OK");
                builder.negativeAction("CANCEL");
                break;
            case 1:
                String[] languagesDisplayName2 = new String[languages.size()];
                for (int i = 0; i < languages.size(); i++) {
                    languagesDisplayName2[i] = languages.get(i).getDisplayName2();
                }
                builder.items(languagesDisplayName2, indexOfDefaultLanguage(this, languages));
                builder.title("Set Language");
                builder.positiveAction("OK");
                builder.negativeAction("CANCEL");
                break;
        }
        DialogFragment dialog = com.rey.material.app.DialogFragment.newInstance(builder);
        // Any exception thrown by show is printed, and the dialog is then not shown.
        try {
            dialog.show(getSupportFragmentManager(), null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true when the permission is missing and a request has been issued, so the caller
     * must stop. The request code tells onRequestPermissionsResult which pane to retry.
     */
    private boolean ensureAudioPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
            return true;
        }

        return false;
    }

    /**
     * Clears the pane that will receive the translation, records which pane is the source, and
     * writes a "Speak <language>" prompt into the source pane before listening starts. If the
     * intent is still null or the recognizer throws, the exception is only printed.
     */
    private void startVoiceInput(TextView output, boolean isFirstSource, String language, TextView lastTranslatedOutput, Intent voiceIntent) {
        hideKeyboard(this, getCurrentFocus());
        output.setText("");
        isFirstLanguageSource = isFirstSource;
        String listeningText = "Speak " + language;
        lastTranslatedOutput.setText(listeningText);
        try {
            speechRecognizer.startListening(voiceIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Offers to download the missing model. Download calls downloadModel with the language code,
     * and CANCEL shows a long toast naming the language.
     */
    private void showDownloadDialog(final String dialogTitle, final String languageCode) {
        showSimpleDialog(
                this,
                "Offline Data Not Available",
                "Offline language data not available.\nYou need to download offline " + dialogTitle + " data to translate",
                "Download",
                "CANCEL",
                new DialogListener() {
                    @Override
                    public void onPositive() {
                        downloadModel(languageCode);
                    }

                    @Override
                    public void onNegative() {
                        showToast(TranslationActivity.this, dialogTitle + " not available, please download language model", Toast.LENGTH_LONG);
                    }
                });
    }

    /**
     * Keeps the order of the languages list, not the sorted code order, for the languages whose
     * code is in downloadedLanguages. It needs both lists to be non-null.
     */
    private List<LocaleItem> getDownloadedLanguages() {
        final List<String> downloadedLanguageCodes = downloadedLanguages.getValue();
        final ArrayList<LocaleItem> downloadedLaguges = new ArrayList<>();

        for (int i = 0; i < languages.size(); i++) {
            if (downloadedLanguageCodes.contains(languages.get(i).getCode())) {
                downloadedLaguges.add(languages.get(i));
            }
        }
        return downloadedLaguges;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Routes a TextToSpeech engine's init callback to the setup of its own pane. The status value
     * is not read, so setup runs whatever status is reported.
     */
    private class SpeechInitListener implements TextToSpeech.OnInitListener {
        boolean firstLanguage;

        public SpeechInitListener(boolean firstLanguage) {
            this.firstLanguage = firstLanguage;
        }

        @Override
        public void onInit(int status) {
            if (firstLanguage) {
                initFirstLanguage();
            } else {
                initSecondLanguage();
            }
        }
    }

    /**
     * Builds a free-form recognition intent for the given language that asks for partial results
     * and at most one final result.
     */
    private Intent createSpeechIntent(String languageCode) {
        Intent speechIntent = new Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL, android.speech.RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE, languageCode);
        speechIntent.putExtra(android.speech.RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        speechIntent.putExtra(android.speech.RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        return speechIntent;
    }

    /**
     * Posts the label update through runOnUiThread so it reaches the main thread whichever thread
     * calls this. It then rebuilds the first pane's voice intent and starts a
     * TranslationLocaleTask on a new thread.
     */
    private void initFirstLanguage() {
        TextView firstLanguageSelectionView = (TextView) findViewById(R.id.tv_first_language);
        runOnUiThread(new TextSetter(this, firstLanguageSelectionView, languages.get(indexOfDefaultLanguage(this, languages)).getDisplayName2()));
        firstVoiceIntent = createSpeechIntent(getDefaultLanguageCode(this, languages));
        new Thread(new TranslationLocaleTask(this)).start();
    }

    /**
     * Same steps as initFirstLanguage for the second pane, using the saved language code and a
     * LanguageSetter thread.
     */
    private void initSecondLanguage() {
        TextView secondLanguageSelectionView = (TextView) findViewById(R.id.tv_second_language);
        runOnUiThread(new TextSetter(this, secondLanguageSelectionView, languages.get(indexOfCurrentLanguage(this, languages)).getDisplayName2()));
        secondVoiceIntent = createSpeechIntent(getSavedLanguageCode(this, languages));
        new Thread(new LanguageSetter(this)).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate because a theme must be set before the
        // activity inflates any views.
        applyTheme(this);
        super.onCreate(savedInstanceState);
        setFullScreenForOrientation(this);
        applyKeepScreenOn(this);
        configureWindow(this);
        try {
            getSupportActionBar().hide();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        setContentView(R.layout.activity_speech_translation);
        Handler handler = new Handler(Looper.getMainLooper());

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        firstLanguageView = (TextView) findViewById(R.id.first_language);
        secondLanguageView = (TextView) findViewById(R.id.second_language);

        // Five colours and five maximum heights, one entry for each bar of the recognition
        // animation.
        final int[] colors = {
                ContextCompat.getColor(this, R.color.color1),
                ContextCompat.getColor(this, R.color.color2),
                ContextCompat.getColor(this, R.color.color3),
                ContextCompat.getColor(this, R.color.color4),
                ContextCompat.getColor(this, R.color.color5)
        };
        final int[] heights = {20, 24, 18, 23, 16};
        recognitionView = (RecognitionProgressView) findViewById(R.id.recognition_view);
        recognitionView.setColors(colors);
        recognitionView.setBarMaxHeightsInDp(heights);
        recognitionView.setCircleRadiusInDp(2);
        recognitionView.setSpacingInDp(2);
        recognitionView.setIdleStateAmplitudeInDp(2);
        recognitionView.setRotationRadiusInDp(10);
        recognitionView.play();

        // Runs the startup steps in order. languages must be set before loadDownloadedModels,
        // whose success callback reads it through updateDownloadButtons. It must also be set
        // before initTextToSpeech, whose init callbacks index it. The model manager is fetched
        // while holding the FirebaseModelManager class lock.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FirebaseApp.initializeApp(TranslationActivity.this);
                appDatabase = openWordDatabase(TranslationActivity.this);
                synchronized (FirebaseModelManager.class) {
                    FirebaseApp app = FirebaseApp.getInstance();
                    Preconditions.checkNotNull(app, "Please provide a valid FirebaseApp");
                    modelManager = app.get(FirebaseModelManager.class);
                }

                languages = initLanguages();
                loadDownloadedModels();
                initTextToSpeech(TranslationActivity.this);
            }
        }).start();

        // Recognizer events go to recognitionView so the animation follows the audio.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(recognitionView);

        recognitionView.setRecognitionListener(new SpeechRecognitionListener(this));

        // On success, the text goes to the pane opposite the source and may be spoken by that
        // pane's engine when auto-speak is checked. On failure, the exception message is written
        // into that same target pane.
        translationListener = new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (task.isSuccessful()) {
                    if (isFirstLanguageSource) {
                        showTranslation(TranslationActivity.this,
                                firstLanguageView,
                                secondLanguageView,
                                (CheckBox) findViewById(R.id.cb_auto_speak),
                                task.getResult(),
                                secondTts,
                                secondUtteranceParams
                        );
                    } else {
                        showTranslation(TranslationActivity.this,
                                secondLanguageView,
                                firstLanguageView,
                                (CheckBox) findViewById(R.id.cb_auto_speak),
                                task.getResult(),
                                firstTts,
                                firstUtteranceParams
                        );
                    }
                } else {
                    if (isFirstLanguageSource) {
                        secondLanguageView.setText(task.getException().getMessage());
                    } else {
                        firstLanguageView.setText(task.getException().getMessage());
                    }
                }
            }
        };

        nativeAdHelper = new TemplateAdManager(this, null,  (ViewGroup) findViewById(R.id.templateContainer));
    }

    /**
     * Builds one LocaleItem per language the Firebase translator supports, in the order returned
     * by getAllLanguages.
     */
    private List<LocaleItem> initLanguages() {
        ArrayList<LocaleItem> list = new ArrayList<>();
        for (Integer language : FirebaseTranslateLanguage.getAllLanguages()) {
            list.add(new LocaleItem(FirebaseTranslateLanguage.languageCodeForLanguage(language.intValue())));
        }
        return list;
    }

    /**
     * Fills both utterance maps, then creates the two engines. Each engine gets a
     * SpeechInitListener flagged for its own pane, so each engine's init sets up only that pane.
     */
    static void initTextToSpeech(TranslationActivity activity) {
        activity.firstUtteranceParams = new HashMap<String, String>();
        activity.firstUtteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "stringId1");
        activity.secondUtteranceParams = new HashMap<String, String>();
        activity.secondUtteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "stringId2");
        activity.firstTts = new TextToSpeech(activity, activity.new SpeechInitListener(true));
        activity.secondTts = new TextToSpeech(activity, activity.new SpeechInitListener(false));
    }

    // mode 1 sets the first language, mode 0 the second one
    static void applyLanguageSelection(TranslationActivity activity, int mode, int index) {
        if (mode == 1) {
            // index comes from the dialog's getSelectedIndex. The pane is then set up again, and
            // the models are re-queried so that the download button reflects the newly chosen
            // language.
            PreferenceStore.putString(activity, "b19", activity.languages.get(index).getCode());
            activity.initFirstLanguage();
            activity.loadDownloadedModels();
        } else if (mode == 0) {
            PreferenceStore.putString(activity, "b20", activity.languages.get(index).getCode());
            activity.initSecondLanguage();
            activity.loadDownloadedModels();
        }
    }

    /**
     * outputView goes only to the TranslationSaver started on its own thread. firstOutputView is
     * the view that is made visible and shows the text. Speech happens only when the auto-speak
     * box is checked.
     */
    static void showTranslation(TranslationActivity activity, TextView outputView, TextView firstOutputView, CheckBox autoSpeak, String text, TextToSpeech tts, HashMap utteranceParams) {
        new Thread(new TranslationSaver(activity, outputView, text)).start();
        if (firstOutputView != null) {
            firstOutputView.setVisibility(View.VISIBLE);
            firstOutputView.setText(text);
        }

        if (autoSpeak.isChecked()) {
            activity.speakText(text, tts, utteranceParams);
        }
    }

    /**
     * QUEUE_FLUSH drops anything that engine is still saying before the new text starts.
     */
    private void speakText(String text, TextToSpeech tts, HashMap utteranceParams) {
        if (tts == null) {
            return;
        }
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, utteranceParams);
    }

    /**
     * Both models must be on the device. If either is missing, a download dialog is shown for the
     * first one missing, checking the source before the target, and nothing is translated.
     */
    final void translateText(boolean isFirstLanguageFrom, TextView inputView, LocaleItem fromLanguage, LocaleItem toLanguage) {
        hideKeyboard(this, getCurrentFocus());

        if (downloadedLanguages == null
                || fromLanguage == null || toLanguage == null
                || downloadedLanguages.getValue() == null) {
            return;
        }

        if (!downloadedLanguages.getValue().contains(fromLanguage.getCode())) {
            final String dialogTitle = fromLanguage.getDisplayName2();
            showDownloadDialog(dialogTitle, fromLanguage.getCode());
            return;
        }

        if (!downloadedLanguages.getValue().contains(toLanguage.getCode())) {
            final String dialogTitle = toLanguage.getDisplayName2();
            showDownloadDialog(dialogTitle, toLanguage.getCode());
            return;
        }
        // Set only after the checks pass, so a refused request does not change which pane the next
        // result goes to.
        this.isFirstLanguageSource = isFirstLanguageFrom;

        // Trims the text and replaces each pair of spaces with one in a single pass. For example,
        // "a   b" with three spaces becomes "a  b" with two.
        String src = inputView.getText().toString().trim().replace("  ", " ");
        final String srcLangCode = fromLanguage.getCode();
        final String dstLangCode = toLanguage.getCode();

        Task<String> task;
        // Empty input completes at once with an empty string, so translationListener still runs
        // and clears the target pane.
        if (srcLangCode == null || dstLangCode == null || src == null || src.isEmpty()) {
            task = Tasks.forResult("");
        } else {
            int s = FirebaseTranslateLanguage.languageForLanguageCode(srcLangCode);
            int d = FirebaseTranslateLanguage.languageForLanguageCode(dstLangCode);

            FirebaseTranslatorOptions.Builder optionsBuilder = new FirebaseTranslatorOptions.Builder();
            optionsBuilder.setSourceLanguage(s);
            optionsBuilder.setTargetLanguage(d);
            FirebaseTranslatorOptions options = optionsBuilder.build();
            FirebaseApp app = FirebaseApp.getInstance();
            Preconditions.checkNotNull(app, "MlKitContext can not be null");
            final FirebaseTranslator translator =
                    app.get(FirebaseNaturalLanguage.class).getTranslator(options);

            // Makes sure the translator's model is present, then translates the text through
            // TranslationTaskListener, chained on the download task.
            task = translator
                    .downloadModelIfNeeded()
                    .continueWithTask(new TranslationTaskListener(this, translator, src))
                    ;
        }
        task.addOnCompleteListener(translationListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            nativeAdHelper.resume();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tries to show an interstitial first; any exception from the ad manager is printed and back
     * navigation still proceeds.
     */
    @Override
    public void onBackPressed() {
        try {
            InterstitialAdManager.getOrCreate(this).showIfAllowed();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    /**
     * Stops and shuts down each engine, then destroys the recognizer and the ad. Each engine has
     * its own try block, so a failure on one does not skip the other.
     */
    @Override
    public void onDestroy() {
        if (firstTts != null) {
            try {
                firstTts.stop();
                firstTts.shutdown();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (secondTts != null) {
            try {
                secondTts.stop();
                secondTts.shutdown();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {
            if (speechRecognizer != null) {
                speechRecognizer.destroy();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if(nativeAdHelper != null) {
            nativeAdHelper.destroy();
        }

        super.onDestroy();
    }

    public void onHistoryClick(View view) {
        startActivity(new Intent(this, ConversationActivity.class));
    }

    /**
     * Retries the voice input for the pane named by the request code, but only when the first
     * result is a grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 1) {
                onFirstVoiceInputClick(null);
            } else if (requestCode == 2) {
                onSecondVoiceInputClick(null);
            }
        }
    }

    /**
     * Downloads the first pane's language model, using the same code that updateDownloadButtons
     * checks for the first button.
     */
    public void onDownloadFirstLanguage(View view) {
        final String toLanguageCode = getDefaultLanguageCode(this, languages);
        downloadModel(toLanguageCode);
    }

    public void onDownloadSecondLanguage(View view) {
        final String fromLanguageCode = getSavedLanguageCode(this, languages);
        downloadModel(fromLanguageCode);
    }

    /**
     * Shows the overflow menu. Its items are handled in onMenuItemClick.
     */
    public void showPopup(View v) {
        PopupMenu popup = createPopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.getMenuInflater().inflate(R.menu.translation_langauge, popup.getMenu());
        try {
            popup.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * History opens ConversationActivity. Delete-language opens a bottom sheet that lists the
     * downloaded languages. Any other item finishes the activity and returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.id_history) {
            startActivity(new Intent(this, ConversationActivity.class));
            return true;
        } else if (item.getItemId() == R.id.id_delete_language) {
            LayoutInflater inflater = LayoutInflater.from(this);
            RecyclerView recyclerViewOptMore = (RecyclerView) inflater.inflate(R.layout.recycler_view_layout, null);
            BottomSheetDialog dialog = createBottomSheet(this, recyclerViewOptMore, WRAP_CONTENT);

            recyclerViewOptMore.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
            recyclerViewOptMore.addItemDecoration(new DividerItemDecoration(recyclerViewOptMore.getContext(), LinearLayoutManager.VERTICAL));
            // Kept in a field so that refreshAdapter and onDeleteLanguageClick can reach the list
            // after the sheet is shown.
            languageAdapter = new LanguageAdapter(getDownloadedLanguages(), this);
            recyclerViewOptMore.setAdapter(languageAdapter);
            try {
                dialog.setView(recyclerViewOptMore);
                dialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return true;
        } else {
            finish();
            return false;
        }
    }

    /**
     * Shows the progress bar and downloads the model with conditions that set no requirements. The
     * completion listener hides the bar and re-queries the models; the success and failure
     * listeners only hide the bar.
     */
    void downloadModel(final String languageCode) {
        hideKeyboard(this, firstLanguageView);
        final View progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        final Integer targetLanguageCode = FirebaseTranslateLanguage.languageForLanguageCode(languageCode);
        FirebaseTranslateRemoteModel model =
                new FirebaseTranslateRemoteModel.Builder(targetLanguageCode).build();
        FirebaseModelDownloadConditions conditions = new FirebaseModelDownloadConditions.Builder()
                .build();
        modelManager
                .download(model, conditions)
                .addOnCompleteListener(
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                progressBar.setVisibility(View.GONE);
                                loadDownloadedModels();
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                progressBar.setVisibility(View.GONE);
                            }
                        })
                .addOnSuccessListener(
                        new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void v) {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
    }

    /**
     * Each delete button's tag holds its adapter position. This needs languageAdapter, which
     * exists only after the delete sheet has been opened.
     */
    public void onDeleteLanguageClick(View v) {
        final LocaleItem targetLanguage = languageAdapter.getItem((Integer) v.getTag());
        final String languageCode = targetLanguage.getCode();
        final Integer targetLanguageCode = FirebaseTranslateLanguage.languageForLanguageCode(languageCode);
        FirebaseTranslateRemoteModel model =
                new FirebaseTranslateRemoteModel.Builder(targetLanguageCode).build();
        modelManager
                .deleteDownloadedModel(model)
                .addOnCompleteListener(
                        new TranslationCompletionCallback(this));
    }

    /**
     * Does nothing until the delete sheet has created the adapter. After that, it reloads the
     * adapter from the current downloadedLanguages.
     */
    static void refreshAdapter(TranslationActivity activity) {
        if (activity.languageAdapter != null) {
            activity.languageAdapter.setItems(activity.getDownloadedLanguages());
        }
    }

    /**
     * Checks the first button against the first pane's language code and the second button against
     * the saved code.
     */
    static void updateDownloadButtons(TranslationActivity activity) {
        View firstLanguageButton = activity.findViewById(R.id.btn_download_first_language);
        activity.updateDownloadButton(getDefaultLanguageCode(activity, activity.languages), firstLanguageButton);
        View secondLanguageButton = activity.findViewById(R.id.btn_download_second_language);
        activity.updateDownloadButton(getSavedLanguageCode(activity, activity.languages), secondLanguageButton);
    }

    /**
     * Hides the button when the model is already downloaded. It needs downloadedLanguages to hold
     * a value.
     */
    private void updateDownloadButton(String languageCode, final View downloadButton) {
        if (downloadedLanguages.getValue().contains(languageCode)) {
            downloadButton.setVisibility(View.GONE);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
        }
    }

}
