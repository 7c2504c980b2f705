// Stand-in for the host platform's SemRegistrar: where a SemContributor registers how to make semantic elements of PSI.
package com.intellij.semantic;

import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiElement;

import java.util.function.Function;

public interface SemRegistrar {
  <T, V extends PsiElement> void registerSemElementProvider(SemKey<T> key, ElementPattern<? extends V> place,
                                                            Function<? super V, ? extends T> provider);
}
