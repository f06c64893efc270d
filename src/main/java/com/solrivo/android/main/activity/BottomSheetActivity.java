package com.solrivo.android.main.activity;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.azerbaijani.R;

import dialog.BottomSheetDialog;
import com.solrivo.android.main.utility.Util;

/**
 * The base of the app's main screens (DBhandlerActivityActivity and the screens built on it):
 * one bottom sheet at a time, shown from a layout, and the hooks the screens fill in.
 */
public abstract class BottomSheetActivity extends AppCompatActivity {

    /** The bottom sheet on screen, null when none is. */
    protected BottomSheetDialog bottomSheetDialog;

    /** The content of the bottom sheet (or of a dialog a screen builds), null when none is shown. */
    protected View sheetContentView;

    /**
     * Shows a bottom sheet with the layout, in place of the one on screen, and returns its
     * content (also kept in sheetContentView). onSheetDismissed is called when it goes.
     */
    protected View inflateSheet(int layout) {
        dismissSheet();
        View view = LayoutInflater.from(this).inflate(layout, null);
        Util.leaveTouchToRows(view);
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.Material_App_BottomSheetDialog);
        dialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContent(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dismissed) {
                // a sheet shown in its place since then stays
                if (bottomSheetDialog == null || bottomSheetDialog == dialog) {
                    bottomSheetDialog = null;
                    onSheetDismissed();
                }
            }
        });
        bottomSheetDialog = dialog;
        sheetContentView = view;
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Closes the bottom sheet; false when none was shown.
     */
    protected boolean dismissSheet() {
        BottomSheetDialog dialog = bottomSheetDialog;
        if (dialog == null) {
            return false;
        }
        bottomSheetDialog = null;
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Shows a sheet field's clear button while the field holds text, hides it when it is empty.
     */
    protected void setTextOrHide(CharSequence text, View view) {
        view.setVisibility(text == null || text.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /** Called when the bottom sheet has gone. */
    protected void onSheetDismissed() {
    }

    /** Builds the screen once its data is ready (see DBhandlerActivityActivity.reloadData). */
    public void initializeViews() {
    }

    /** Shows the dialog of the code (see DBhandlerActivityActivity.requestAction). */
    public void showOptionDialog(int id) {
    }

    /** Shows the screen's content again. */
    protected void refreshContent() {
    }

    /** Loads the words of a category or list. */
    protected void loadCategory(String category, boolean flag) {
    }

    /** The search button of the word sheet: looks the word (the view's tag) up. */
    public void onSheetSearchClick(View view) {
        dismissSheet();
    }

    protected void searchWord(String word, boolean fromSearch) {
    }

    protected void closeSearchIfOpen() {
    }

    protected void refreshHomeCards() {
    }

    protected void onHomeDataChanged() {
    }

    protected void onHomeSettingsChanged() {
    }

    protected void onHomeContentChanged() {
    }

    /** The text of the page on screen, null when it has none. */
    protected String getPageText() {
        return null;
    }

    /** Called when the speech of a word has ended. */
    protected void onSpeechEnd() {
    }
}
