// Stand-in for the Kotlin plug-in's UAST parameter for the receiver of an extension function.
package org.jetbrains.uast.kotlin;

import com.intellij.psi.PsiType;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UParameter;

public class KotlinReceiverUParameter implements UParameter {
  private final PsiType type;
  private final UElement parent;

  public KotlinReceiverUParameter(PsiType type, UElement givenParent) {
    this.type = type;
    this.parent = givenParent;
  }

  @Override
  public PsiType getType() { return type; }

  @Override
  public UElement getUastParent() { return parent; }
}
