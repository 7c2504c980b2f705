// Stand-in for the host platform's JamClassMeta: the JAM model of classes.
package com.intellij.jam.reflect;

import com.intellij.jam.JamElement;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;

import java.util.function.Function;

public class JamClassMeta<T extends JamElement> extends JamMemberMeta<PsiClass, T> {
  public JamClassMeta(Object parent, Function<PsiElementRef<?>, ? extends T> creator, SemKey<T> key) {
    super(parent, creator, key);
  }

  public JamClassMeta<T> addAnnotation(JamAnnotationMeta annotationMeta) {
    addAnnotationMeta(annotationMeta);
    return this;
  }
}
