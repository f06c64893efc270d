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
    try{
      host.fab.F(true);
      host.fab.D(AnimationUtils.loadAnimation(host.h(), R.anim.show_from_bottom));
      host.fab.A(AnimationUtils.loadAnimation(host.h(), R.anim.hide_to_bottom));
    }catch (Exception e) {
      e.printStackTrace();
    }
  }
}
