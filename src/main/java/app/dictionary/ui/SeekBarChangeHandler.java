/*
 * Saves each new seek bar position in preferences, then has the display settings screen update its
 * text-size preview and apply the sizes at once.
 */
package app.dictionary.ui;

import android.widget.SeekBar;

import com.solrivo.android.main.utility.PreferenceStore;

class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener{
    final DisplaySettingsFragment owner;
    SeekBarChangeHandler(DisplaySettingsFragment owner){
        this.owner=owner;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int i, final boolean b) {
        // Saved on every change, whether or not the user made it.
        PreferenceStore.putInt(owner.getActivity(), "b50",i);
        owner.updateTextSizePreview(i);
        owner.applyTextSizes();

    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}


};
