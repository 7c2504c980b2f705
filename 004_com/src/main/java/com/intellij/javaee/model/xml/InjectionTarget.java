package com.intellij.javaee.model.xml;

import com.intellij.psi.PsiMember;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;

/** An injection-target of a resource reference: the field or setter the resource goes into. */
public interface InjectionTarget extends DomElement {
  /**
   * The member resolves as a PsiMember, so a field or a method fits.
   */
  GenericDomValue<PsiMember> getInjectionTargetMember();
}
