package app.dictionary.ui;

import android.view.View;

class ScrollToViewRunnable
  implements Runnable
{
  ScrollToViewRunnable(ScrollToSectionRunnable section, View child)
  {
    this.section = section;
    this.child = child;
  }
  
  public void run()
  {
    this.section.scrollView.setScrollY(this.child.getTop());
  }

  final View child;
  final ScrollToSectionRunnable section;
}
