// Stand-in for the host platform's UastHintedVisitorAdapter: visits the PSI elements that convert to the hinted UAST
// types, with a UAST visitor.
package com.intellij.uast;

import com.intellij.lang.Language;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UastContextKt;
import org.jetbrains.uast.visitor.AbstractUastNonRecursiveVisitor;

public final class UastHintedVisitorAdapter extends PsiElementVisitor {
  private final AbstractUastNonRecursiveVisitor visitor;
  private final Class<? extends UElement>[] hints;

  private UastHintedVisitorAdapter(AbstractUastNonRecursiveVisitor visitor, Class<? extends UElement>[] hints) {
    this.visitor = visitor;
    this.hints = hints;
  }

  /**
   * Ignores language, unlike the platform, which skips languages without UAST.
   */
  public static PsiElementVisitor create(Language language, AbstractUastNonRecursiveVisitor visitor, Class<? extends UElement>[] hints) {
    return new UastHintedVisitorAdapter(visitor, hints);
  }

  @Override
  public void visitElement(PsiElement element) {
    UElement uElement = UastContextKt.toUElement(element);
    if (uElement == null) return;
    for (Class<? extends UElement> hint : hints) {
      if (hint.isInstance(uElement)) {
        uElement.accept(visitor);
        return;
      }
    }
  }
}
