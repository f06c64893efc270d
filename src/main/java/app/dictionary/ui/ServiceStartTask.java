/*
 * Asks the WordHistoryNavigator singleton to load its history, but only while the host fragment is
 * attached to an activity.
 */
package app.dictionary.ui;

import com.solrivo.android.main.utility.WordHistoryNavigator;

class ServiceStartTask implements Runnable{
  final MainFragment host;

  ServiceStartTask(MainFragment host){
    this.host = host;
  }

  @Override
  public void run() {
    if (host.getActivity() == null) return;
    if (host.getActivity() != null) WordHistoryNavigator.getInstance().loadHistory();
  }
}
