/*
 * Maps each injection target of a resource group to its target member and keeps the targets'
 * order.
 */
package com.intellij.javaee.model.resources;

import com.intellij.jam.model.common.BaseImpl;
import com.intellij.javaee.model.xml.InjectionTarget;
import com.intellij.javaee.model.xml.ResourceGroup;
import com.intellij.psi.PsiMember;
import com.intellij.util.xml.GenericDomValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ResourceGroupImpl extends BaseImpl implements ResourceGroup {
  public List<GenericDomValue<PsiMember>> getTargetMembers() {
    final List<InjectionTarget> injectionTargets = getInjectionTargets();
    // With no targets this returns the shared immutable empty list instead of allocating, so
    // callers must not add to the result.
    if (injectionTargets.size() == 0) return Collections.emptyList();
    final List<GenericDomValue<PsiMember>> result = new ArrayList<GenericDomValue<PsiMember>>(injectionTargets.size());
    for (InjectionTarget target : injectionTargets) result.add(target.getInjectionTargetMember());
    return result;
  }
}
