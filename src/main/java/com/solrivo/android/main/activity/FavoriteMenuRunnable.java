/*
 * Builds and shows the popup menu for a list item, removing entries by current tab and favorite
 * state and relabelling entries per tab.
 */
package com.solrivo.android.main.activity;

import androidx.appcompat.widget.PopupMenu;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

class FavoriteMenuRunnable implements Runnable {
	final FavoriteCheckRunnable check;
	final boolean favorite;
	FavoriteMenuRunnable(FavoriteCheckRunnable check, boolean favorite) {this.check = check; this.favorite = favorite;}

	@Override
	public void run() {
		PopupMenu popMenuItem = Util.createPopupMenu(check.activity, check.anchor);
		popMenuItem.setOnMenuItemClickListener(check.activity);
		popMenuItem.getMenuInflater().inflate(R.menu.history_item, popMenuItem.getMenu());
		// On the favorites tab both the add-favorite and delete-history entries go, so only
		// removal from favorites remains.
		if (check.activity.viewPager.getCurrentItem() == DictionaryActivity.favoriteTab) {
			popMenuItem.getMenu().removeItem(R.id.add_favorites);
			popMenuItem.getMenu().removeItem(R.id.del_history);
		}
		// On any other tab exactly one favorite toggle stays: remove if the word is already a
		// favorite, add otherwise.
		if (check.activity.viewPager.getCurrentItem() != DictionaryActivity.favoriteTab) {
			if(favorite){
				popMenuItem.getMenu().removeItem(R.id.add_favorites);
			} else {
				popMenuItem.getMenu().removeItem(R.id.del_favorites);
			}
		}
		popMenuItem.getMenu().findItem(R.id.add_update).setTitle(check.activity.getString(R.string.add_own_word));
		// The delete entry is relabelled to match what the words and log tabs hold.
		if (check.activity.viewPager.getCurrentItem() == DictionaryActivity.wordsTab) {
			popMenuItem.getMenu().findItem(R.id.del_history).setTitle("Delete Text");
		}else if (check.activity.viewPager.getCurrentItem() == DictionaryActivity.logTab) {
			popMenuItem.getMenu().findItem(R.id.del_history).setTitle("Delete Log");
		}
		// If show() fails, the error is logged and no menu appears.
		try {
			popMenuItem.show();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
