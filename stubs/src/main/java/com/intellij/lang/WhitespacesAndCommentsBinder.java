// Stand-in for the host platform's WhitespacesAndCommentsBinder: decides how many of the whitespace and
// comment tokens at an edge of a node belong to it.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

import java.util.List;

public interface WhitespacesAndCommentsBinder {
  /**
   * @param tokens the whitespace and comment tokens at the edge, in text order
   * @param atStreamEdge whether the edge is the start or the end of the text
   * @return the index in tokens where the node's edge goes
   */
  int getEdgePosition(List<? extends IElementType> tokens, boolean atStreamEdge, TokenTextGetter getter);

  interface TokenTextGetter {
    CharSequence get(int i);
  }
}
