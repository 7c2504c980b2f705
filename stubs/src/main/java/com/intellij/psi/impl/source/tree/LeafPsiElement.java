// Stand-in for the host platform's LeafPsiElement: a token of a syntax tree, which is its own PSI.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LeafPsiElement extends TreeElement implements PsiElement {
  private final Map<Key<?>, Object> userData = new ConcurrentHashMap<>();

  public LeafPsiElement(IElementType type, CharSequence text) {
    super(type);
    source = text;
    start = 0;
    end = text.length();
  }

  @Override
  public String getText() { return super.getText(); }

  @Override
  public TextRange getTextRange() { return super.getTextRange(); }

  @Override
  public ASTNode getNode() { return this; }

  @Override
  public PsiElement getPsi() { return this; }

  @Override
  public PsiElement getParent() { return parent == null ? null : parent.getPsi(); }

  @Override
  public PsiElement getNextSibling() { return next == null ? null : next.getPsi(); }

  @Override
  public PsiElement getPrevSibling() { return prev == null ? null : prev.getPsi(); }

  @Override
  public com.intellij.lang.Language getLanguage() { return getElementType().getLanguage(); }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T getUserData(Key<T> key) { return (T)userData.get(key); }

  @Override
  public <T> void putUserData(Key<T> key, T value) {
    if (value == null) userData.remove(key); else userData.put(key, value);
  }

  @Override
  public String toString() { return "PsiElement(" + getElementType() + ")"; }
}
