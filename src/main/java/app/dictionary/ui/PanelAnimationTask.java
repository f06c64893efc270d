/*
 * Shows the host fragment's fab, then sets the show-from-bottom and hide-to-bottom animations that
 * its later show and hide calls will use.
 */
package app.dictionary.ui;

import android.view.animation.AnimationUtils;

import com.mobtop.android.azerbaijani.R;

class PanelAnimationTask implements Runnable{
  final MainFragment host;

  PanelAnimationTask(MainFragment host) {
    this.host = host;
  }

  @Override
  public void run() {
    // Any exception is printed and swallowed, so this runnable never throws to its caller.
    try{
      host.fab.show(true);
      host.fab.setShowAnimation(AnimationUtils.loadAnimation(host.getActivity(), R.anim.show_from_bottom));
      host.fab.setHideAnimation(AnimationUtils.loadAnimation(host.getActivity(), R.anim.hide_to_bottom));
    }catch (Exception e) {
      e.printStackTrace();
    }
  }
}
