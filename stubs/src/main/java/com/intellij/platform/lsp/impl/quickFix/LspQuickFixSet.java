// Stand-in for the host platform's LspQuickFixSet: the quick fixes a language server offers for a diagnostic. The
// stand-in host talks to no running server, so it has no code actions to turn into fixes.
package com.intellij.platform.lsp.impl.quickFix;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.impl.LspServerImpl;
import org.eclipse.lsp4j.Diagnostic;

import java.util.List;

public class LspQuickFixSet {
  private final List<IntentionAction> quickFixes = List.of();

  public LspQuickFixSet(LspServerImpl lspServer, VirtualFile file, Diagnostic diagnostic) { }

  public List<IntentionAction> getQuickFixes() { return quickFixes; }
}
