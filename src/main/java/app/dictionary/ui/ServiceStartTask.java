package app.dictionary.ui;

import com.solrivo.android.main.utility.WordHistoryNavigator;

class ServiceStartTask implements Runnable{
  final MainFragment host;

  ServiceStartTask(MainFragment host){
    this.host = host;
  }

  @Override
  public void run() {
    if (host.h() == null) return;
    if (host.h() != null) WordHistoryNavigator.getInstance().loadHistory();
  }
}
