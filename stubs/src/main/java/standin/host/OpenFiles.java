// Stand-in host: opens files of the project (the start's --open FILE) as an editor does for the language servers:
// each registered server support provider may start its servers for the file, every running server that supports
// the file is told it is open, and the diagnostics that the project's LSP diagnostics cache then holds are printed.
package standin.host;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.api.LspServer;
import com.intellij.platform.lsp.api.LspServerManager;
import com.intellij.platform.lsp.api.LspServerSupportProvider;
import com.intellij.platform.lsp.impl.LspServerImpl;
import org.eclipse.lsp4j.Diagnostic;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class OpenFiles {
  private static final String SUPPORT_PROVIDERS = "com.intellij.platform.lsp.serverSupportProvider";
  /** How long the start waits for the servers to publish the opened files' diagnostics. */
  private static final long WAIT_SECONDS = 30;

  private OpenFiles() { }

  /** Opens the files (paths from the project folder) and prints the diagnostics held for each; returns the exit code. */
  public static int open(Project project, List<String> paths, PrintStream out) {
    try {
      return openAll(project, paths, out);
    }
    catch (IOException | ReflectiveOperationException e) {
      out.println("opening failed: " + e);
      return 1;
    }
  }

  private static int openAll(Project project, List<String> paths, PrintStream out) throws IOException, ReflectiveOperationException {
    LspServerManager manager = LspServerManager.getInstance(project);
    List<VirtualFile> files = new ArrayList<>();
    List<CompletableFuture<Void>> published = new ArrayList<>();
    for (String path : paths) {
      VirtualFile file = LocalFileSystem.getInstance().findFileByNioFile(Path.of(project.getBasePath()).resolve(path));
      if (file == null || file.isDirectory()) {
        out.println("no file " + path);
        return 2;
      }
      List<String> servers = new ArrayList<>();
      for (Object extension : Extensions.get(SUPPORT_PROVIDERS)) {
        LspServerSupportProvider provider = (LspServerSupportProvider)extension;
        provider.fileOpened(project, file, descriptor -> {
          try {
            manager.ensureServerStarted(provider.getClass(), descriptor);
          }
          catch (ExecutionException e) {
            out.println(descriptor.getPresentableName() + " did not start: " + e.getMessage());
          }
        });
        for (LspServer server : manager.getServersForProvider(provider.getClass())) {
          if (!server.getDescriptor().isSupportedFile(file)) continue;
          published.add(((LspServerImpl)server).didOpen(file));
          servers.add(server.getDescriptor().getPresentableName());
        }
      }
      out.println("opened " + file.getPath() + (servers.isEmpty() ? ": no language server takes it" : " in " + String.join(", ", servers)));
      files.add(file);
    }
    try {
      CompletableFuture.allOf(published.toArray(CompletableFuture[]::new)).get(WAIT_SECONDS, TimeUnit.SECONDS);
    }
    catch (TimeoutException | java.util.concurrent.ExecutionException e) {
      out.println("not every server published its diagnostics within " + WAIT_SECONDS + " s");
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    LspServerImpl.DiagnosticsCache getDiagnostics = LspServerImpl.DiagnosticsCache.method(project, "getDiagnostics");
    for (VirtualFile file : files) {
      List<?> held = (List<?>)getDiagnostics.call(file);
      if (held.isEmpty()) out.println(file.getPath() + ": no diagnostics");
      for (Object each : held) {
        Diagnostic diagnostic = (Diagnostic)each.getClass().getMethod("getDiagnostic").invoke(each);
        out.println(file.getPath() + ":" + (diagnostic.getRange().getStart().getLine() + 1) + ":" +
                    (diagnostic.getRange().getStart().getCharacter() + 1) + ": " +
                    (diagnostic.getSeverity() == null ? "" : diagnostic.getSeverity().name().toLowerCase() + ": ") + diagnostic.getMessage());
      }
    }
    return 0;
  }
}
