/*
 * Converts between a string and an EJB reference in the reference group that the subclass supplies
 * for the context. fromString matches the name among getVariants, so lookup and completion share
 * one source, and toString writes the ref-name value. When the group is null there are no
 * candidates.
 */
package com.intellij.javaee.oss.converter;

import com.intellij.javaee.ejb.model.common.JndiEnvironmentRefsGroup;
import com.intellij.javaee.ejb.model.common.xml.EjbRef;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.ElementPresentationManager;
import com.intellij.util.xml.ResolvingConverter;

import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class EjbRefConverter extends ResolvingConverter<EjbRef> {
  @Nullable
  public EjbRef fromString(final String s, @org.jetbrains.annotations.NotNull final ConvertContext context) {
    return ElementPresentationManager.findByName(getVariants(context), s);
  }

  @Nullable
  public String toString(final EjbRef ref, @NotNull final ConvertContext context) {
    return ref != null ? ref.getEjbRefName().getValue() : null;
  }

  @NotNull
  public Collection<EjbRef> getVariants(@NotNull final ConvertContext context) {
    final JndiEnvironmentRefsGroup group = getReferenceHolder(context);
    // A null group gives a typed empty list.
    return group != null ? group.getEjbRefs() : Collections.<EjbRef>emptyList();
  }

  @Nullable
  protected abstract JndiEnvironmentRefsGroup getReferenceHolder(final ConvertContext context);
}
