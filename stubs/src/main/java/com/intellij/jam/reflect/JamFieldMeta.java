// Stand-in for the host platform's JamFieldMeta: the JAM model of annotated fields.
package com.intellij.jam.reflect;

import com.intellij.jam.JamElement;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiField;
import com.intellij.semantic.SemKey;

import java.util.function.Function;

public class JamFieldMeta<T extends JamElement> extends JamMemberMeta<PsiField, T> {
  public JamFieldMeta(Object parent, Function<PsiElementRef<?>, ? extends T> creator, SemKey<T> key) {
    super(parent, creator, key);
  }

  public JamFieldMeta<T> addAnnotation(JamAnnotationMeta annotationMeta) {
    addAnnotationMeta(annotationMeta);
    return this;
  }
}
