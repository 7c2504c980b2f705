// Stand-in for the host platform's LspServer: a running language server.
package com.intellij.platform.lsp.api;

public interface LspServer {
  LspServerDescriptor getDescriptor();

  Class<? extends LspServerSupportProvider> getProviderClass();
}
