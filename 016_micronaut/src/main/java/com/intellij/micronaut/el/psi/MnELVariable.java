package com.intellij.micronaut.el.psi;

import com.intellij.javaee.el.psi.ELVariable;

/**
 * A name, which is both an expression here and the shared EL variable.
 */
public interface MnELVariable extends MnELExpression, ELVariable {
}
