package com.solrivo.android.main.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import database.WordDatabase;

/**
 * Translate movie subtitle: the user picks a subtitle (or any text) file; a copy is written
 * to the Subtitles folder in which every text line is followed by a line with the dictionary
 * meanings of its words (cue numbers and timings are copied as they are). The progress shows
 * in updatedText; when the copy is done it can be shared or opened. The count shows how many
 * such copies there are.
 */
public class ActivitySubtitle extends AppCompatActivity {

    static final int PICK_FILE = 1;
    /** The FileProvider that hands the copies to other apps. */
    static final String AUTHORITY = "com.mobtop.android.azerbaijani.fileprovider";
    private static final Pattern WORD = Pattern.compile("[\\p{L}']+");

    View shareFileLayout;
    TextView updatedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtitle);
        shareFileLayout = findViewById(R.id.share_file_layout);
        updatedText = (TextView) findViewById(R.id.updated_text);
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new BackupCountRunnable(ActivitySubtitle.this, countCopies()));
            }
        }).start();
    }

    /** Where the copies are written. */
    File getOutputFolder() {
        File base = getExternalFilesDir(null);
        File folder = new File(base == null ? getFilesDir() : base, "Subtitles");
        folder.mkdirs();
        return folder;
    }

    int countCopies() {
        File[] files = getOutputFolder().listFiles();
        return files == null ? 0 : files.length;
    }

    /** Choose subtitle file: the system's file picker. */
    public void onChooseFileClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, PICK_FILE);
        } catch (ActivityNotFoundException e) {
            Util.showToast(this, "No app to choose a file with", Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            final Uri uri = data.getData();
            shareFileLayout.setVisibility(View.GONE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    writeCopy(uri);
                }
            }).start();
        }
    }

    /** Writes the copy with the meanings of the file at uri, telling the progress (off the UI thread). */
    void writeCopy(Uri uri) {
        File output = new File(getOutputFolder(), copyName(new File(displayName(uri)).getName()));
        List<String> lines = new ArrayList<>();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new SubtitleTextRunnable(this, "Could not read the file"));
            return;
        }
        WordDatabase database = Util.openWordDatabase(this);
        int annotated = 0;
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(output), StandardCharsets.UTF_8)) {
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i);
                if (i == 0 && line.startsWith("\uFEFF")) {
                    line = line.substring(1);
                }
                writer.write(line);
                writer.write("\n");
                String meanings = isTextLine(line) ? findMeanings(line, database) : "";
                if (!meanings.isEmpty()) {
                    writer.write(meanings);
                    writer.write("\n");
                    annotated++;
                }
                runOnUiThread(new SubtitleTextRunnable(this, "Line " + (i + 1) + " of " + lines.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new SubtitleTextRunnable(this, "Could not write " + output.getPath()));
            return;
        }
        runOnUiThread(new SubtitleTextRunnable(this, "Meanings added to " + annotated + " of " + lines.size()
                + " lines.\nSaved to " + output.getPath()));
        runOnUiThread(new SubtitleShareTagRunnable(this, output.getPath()));
        runOnUiThread(new SubtitleVisibilityTask(this, View.VISIBLE));
        runOnUiThread(new BackupCountRunnable(this, countCopies()));
    }

    /** The file name the picker gives for uri (its last path part when it gives none). */
    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
            // a file: uri has no columns
        }
        String name = uri.getLastPathSegment();
        return name == null ? "subtitle.srt" : name;
    }

    /** "movie.srt" gives "movie_meanings.srt". */
    static String copyName(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) + "_meanings" + name.substring(dot) : name + "_meanings.srt";
    }

    /** A line of text: not empty, not a cue number, not a timing ("00:00:01,000 --> ..."). */
    static boolean isTextLine(String line) {
        String text = line.trim();
        return !text.isEmpty() && !text.matches("\\d+") && !text.contains("-->");
    }

    /** "word: meaning; word: meaning" for the words of the line that the dictionary has (tags aside). */
    static String findMeanings(String line, WordDatabase database) {
        if (database == null) {
            return "";
        }
        Set<String> words = new LinkedHashSet<>();
        Matcher matcher = WORD.matcher(line.replaceAll("<[^>]*>", " "));
        while (matcher.find()) {
            words.add(matcher.group().toUpperCase(Locale.US));
        }
        if (words.isEmpty()) {
            return "";
        }
        StringBuilder sql = new StringBuilder("select equi, word, meaning from words where equi in (");
        String separator = "";
        for (String word : words) {
            sql.append(separator).append("'");
            TextAppender.appendText(word, sql, "'");
            separator = ",";
        }
        sql.append(")");
        Map<String, String> found = new LinkedHashMap<>();
        try (Cursor cursor = database.rawQuery(sql.toString())) {
            while (cursor.moveToNext()) {
                found.put(cursor.getString(0), cursor.getString(1) + ": " + cursor.getString(2));
            }
        }
        StringBuilder meanings = new StringBuilder();
        for (String word : words) {
            String meaning = found.get(word);
            if (meaning != null) {
                meanings.append(meanings.length() == 0 ? "" : "; ").append(meaning);
            }
        }
        return meanings.toString();
    }

    private Uri fileUri(View view) {
        return FileProvider.getUriForFile(this, AUTHORITY, new File((String) view.getTag()));
    }

    /** Share: hands the new file to an app the user picks. */
    public void onShareClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, fileUri(view));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share subtitle"));
    }

    /** Open: shows the new file in an app that views text. */
    public void onOpenClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri(view), "text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Util.showToast(this, "No app to open the file with", Toast.LENGTH_LONG);
        }
    }
}
