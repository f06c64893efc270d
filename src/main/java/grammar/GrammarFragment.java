/*
 * Shows one grammar topic as an HTML page in a WebView. The chapter and section indices come from
 * the constructor or, after the system recreates the fragment, from the arguments read back in
 * onCreate; onCreateView uses them to pick a file name from GrammarData.topicFileNames. It reads
 * that asset, adding a shared header and footer for quiz pages, and swaps the style sheet for two
 * themes. It then loads the text into the WebView, with readStream turning each asset stream into
 * a UTF-8 string.
 */
package grammar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class GrammarFragment extends Fragment {
    View rootView;
    /**
     * Paths relative to the assets root; their contents go before and after a quiz page's own
     * HTML.
     */
    String         headerPath  = "grammar/my_quiz1.html";
    String         footerPath  = "grammar/my_quiz2.html";

    /**
     * With no constructor values or arguments, both stay 0, so the page shown is
     * topicFileNames[0][0].
     */
    int chapterIndex = 0, sectionIndex = 0;


    public GrammarFragment() {

    }

    @SuppressLint("ValidFragment")
    public GrammarFragment(int chapter, int section) {
        chapterIndex = chapter;
        sectionIndex = section;
        // kept as arguments, which the fragment recreated by the system gets back
        Bundle arguments = new Bundle();
        arguments.putInt("chapter", chapter);
        arguments.putInt("section", section);
        setArguments(arguments);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their current values, which are the constructor's or
        // the zero defaults.
        if (getArguments() != null) {
            chapterIndex = getArguments().getInt("chapter");
            sectionIndex = getArguments().getInt("section");
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView mWebView;
        try {
            // Returning null after a failed inflate leaves the fragment with no view and skips all
            // WebView setup.
            rootView = inflater.inflate(R.layout.grammar_web_view, container, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        mWebView = rootView.findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(true);
        settings.setDefaultFontSize(Defaults.getFontSize(getActivity()));

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Only images fetched over the network are blocked; images referenced under the local
        // asset folder still load.
        settings.setBlockNetworkImage(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setGeolocationEnabled(false);

        settings.setNeedInitialFocus(false);
        settings.setSaveFormData(false);

        // For example, chapter 1 and section 2 with the file name "x" give "grammar/x.html". An
        // index outside the array throws, and nothing here catches it.
        String fileUrl = "grammar/" + GrammarData.topicFileNames[chapterIndex][sectionIndex] + ".html";
        AssetManager assetManager = getActivity().getBaseContext().getAssets();
        String assetData = "";
        try {
            InputStream inStream;

            // The "grammar/" prefix never matches, so only the topic file name decides whether the
            // page is wrapped.
            if (fileUrl.contains("quiz")) {
                // quiz pages are wrapped between a shared header and footer
                inStream = assetManager.open(headerPath, AssetManager.ACCESS_BUFFER);
                assetData = readStream(inStream);
                inStream = assetManager.open(fileUrl, AssetManager.ACCESS_BUFFER);
                assetData += readStream(inStream);
                inStream = assetManager.open(footerPath, AssetManager.ACCESS_BUFFER);
                assetData += readStream(inStream);
            } else {
                inStream = assetManager.open(fileUrl, AssetManager.ACCESS_BUFFER);
                assetData = readStream(inStream);
                inStream.close();
            }

            // themes 13 and 14 use the black style sheet
            int themeIndex = Util.getThemeIndex(getActivity());
            if ((themeIndex == 13) || (themeIndex == 14)) {
                // This runs on the combined text, so links in the header and footer are swapped as
                // well as those in the page.
                assetData = assetData.replaceAll("my_style_sheet.css", "my_black_style_sheet.css");
            }
            // The asset base URL lets relative links, such as the style sheet, resolve inside
            // assets/grammar.
            mWebView.loadDataWithBaseURL("file:///android_asset/grammar/", assetData, "text/html", "UTF-8", null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // init Chapter View
        TextView content = new TextView(getActivity());
        content.setGravity(Gravity.CENTER);
        content.setTextColor(Color.RED);
        content.setText("Inflate layout for the Page:" + chapterIndex + " index:" + sectionIndex);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Returns "" for a null stream. A read error stops the loop, and the characters read so far
     * are still returned. Closing the reader also closes the stream passed in.
     */
    public static String readStream(InputStream inStream) {
        if (inStream == null) {
            return "";
        }

        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        BufferedReader reader = null;
        int chars_read = 0;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(inStream, "UTF-8"));
            // The stream is read in chunks of up to 1024 characters. Only the count actually read
            // is written, so a short last chunk adds no stale buffer contents.
            while ((chars_read = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, chars_read);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return writer.toString();
    }
}
