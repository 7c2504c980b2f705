// Stand-in for the host platform's AbstractCodeBlockSupportHandler: finds the keywords of the code block at an element
// from the element types of the block structure, for navigation and highlighting of matching keywords.
package com.intellij.codeInsight.highlighting;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCodeBlockSupportHandler {
  protected abstract TokenSet getTopLevelElementTypes();

  protected abstract TokenSet getKeywordElementTypes();

  protected abstract TokenSet getBlockElementTypes();

  protected abstract TokenSet getDirectChildrenElementTypes(IElementType parentElementType);

  /** The keyword tokens of the block that the element is in, in text order; empty outside blocks. */
  public List<PsiElement> getCodeBlockMarkerRanges(PsiElement element) {
    ASTNode node = element.getNode();
    while (node != null && !getTopLevelElementTypes().contains(node.getElementType())) node = node.getTreeParent();
    List<PsiElement> result = new ArrayList<>();
    if (node != null) collectKeywords(node, result);
    return result;
  }

  private void collectKeywords(ASTNode node, List<PsiElement> result) {
    TokenSet children = getDirectChildrenElementTypes(node.getElementType());
    for (ASTNode child = node.getFirstChildNode(); child != null; child = child.getTreeNext()) {
      if (!children.contains(child.getElementType())) continue;
      if (getKeywordElementTypes().contains(child.getElementType())) result.add(child.getPsi());
      else collectKeywords(child, result);
    }
  }
}
