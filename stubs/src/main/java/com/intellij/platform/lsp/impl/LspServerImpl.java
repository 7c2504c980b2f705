// Stand-in for the host platform's LspServerImpl: a language server of a provider, with the capabilities it
// announced; started, it runs the descriptor's server process and is its client (lsp4j over the process's streams).
package com.intellij.platform.lsp.impl;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.api.LspServer;
import com.intellij.platform.lsp.api.LspServerDescriptor;
import com.intellij.platform.lsp.api.LspServerSupportProvider;
import org.eclipse.lsp4j.CodeActionOptions;
import org.eclipse.lsp4j.ServerCapabilities;
import org.eclipse.lsp4j.jsonrpc.messages.Either;

import java.util.List;
import java.util.function.Predicate;

public class LspServerImpl implements LspServer {
  private static final com.intellij.openapi.diagnostic.Logger LOG = com.intellij.openapi.diagnostic.Logger.getInstance(LspServerImpl.class);
  private static final String DIAGNOSTICS_CACHE = "com.intellij.platform.lsp.impl.highlighting.LspDiagnosticsCache";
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

  /**
   * Starts the descriptor's server and connects to it as its client: initializes it for the descriptor's roots and
   * hands the diagnostics it publishes on to the project's LSP diagnostics cache, as the host does.
   */
  public void start() throws com.intellij.execution.ExecutionException {
    Process process = descriptor.startServerProcess().getProcess();
    org.eclipse.lsp4j.jsonrpc.Launcher<org.eclipse.lsp4j.services.LanguageServer> launcher =
      org.eclipse.lsp4j.launch.LSPLauncher.createClientLauncher(new Client(), process.getInputStream(), process.getOutputStream());
    launcher.startListening();
    org.eclipse.lsp4j.services.LanguageServer server = launcher.getRemoteProxy();
    org.eclipse.lsp4j.InitializeParams params = new org.eclipse.lsp4j.InitializeParams();
    params.setProcessId((int)ProcessHandle.current().pid());
    params.setCapabilities(new org.eclipse.lsp4j.ClientCapabilities());
    List<org.eclipse.lsp4j.WorkspaceFolder> folders = new java.util.ArrayList<>();
    for (VirtualFile root : descriptor.getRoots()) folders.add(new org.eclipse.lsp4j.WorkspaceFolder(root.toNioPath().toUri().toString(), root.getName()));
    params.setWorkspaceFolders(folders);
    server.initialize(params).thenAccept(result -> {
      serverCapabilities = result.getCapabilities();
      server.initialized(new org.eclipse.lsp4j.InitializedParams());
    });
  }

  /** The client side of the connection: what the server sends the host. */
  private final class Client implements org.eclipse.lsp4j.services.LanguageClient {
    @Override
    public void publishDiagnostics(org.eclipse.lsp4j.PublishDiagnosticsParams diagnostics) {
      try {
        // the cache ships with the parts, built after the stand-ins, and takes them through a method internal to its part
        Object cache = descriptor.getProject().getService(Class.forName(DIAGNOSTICS_CACHE, true, getClass().getClassLoader()));
        for (java.lang.reflect.Method method : cache.getClass().getMethods()) {
          if (method.getName().startsWith("diagnosticsReceived")) method.invoke(cache, descriptor.findFileByUri(diagnostics.getUri()), diagnostics);
        }
      }
      catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }

    @Override
    public void telemetryEvent(Object object) { }

    @Override
    public void showMessage(org.eclipse.lsp4j.MessageParams message) { LOG.info(descriptor.getPresentableName() + ": " + message.getMessage()); }

    @Override
    public java.util.concurrent.CompletableFuture<org.eclipse.lsp4j.MessageActionItem> showMessageRequest(org.eclipse.lsp4j.ShowMessageRequestParams request) {
      showMessage(request);
      return java.util.concurrent.CompletableFuture.completedFuture(null);
    }

    @Override
    public void logMessage(org.eclipse.lsp4j.MessageParams message) { LOG.debug(descriptor.getPresentableName() + ": " + message.getMessage()); }

    @Override
    public java.util.concurrent.CompletableFuture<List<Object>> configuration(org.eclipse.lsp4j.ConfigurationParams configuration) {
      List<Object> values = new java.util.ArrayList<>();
      for (org.eclipse.lsp4j.ConfigurationItem item : configuration.getItems()) values.add(descriptor.getWorkspaceConfiguration(item));
      return java.util.concurrent.CompletableFuture.completedFuture(values);
    }
  }

  /** Whether the server offers code actions whose kinds (empty when it names none) pass the filter. */
  public boolean supportsCodeActions(Predicate<List<String>> kindsFilter) {
    Either<Boolean, CodeActionOptions> provider = serverCapabilities == null ? null : serverCapabilities.getCodeActionProvider();
    if (provider == null) return false;
    if (provider.isLeft()) return Boolean.TRUE.equals(provider.getLeft()) && kindsFilter.test(List.of());
    List<String> kinds = provider.getRight().getCodeActionKinds();
    return kindsFilter.test(kinds == null ? List.of() : kinds);
  }
}
