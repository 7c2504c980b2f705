// Stand-in for the host platform's LspServerImpl: a language server of a provider, with the capabilities it
// announced; started, it runs the descriptor's server process and is its client (lsp4j over the process's streams).
package com.intellij.platform.lsp.impl;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.api.LspServer;
import com.intellij.platform.lsp.api.LspServerDescriptor;
import com.intellij.platform.lsp.api.LspServerSupportProvider;
import org.eclipse.lsp4j.ClientCapabilities;
import org.eclipse.lsp4j.CodeActionOptions;
import org.eclipse.lsp4j.ConfigurationItem;
import org.eclipse.lsp4j.ConfigurationParams;
import org.eclipse.lsp4j.DidOpenTextDocumentParams;
import org.eclipse.lsp4j.InitializeParams;
import org.eclipse.lsp4j.InitializedParams;
import org.eclipse.lsp4j.MessageActionItem;
import org.eclipse.lsp4j.MessageParams;
import org.eclipse.lsp4j.PublishDiagnosticsParams;
import org.eclipse.lsp4j.RegistrationParams;
import org.eclipse.lsp4j.ServerCapabilities;
import org.eclipse.lsp4j.ShowMessageRequestParams;
import org.eclipse.lsp4j.TextDocumentItem;
import org.eclipse.lsp4j.WorkspaceFolder;
import org.eclipse.lsp4j.jsonrpc.Launcher;
import org.eclipse.lsp4j.jsonrpc.messages.Either;
import org.eclipse.lsp4j.launch.LSPLauncher;
import org.eclipse.lsp4j.services.LanguageClient;
import org.eclipse.lsp4j.services.LanguageServer;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class LspServerImpl implements LspServer {
  private static final Logger LOG = Logger.getInstance(LspServerImpl.class);
  private static final String DIAGNOSTICS_CACHE = "com.intellij.platform.lsp.impl.highlighting.LspDiagnosticsCache";
  private final Class<? extends LspServerSupportProvider> providerClass;
  private final LspServerDescriptor descriptor;
  private volatile ServerCapabilities serverCapabilities;
  /** The server once it has answered the initialize request: only then may it be told of files. */
  private final CompletableFuture<LanguageServer> initialized = new CompletableFuture<>();
  /** By the path of each file told open: done when the server publishes that file's diagnostics. */
  private final Map<String, CompletableFuture<Void>> published = new ConcurrentHashMap<>();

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
  public void start() throws ExecutionException {
    Process process = descriptor.startServerProcess().getProcess();
    Launcher<LanguageServer> launcher = LSPLauncher.createClientLauncher(new Client(), process.getInputStream(), process.getOutputStream());
    launcher.startListening();
    LanguageServer server = launcher.getRemoteProxy();
    InitializeParams params = new InitializeParams();
    params.setProcessId((int)ProcessHandle.current().pid());
    // No client capabilities are announced, unlike the platform's client, so a server may hold
    // back features that depend on them.
    params.setCapabilities(new ClientCapabilities());
    List<WorkspaceFolder> folders = new ArrayList<>();
    for (VirtualFile root : descriptor.getRoots()) folders.add(new WorkspaceFolder(root.toNioPath().toUri().toString(), root.getName()));
    params.setWorkspaceFolders(folders);
    server.initialize(params).thenAccept(result -> {
      serverCapabilities = result.getCapabilities();
      server.initialized(new InitializedParams());
      initialized.complete(server);
    });
  }

  /**
   * Tells the server that the file is open, with its text, once the server is initialized; the answer is done when
   * the server publishes the file's diagnostics.
   */
  public CompletableFuture<Void> didOpen(VirtualFile file) throws IOException {
    TextDocumentItem document = new TextDocumentItem(Path.of(descriptor.getFilePath(file)).toUri().toString(),
                                                     LspServerDescriptor.Companion.getLanguageId(file), 1,
                                                     new String(file.contentsToByteArray(), file.getCharset()));
    initialized.thenAccept(server -> server.getTextDocumentService().didOpen(new DidOpenTextDocumentParams(document)));
    return published.computeIfAbsent(file.getPath(), path -> new CompletableFuture<>());
  }

  /**
   * A method of the project's LSP diagnostics cache: the cache ships with the parts, built after the stand-ins, and its
   * methods are internal to its part, so the method is found by the start of its name.
   */
  public record DiagnosticsCache(Object cache, Method method) {
    public static DiagnosticsCache method(Project project, String name) {
      try {
        Object cache = project.getService(Class.forName(DIAGNOSTICS_CACHE, true, LspServerImpl.class.getClassLoader()));
        return new DiagnosticsCache(cache, Arrays.stream(cache.getClass().getMethods())
          .filter(method -> method.getName().startsWith(name)).findFirst().orElseThrow());
      }
      catch (ClassNotFoundException e) {
        throw new IllegalStateException(e);
      }
    }

    public Object call(Object... args) {
      try {
        return method.invoke(cache, args);
      }
      catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  /** The client side of the connection: what the server sends the host. */
  private final class Client implements LanguageClient {
    private final DiagnosticsCache diagnosticsReceived = DiagnosticsCache.method(descriptor.getProject(), "diagnosticsReceived");

    @Override
    public void publishDiagnostics(PublishDiagnosticsParams diagnostics) {
      VirtualFile file = descriptor.findFileByUri(diagnostics.getUri());
      diagnosticsReceived.call(file, diagnostics);
      if (file != null) published.computeIfAbsent(file.getPath(), path -> new CompletableFuture<>()).complete(null);
    }

    @Override
    public void telemetryEvent(Object object) { }

    /** Takes the server's registrations; the stand-in host watches no files or settings for it. */
    @Override
    public CompletableFuture<Void> registerCapability(RegistrationParams params) { return CompletableFuture.completedFuture(null); }

    @Override
    public void showMessage(MessageParams message) { LOG.info(descriptor.getPresentableName() + ": " + message.getMessage()); }

    @Override
    public CompletableFuture<MessageActionItem> showMessageRequest(ShowMessageRequestParams request) {
      // The request is only logged and no action is ever chosen, where the platform lets the user
      // pick one.
      showMessage(request);
      return CompletableFuture.completedFuture(null);
    }

    @Override
    public void logMessage(MessageParams message) { LOG.debug(descriptor.getPresentableName() + ": " + message.getMessage()); }

    @Override
    public CompletableFuture<List<Object>> configuration(ConfigurationParams configuration) {
      List<Object> values = new ArrayList<>();
      for (ConfigurationItem item : configuration.getItems()) values.add(descriptor.getWorkspaceConfiguration(item));
      return CompletableFuture.completedFuture(values);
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
