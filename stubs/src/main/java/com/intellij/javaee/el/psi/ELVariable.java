// Stand-in for the host's Java EE plug-in: ELVariable, a name in an expression language.
package com.intellij.javaee.el.psi;

public interface ELVariable extends ELExpression {
}
