// Stand-in for the host platform's LspServerWidgetItem: the widget item of one running language server.
package com.intellij.platform.lsp.api.lsWidget;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lang.lsWidget.LanguageServiceWidgetItem;
import com.intellij.platform.lsp.api.LspServer;

import javax.swing.Icon;

public class LspServerWidgetItem extends LanguageServiceWidgetItem {
  private final LspServer lspServer;
  private final VirtualFile currentFile;
  private final Icon icon;
  private final Class<? extends Configurable> settingsPageClass;

  public LspServerWidgetItem(LspServer lspServer, VirtualFile currentFile, Icon icon, Class<? extends Configurable> settingsPageClass) {
    this.lspServer = lspServer;
    this.currentFile = currentFile;
    this.icon = icon;
    this.settingsPageClass = settingsPageClass;
  }
}
