// Stand-in for the host platform's UastReferenceProvider: gives references to UAST elements of the supported types.
package com.intellij.psi;

import com.intellij.util.ProcessingContext;
import org.jetbrains.uast.UElement;

import java.util.List;

public abstract class UastReferenceProvider {
  private final List<Class<? extends UElement>> supportedUElementTypes;

  @SafeVarargs
  protected UastReferenceProvider(Class<? extends UElement>... supportedUElementTypes) {
    this.supportedUElementTypes = List.of(supportedUElementTypes);
  }

  public List<Class<? extends UElement>> getSupportedUElementTypes() { return supportedUElementTypes; }

  public abstract PsiReference[] getReferencesByElement(UElement element, ProcessingContext context);
}
