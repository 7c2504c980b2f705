// Stand-in for the host platform's TreeElement: a node of a parsed syntax tree, over the parsed text.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.tree.IElementType;

public abstract class TreeElement implements ASTNode {
  private final IElementType type;
  CompositeElement parent;
  TreeElement next;
  TreeElement prev;
  CharSequence source = "";
  int start;
  int end;

  protected TreeElement(IElementType type) { this.type = type; }

  /** Places the node over [start, end) of the parsed text. */
  public void setTextRange(CharSequence source, int start, int end) {
    this.source = source;
    this.start = start;
    this.end = end;
  }

  @Override
  public IElementType getElementType() { return type; }

  @Override
  public String getText() { return source.subSequence(start, end).toString(); }

  @Override
  public int getStartOffset() { return start; }

  @Override
  public int getTextLength() { return end - start; }

  @Override
  public TextRange getTextRange() { return new TextRange(start, end); }

  @Override
  public CompositeElement getTreeParent() { return parent; }

  @Override
  public TreeElement getTreeNext() { return next; }

  @Override
  public TreeElement getTreePrev() { return prev; }

  @Override
  public String toString() { return getClass().getSimpleName() + "(" + type + ")"; }
}
