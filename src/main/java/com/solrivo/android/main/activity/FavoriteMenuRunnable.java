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
		popMenuItem.c(check.activity);
		popMenuItem.b().inflate(R.menu.history_item, popMenuItem.a());
		if (check.activity.tabs.selectedTab() == DictionaryActivity.favoriteTab) {
			popMenuItem.a().removeItem(R.id.add_favorites);
			popMenuItem.a().removeItem(R.id.del_history);
		}
		if (check.activity.tabs.selectedTab() != DictionaryActivity.favoriteTab) {
			if(favorite){
				popMenuItem.a().removeItem(R.id.add_favorites);
			} else {
				popMenuItem.a().removeItem(R.id.del_favorites);
			}
		}
		popMenuItem.a().findItem(R.id.add_update).setTitle(check.activity.getString(R.string.add_own_word));
		if (check.activity.tabs.selectedTab() == DictionaryActivity.wordsTab) {
			popMenuItem.a().findItem(R.id.del_history).setTitle("Delete Text");
		}else if (check.activity.tabs.selectedTab() == DictionaryActivity.logTab) {
			popMenuItem.a().findItem(R.id.del_history).setTitle("Delete Log");
		}
		try {
			popMenuItem.d();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
