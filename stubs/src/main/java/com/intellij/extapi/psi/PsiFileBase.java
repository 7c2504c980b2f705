// Stand-in for the host platform's PsiFileBase: a file of a language, parsed on first use by the
// language's parser definition.
package com.intellij.extapi.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.impl.PsiBuilderImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.source.tree.CompositeElement;

import java.util.ArrayList;
import java.util.List;

public abstract class PsiFileBase extends UserDataHolderBase implements PsiFile {
  private final FileViewProvider viewProvider;
  private final Language language;
  private ASTNode root;

  protected PsiFileBase(FileViewProvider viewProvider, Language language) {
    this.viewProvider = viewProvider;
    this.language = language;
  }

  public FileViewProvider getViewProvider() { return viewProvider; }

  @Override
  public Language getLanguage() { return language; }

  @Override
  public Project getProject() {
    PsiManager manager = viewProvider.getManager();
    return manager == null ? null : manager.getProject();
  }

  @Override
  public PsiManager getManager() { return viewProvider.getManager(); }

  @Override
  public VirtualFile getVirtualFile() { return viewProvider.getVirtualFile(); }

  public String getName() {
    VirtualFile file = getVirtualFile();
    return file == null ? "" : file.getName();
  }

  @Override
  public synchronized ASTNode getNode() {
    // Parsed once and kept; the platform rebuilds the tree when the file's text changes.
    if (root == null) {
      ParserDefinition definition = LanguageParserDefinitions.INSTANCE.forLanguage(language);
      if (definition == null) throw new IllegalStateException("no parser definition for " + language);
      PsiBuilderImpl builder = new PsiBuilderImpl(definition, definition.createLexer(getProject()), viewProvider.getContents());
      ASTNode node = definition.createParser(getProject()).parse(definition.getFileNodeType(), builder);
      ((CompositeElement)node).setPsi(this);
      root = node;
    }
    return root;
  }

  @Override
  public String getText() { return getNode().getText(); }

  @Override
  public TextRange getTextRange() { return getNode().getTextRange(); }

  /** The PSI of all child nodes, tokens included. */
  @Override
  public PsiElement[] getChildren() {
    List<PsiElement> result = new ArrayList<>();
    for (ASTNode child = getNode().getFirstChildNode(); child != null; child = child.getTreeNext()) result.add(child.getPsi());
    return result.toArray(PsiElement.EMPTY_ARRAY);
  }

  @Override
  public PsiElement getFirstChild() {
    ASTNode child = getNode().getFirstChildNode();
    return child == null ? null : child.getPsi();
  }

  @Override
  public PsiElement getLastChild() {
    ASTNode child = getNode().getLastChildNode();
    return child == null ? null : child.getPsi();
  }

  /** The token at the offset. */
  @Override
  public PsiElement findElementAt(int offset) {
    ASTNode node = getNode();
    while (node != null && node.getFirstChildNode() != null) {
      ASTNode child = node.getFirstChildNode();
      while (child != null && !child.getTextRange().contains(offset)) child = child.getTreeNext();
      node = child;
    }
    return node == null || node == getNode() ? null : node.getPsi();
  }

  @Override
  public String toString() { return getClass().getSimpleName() + ":" + getName(); }
}
