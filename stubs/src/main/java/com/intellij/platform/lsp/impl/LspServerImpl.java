// Stand-in for the host platform's LspServerImpl: a language server of a provider, with the capabilities it
// announced. The stand-in host starts no server, so its capabilities stay unset until one is handed in.
package com.intellij.platform.lsp.impl;

import com.intellij.platform.lsp.api.LspServer;
import com.intellij.platform.lsp.api.LspServerDescriptor;
import com.intellij.platform.lsp.api.LspServerSupportProvider;
import org.eclipse.lsp4j.CodeActionOptions;
import org.eclipse.lsp4j.ServerCapabilities;
import org.eclipse.lsp4j.jsonrpc.messages.Either;

import java.util.List;
import java.util.function.Predicate;

public class LspServerImpl implements LspServer {
  private final Class<? extends LspServerSupportProvider> providerClass;
  private final LspServerDescriptor descriptor;
  private volatile ServerCapabilities serverCapabilities;

  public LspServerImpl(Class<? extends LspServerSupportProvider> providerClass, LspServerDescriptor descriptor) {
    this.providerClass = providerClass;
    this.descriptor = descriptor;
  }

  @Override
  public LspServerDescriptor getDescriptor() { return descriptor; }

  @Override
  public Class<? extends LspServerSupportProvider> getProviderClass() { return providerClass; }

  public void setServerCapabilities(ServerCapabilities serverCapabilities) { this.serverCapabilities = serverCapabilities; }

  /** Whether the server offers code actions whose kinds (empty when it names none) pass the filter. */
  public boolean supportsCodeActions(Predicate<List<String>> kindsFilter) {
    Either<Boolean, CodeActionOptions> provider = serverCapabilities == null ? null : serverCapabilities.getCodeActionProvider();
    if (provider == null) return false;
    if (provider.isLeft()) return Boolean.TRUE.equals(provider.getLeft()) && kindsFilter.test(List.of());
    List<String> kinds = provider.getRight().getCodeActionKinds();
    return kindsFilter.test(kinds == null ? List.of() : kinds);
  }
}
