// Stand-in for the host platform's JamMethodMeta: the JAM model of annotated methods.
package com.intellij.jam.reflect;

import com.intellij.jam.JamElement;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiMethod;
import com.intellij.semantic.SemKey;

import java.util.function.Function;

public class JamMethodMeta<T extends JamElement> extends JamMemberMeta<PsiMethod, T> {
  public JamMethodMeta(Object parent, Function<PsiElementRef<?>, ? extends T> creator, SemKey<T> key) {
    super(parent, creator, key);
  }

  public JamMethodMeta<T> addAnnotation(JamAnnotationMeta annotationMeta) {
    addAnnotationMeta(annotationMeta);
    return this;
  }
}
