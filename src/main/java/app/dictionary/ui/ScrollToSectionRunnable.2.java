package app.dictionary.ui;

import android.view.View;

import com.mobtop.android.azerbaijani.R;

class ScrollToSectionRunnable
  implements Runnable
{
  ScrollToSectionRunnable(DisplaySettingsFragment fragment, int sectionId, View scrollView)
  {
    this.fragment = fragment;
    this.sectionId = sectionId;
    this.scrollView = scrollView;
  }
  
  public void run()
  {
    // map the section number to the settings layout to scroll to
    int i = this.sectionId;
    int j;
    if (i != 11) {
      if (i == 1) {
        j = R.id.layout_inapp_keyboard;
      } else if (i == 2) {
        j = R.id.parts_speech_layout_right;
      } else if (i == 3) {
        j = R.id.custom_animation_setting;
      } else if (i == 4) {
        j = R.id.exit_warning;
      } else if (i == 5) {
        j = R.id.layout_keyboard_startup;
      } else if ((i == 7) || (i == 8)) {
        j = R.id.layout_fixed_search_layout;
      } else if (i == 9) {
        j = R.id.layout_bottom_fab;
      } else if (i == 10) {
        j = R.id.layout_always_screen_on;
      } else if ((i != 11) && (i != 12) && (i != 13) && (i != 14) && (i != 15) && (i != 16))
      {
        if (i == 17) {
          j = R.id.layout_screen_rotation;
        } else if (i == 24) {
          j = R.id.layout_parts_of_speech;
        } else if (i == 25) {
          j = R.id.layout_english;
        } else if (i == 26) {
          j = R.id.layout_grouped_synonym;
        } else if (i == 27) {
          j = R.id.layout_grouped_antonym;
        } else {
          j = 0;
        }
      } else {
        j = R.id.home_setting_layout;
      }
    } else {
      j = R.id.home_setting_layout;
    }
    View view = this.fragment.rootView.findViewById(j);
    if (view == null) {
      return;
    }
    view.post(new ScrollToViewRunnable(this, view));
  }

  final DisplaySettingsFragment fragment;
  final View scrollView;
  final int sectionId;
}
