// Stand-in for the host platform's LspServerManager: the language servers running for a project. The stand-in host
// opens no files, so it starts none.
package com.intellij.platform.lsp.api;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LspServerManager {
  private static final Key<LspServerManager> KEY = Key.create("LspServerManager");
  private final List<LspServer> servers = new CopyOnWriteArrayList<>();

  public static synchronized LspServerManager getInstance(Project project) {
    LspServerManager manager = project.getUserData(KEY);
    if (manager == null) project.putUserData(KEY, manager = new LspServerManager());
    return manager;
  }

  public Collection<LspServer> getServersForProvider(Class<? extends LspServerSupportProvider> providerClass) {
    List<LspServer> result = new ArrayList<>();
    for (LspServer server : servers) if (server.getProviderClass() == providerClass) result.add(server);
    return result;
  }
}
