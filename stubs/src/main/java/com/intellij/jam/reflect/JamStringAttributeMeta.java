// Stand-in for the host platform's JamStringAttributeMeta: a string attribute read through a converter.
package com.intellij.jam.reflect;

import com.intellij.jam.JamConverter;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.psi.PsiAnnotation;

public abstract class JamStringAttributeMeta<T, JamType> extends JamAttributeMeta<JamType> {
  protected final JamConverter<T> converter;

  protected JamStringAttributeMeta(String attributeName, JamConverter<T> converter) {
    super(attributeName);
    this.converter = converter;
  }

  public static class Single<T> extends JamStringAttributeMeta<T, JamStringAttributeElement<T>> {
    public Single(String attributeName, JamConverter<T> converter) { super(attributeName, converter); }

    @Override
    public JamStringAttributeElement<T> getJam(PsiAnnotation annotation) {
      return new JamStringAttributeElement<>(annotation == null ? null : annotation.findDeclaredAttributeValue(getAttributeName()),
                                             converter);
    }
  }
}
