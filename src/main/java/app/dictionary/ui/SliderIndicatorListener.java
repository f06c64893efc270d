/*
 * Responds to slider moves in a BackgroundFeaturesFragment by updating the alpha of an indicator
 * image and saving the new value.
 */
package app.dictionary.ui;

import android.widget.ImageView;

import com.mobtop.android.azerbaijani.R;
import com.rey.material.widget.Slider;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

class SliderIndicatorListener implements Slider.OnPositionChangeListener {
  final BackgroundFeaturesFragment fragment;

  SliderIndicatorListener(BackgroundFeaturesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue){
    // The indicator is looked up again on every change, so rootView must already be inflated; only
    // newValue is used.
    ImageView indicator = (ImageView) fragment.rootView.findViewById(R.id.image_indicator);
    Util.setImageWithAlpha(fragment.getActivity(), indicator, newValue);
    // The value is saved under "a1" whatever fromUser is, so a slider moved by code also
    // overwrites the stored value.
    PreferenceStore.putInt(fragment.getActivity(), "a1", newValue);
  }
}
