package com.intellij.javaee.model.xml;

import com.intellij.psi.PsiMember;
import com.intellij.util.xml.GenericDomValue;

import java.util.List;

/** A resource reference with injection targets. */
public interface ResourceGroup {
  /**
   * One entry for each injection-target element of the reference.
   */
  List<InjectionTarget> getInjectionTargets();

  List<GenericDomValue<PsiMember>> getTargetMembers();
}
