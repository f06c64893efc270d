/*
 * Handles a tap on a search suggestion by hiding the keyboard, switching the popup back to its
 * non-focus window flags and showing the chosen word. Text from the first "=" onward is dropped
 * before the lookup.
 */
package app.overlay;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.solrivo.android.main.utility.Util;

class SuggestionClickListener implements android.widget.AdapterView.OnItemClickListener {
     final FloatingDictionaryPopup owner;
     final AutoCompleteTextView inputView;

      SuggestionClickListener(FloatingDictionaryPopup controller, AutoCompleteTextView edit) {
         owner = controller;
         inputView = edit;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
         try {
            Util.hideKeyboard(owner.context, inputView);
             owner.setWindowFlags(262152);
             owner.windowManager.updateViewLayout(owner.overlayView, owner.layoutParams);
             String word = owner.suggestionAdapter.getSuggestion(position);
             // For example "apple=fruit" is cut to "apple"; text without "=" is used whole.
             int sep = word.indexOf("=");
             if (sep != -1) {
                word = word.substring(0, sep);
            }
             owner.showWithText(word);
         } catch (Exception e2) {
            e2.printStackTrace();
        }
     }
 }
