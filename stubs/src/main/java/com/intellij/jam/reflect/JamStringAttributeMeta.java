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

  /** An attribute set to one string or an array of strings: an element for each. */
  public static class Collection<T> extends JamStringAttributeMeta<T, java.util.List<JamStringAttributeElement<T>>> {
    public Collection(String attributeName, JamConverter<T> converter) { super(attributeName, converter); }

    @Override
    public java.util.List<JamStringAttributeElement<T>> getJam(PsiAnnotation annotation) {
      java.util.List<JamStringAttributeElement<T>> result = new java.util.ArrayList<>();
      com.intellij.psi.PsiAnnotationMemberValue value = annotation == null ? null : annotation.findDeclaredAttributeValue(getAttributeName());
      if (value instanceof com.intellij.psi.PsiArrayInitializerMemberValue array) {
        for (com.intellij.psi.PsiAnnotationMemberValue item : array.getInitializers()) result.add(new JamStringAttributeElement<>(item, converter));
      }
      else if (value != null) {
        result.add(new JamStringAttributeElement<>(value, converter));
      }
      return result;
    }
  }
}
