// Stand-in for the host's Java EE plug-in: ELBinaryExpression, an operator between two expressions.
package com.intellij.javaee.el;

import com.intellij.javaee.el.psi.ELExpression;

public interface ELBinaryExpression extends ELExpression {
}
