// Stand-in for the host platform's PsiJavaModule: a module-info declaration.
package com.intellij.psi;

import java.util.List;

public interface PsiJavaModule extends PsiModifierListOwner {
  String MODULE_INFO_FILE = "module-info.java";

  default String getName() { return null; }

  default Iterable<PsiRequiresStatement> getRequires() { return List.of(); }

  default Iterable<PsiPackageAccessibilityStatement> getExports() { return List.of(); }
}
