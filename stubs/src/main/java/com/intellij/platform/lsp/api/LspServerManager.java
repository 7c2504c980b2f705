// Stand-in for the host platform's LspServerManager: the language servers running for a project, started by a
// provider's starter when the host opens a file (the start's --open).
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

  /** The host's starter for this provider's servers: a descriptor's server starts once and runs for the project. */
  public synchronized void ensureServerStarted(Class<? extends LspServerSupportProvider> providerClass, LspServerDescriptor descriptor)
    throws com.intellij.execution.ExecutionException {
    for (LspServer server : getServersForProvider(providerClass)) {
      if (java.util.Arrays.equals(server.getDescriptor().getRoots(), descriptor.getRoots())) return;
    }
    com.intellij.platform.lsp.impl.LspServerImpl server = new com.intellij.platform.lsp.impl.LspServerImpl(providerClass, descriptor);
    server.start();
    servers.add(server);
  }

  public Collection<LspServer> getServersForProvider(Class<? extends LspServerSupportProvider> providerClass) {
    List<LspServer> result = new ArrayList<>();
    for (LspServer server : servers) if (server.getProviderClass() == providerClass) result.add(server);
    return result;
  }
}
