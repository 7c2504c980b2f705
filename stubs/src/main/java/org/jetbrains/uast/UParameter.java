// Stand-in for the host platform's UAST UParameter: a parameter of a method or lambda.
package org.jetbrains.uast;

import com.intellij.psi.PsiType;

public interface UParameter extends UVariable {
  default String getName() { return null; }

  default PsiType getType() { return null; }
}
