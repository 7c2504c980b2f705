// Stand-in for the host platform's SearchRequestCollector: collects the searches of one session until they are run together.
package com.intellij.psi.search;

import java.util.ArrayList;
import java.util.List;

public final class SearchRequestCollector {
  private final SearchSession session;
  private final List<Runnable> requests = new ArrayList<>();

  public SearchRequestCollector(SearchSession session) { this.session = session; }

  public SearchSession getSearchSession() { return session; }

  public synchronized void searchQuery(Runnable request) { requests.add(request); }

  /** Takes the collected requests, leaving none. */
  public synchronized List<Runnable> takeRequests() {
    List<Runnable> taken = new ArrayList<>(requests);
    requests.clear();
    return taken;
  }
}
