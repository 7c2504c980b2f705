// Stand-in for the host platform's LspServerSupportProvider: starts language servers for opened files and gives the
// language services widget its items.
package com.intellij.platform.lsp.api;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lang.lsWidget.LanguageServiceWidgetItem;
import com.intellij.platform.lsp.api.lsWidget.LspServerWidgetItem;

import java.util.ArrayList;
import java.util.List;

public interface LspServerSupportProvider {
  void fileOpened(Project project, VirtualFile file, LspServerStarter serverStarter);

  /** One item for each running server of this provider. */
  default List<LanguageServiceWidgetItem> createLspWidgetItems(Project project, VirtualFile currentFile) {
    List<LanguageServiceWidgetItem> items = new ArrayList<>();
    for (LspServer server : LspServerManager.getInstance(project).getServersForProvider(getClass())) {
      items.add(createLspServerWidgetItem(server, currentFile));
    }
    return items;
  }

  default LspServerWidgetItem createLspServerWidgetItem(LspServer lspServer, VirtualFile currentFile) {
    return new LspServerWidgetItem(lspServer, currentFile, null, null);
  }

  interface LspServerStarter {
    void ensureServerStarted(LspServerDescriptor descriptor);
  }
}
