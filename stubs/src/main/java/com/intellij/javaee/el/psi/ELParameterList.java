// Stand-in for the host's Java EE plug-in: ELParameterList, the arguments of a call in an expression language.
package com.intellij.javaee.el.psi;

public interface ELParameterList extends ELExpression {
  ELExpression[] getParameters();
}
