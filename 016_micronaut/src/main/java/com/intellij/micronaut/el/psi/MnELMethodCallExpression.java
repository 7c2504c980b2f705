package com.intellij.micronaut.el.psi;

import com.intellij.javaee.el.psi.ELExpression;
import com.intellij.javaee.el.psi.ELParameterList;
import com.intellij.javaee.el.psi.ELVariable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * getMethod and getQualifier are derived from the callee expression; getParameterList returns the
 * same list as getELParameterList.
 */
public interface MnELMethodCallExpression extends MnELExpression {
  @NotNull MnELExpression getELExpression();

  @NotNull MnELParameterList getELParameterList();

  @Nullable ELVariable getMethod();

  @NotNull ELParameterList getParameterList();

  ELExpression getQualifier();
}
