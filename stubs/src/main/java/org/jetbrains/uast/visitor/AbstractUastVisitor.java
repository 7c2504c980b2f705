// Stand-in for the host platform's AbstractUastVisitor: visits every element and its children.
package org.jetbrains.uast.visitor;

import org.jetbrains.uast.UElement;

public abstract class AbstractUastVisitor implements UastVisitor {
  @Override
  public boolean visitElement(UElement node) { return false; }
}
