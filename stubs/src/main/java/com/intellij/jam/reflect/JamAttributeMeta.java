// Stand-in for the host platform's JamAttributeMeta: how one attribute of an annotation is read into the JAM model.
package com.intellij.jam.reflect;

import com.intellij.jam.JamConverter;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.psi.PsiAnnotation;

public abstract class JamAttributeMeta<JamType> {
  private final String attributeName;

  protected JamAttributeMeta(String attributeName) { this.attributeName = attributeName; }

  public String getAttributeName() { return attributeName; }

  /** The attribute of this annotation; the annotation is null when the declaration does not carry it. */
  public abstract JamType getJam(PsiAnnotation annotation);

  /** An attribute whose value is a constant of the enum, read by its name. */
  public static <E extends Enum<E>> JamAttributeMeta<com.intellij.jam.JamEnumAttributeElement<E>> singleEnum(String attributeName, Class<E> enumClass) {
    return new JamAttributeMeta<>(attributeName) {
      @Override
      public com.intellij.jam.JamEnumAttributeElement<E> getJam(com.intellij.psi.PsiAnnotation annotation) {
        return new com.intellij.jam.JamEnumAttributeElement<>(annotation == null ? null : annotation.findDeclaredAttributeValue(getAttributeName()), enumClass);
      }
    };
  }

  public static JamStringAttributeMeta.Single<String> singleString(String attributeName) {
    return singleString(attributeName, new JamConverter<>() {
      @Override
      public String fromString(String s, JamStringAttributeElement<String> context) { return s; }
    });
  }

  public static <T> JamStringAttributeMeta.Single<T> singleString(String attributeName, JamConverter<T> converter) {
    return new JamStringAttributeMeta.Single<>(attributeName, converter);
  }

  public static JamStringAttributeMeta.Collection<String> collectionString(String attributeName) {
    return collectionString(attributeName, new JamConverter<>() {
      @Override
      public String fromString(String s, JamStringAttributeElement<String> context) { return s; }
    });
  }

  public static <T> JamStringAttributeMeta.Collection<T> collectionString(String attributeName, JamConverter<T> converter) {
    return new JamStringAttributeMeta.Collection<>(attributeName, converter);
  }
}
