// Stand-in for the host platform's JamParameterMeta: the JAM model of annotated method parameters.
package com.intellij.jam.reflect;

import com.intellij.jam.JamElement;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiParameter;
import com.intellij.semantic.SemKey;

import java.util.function.Function;

public class JamParameterMeta<T extends JamElement> extends JamMemberMeta<PsiParameter, T> {
  public JamParameterMeta(Object parent, Function<PsiElementRef<?>, ? extends T> creator, SemKey<T> key) {
    super(parent, creator, key);
  }

  public JamParameterMeta<T> addAnnotation(JamAnnotationMeta annotationMeta) {
    addAnnotationMeta(annotationMeta);
    return this;
  }
}
