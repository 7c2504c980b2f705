// Stand-in for the host platform's UAST UVariable.
package org.jetbrains.uast;

import com.intellij.psi.PsiType;

public interface UVariable extends UDeclaration {
  default String getName() { return null; }

  default PsiType getType() { return null; }

  default UExpression getUastInitializer() { return null; }
}
