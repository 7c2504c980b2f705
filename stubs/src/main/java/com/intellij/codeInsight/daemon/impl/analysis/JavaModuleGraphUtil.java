// Stand-in for the host platform's JavaModuleGraphUtil.
package com.intellij.codeInsight.daemon.impl.analysis;

import com.intellij.psi.PsiJavaModule;
import com.intellij.psi.PsiRequiresStatement;

import java.util.LinkedHashSet;
import java.util.Set;

public final class JavaModuleGraphUtil {
  private JavaModuleGraphUtil() { }

  /** Every module the module requires, directly or through the modules it requires. */
  public static Set<PsiJavaModule> getAllDependencies(PsiJavaModule source) {
    Set<PsiJavaModule> result = new LinkedHashSet<>();
    collect(source, result);
    return result;
  }

  private static void collect(PsiJavaModule module, Set<PsiJavaModule> result) {
    for (PsiRequiresStatement statement : module.getRequires()) {
      PsiJavaModule dependency = statement.resolve();
      if (dependency != null && result.add(dependency)) collect(dependency, result);
    }
  }
}
