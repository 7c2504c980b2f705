// Stand-in for the host platform's AbstractUastNonRecursiveVisitor: visits an element but not its children.
package org.jetbrains.uast.visitor;

import org.jetbrains.uast.UElement;

public abstract class AbstractUastNonRecursiveVisitor extends AbstractUastVisitor {
  @Override
  public boolean visitElement(UElement node) { return true; }
}
