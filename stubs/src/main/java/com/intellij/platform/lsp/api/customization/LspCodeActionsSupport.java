// Stand-in for the host platform's LspCodeActionsSupport: whether the server's code actions become quick fixes and
// intentions.
package com.intellij.platform.lsp.api.customization;

public class LspCodeActionsSupport {
  public boolean getIntentionActionsSupport() { return true; }

  /** Whether the server's quick-fix code actions are offered on its diagnostics. */
  public boolean getQuickFixesSupport() { return true; }
}
