package callback;

import com.astuetz.PagerSlidingTabStrip;

/**
 * A screen whose tab strip its lists slide out of sight as they scroll.
 */
public interface QuickReturnCallback {
    PagerSlidingTabStrip getTabStrip();
}
