package com.intellij.micronaut.el.psi;

import com.intellij.javaee.el.psi.ELExpression;
import com.intellij.javaee.el.psi.ELParameterList;

/**
 * getParameters returns the list's direct expression children as an array.
 */
public interface MnELParameterList extends MnELExpression, ELParameterList {
  ELExpression[] getParameters();
}
