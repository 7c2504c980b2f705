// Stand-in for the host platform's JamMemberMeta: makes the JAM element of a declaration that carries one of its
// annotations (or of any matching declaration when it names none), under its semantic key.
package com.intellij.jam.reflect;

import com.intellij.jam.JamElement;
import com.intellij.jam.JamService;
import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.semantic.SemKey;
import com.intellij.semantic.SemRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class JamMemberMeta<Psi extends PsiModifierListOwner, Jam extends JamElement> {
  private final SemKey<Jam> key;
  private final Function<PsiElementRef<?>, ? extends Jam> creator;
  private final List<JamAnnotationMeta> annotations = new ArrayList<>();

  /**
   * This stub drops the parent argument, which the platform's meta keeps.
   */
  protected JamMemberMeta(Object parent, Function<PsiElementRef<?>, ? extends Jam> creator, SemKey<Jam> key) {
    this.creator = creator;
    this.key = key;
  }

  public SemKey<Jam> getJamKey() { return key; }

  protected void addAnnotationMeta(JamAnnotationMeta annotationMeta) { annotations.add(annotationMeta); }

  public void register(SemRegistrar registrar, ElementPattern<? extends Psi> pattern) {
    registrar.registerSemElementProvider(key, pattern, this::createJamElement);
  }

  public Jam createJamElement(Psi psi) {
    if (!annotations.isEmpty() && annotations.stream().noneMatch(a -> a.getAnnotation(psi) != null)) return null;
    return creator.apply(PsiElementRef.real(psi));
  }

  public Jam getJamElement(Psi psi) { return JamService.getJamService(psi.getProject()).getJamElement(key, psi); }

  /** A meta that makes its elements with the creator, whatever annotations the declaration carries. */
  public JamMemberMeta(Object parent, SemKey<Jam> key, Function<PsiElementRef<?>, ? extends Jam> creator) { this(parent, creator, key); }

  public Jam createJamElement(PsiElementRef<? extends Psi> ref) {
    Psi psi = ref.getPsiElement();
    return psi == null ? null : createJamElement(psi);
  }
}
