// Stand-in for the host platform's TreeBackedLighterAST: the light view of a syntax tree; a node without children
// is a token.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

public class TreeBackedLighterAST extends LighterAST {
  private final ASTNode root;

  public TreeBackedLighterAST(ASTNode root) { this.root = root; }

  @Override
  public LighterASTNode getRoot() { return wrap(root); }

  @Override
  public List<LighterASTNode> getChildren(LighterASTNode parent) {
    List<LighterASTNode> children = new ArrayList<>();
    for (ASTNode child = ((Node)parent).node.getFirstChildNode(); child != null; child = child.getTreeNext()) children.add(wrap(child));
    return children;
  }

  public static LighterASTNode wrap(ASTNode node) { return node.getFirstChildNode() == null ? new Token(node) : new Node(node); }

  private static class Node implements LighterASTNode {
    final ASTNode node;

    Node(ASTNode node) { this.node = node; }

    @Override
    public IElementType getTokenType() { return node.getElementType(); }

    @Override
    public int getStartOffset() { return node.getStartOffset(); }

    @Override
    public int getEndOffset() { return node.getStartOffset() + node.getTextLength(); }

    @Override
    public boolean equals(Object o) { return o instanceof Node other && other.node == node; }

    @Override
    public int hashCode() { return System.identityHashCode(node); }

    @Override
    public String toString() { return node.toString(); }
  }

  private static final class Token extends Node implements LighterASTTokenNode {
    Token(ASTNode node) { super(node); }

    @Override
    public CharSequence getText() { return node.getText(); }
  }
}
