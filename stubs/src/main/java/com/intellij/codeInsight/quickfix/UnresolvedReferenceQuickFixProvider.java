// Stand-in for the host platform's UnresolvedReferenceQuickFixProvider (extension point unresolvedReferenceQuickFixProvider):
// adds quick fixes to unresolved references of its class.
package com.intellij.codeInsight.quickfix;

import com.intellij.codeInsight.daemon.QuickFixActionRegistrar;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiReference;

public abstract class UnresolvedReferenceQuickFixProvider<T extends PsiReference> {
  public static final ExtensionPointName<UnresolvedReferenceQuickFixProvider<?>> EP_NAME =
    ExtensionPointName.create("com.intellij.codeInsight.unresolvedReferenceQuickFixProvider");

  public abstract void registerFixes(T ref, QuickFixActionRegistrar registrar);

  public abstract Class<T> getReferenceClass();
}
