package com.intellij.microservices.jvm.config;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiType;
import org.jetbrains.annotations.Nullable;

/**
 * An element that declares a config key but has no source of its own, such as a key read from metadata: it stands
 * inside its parent element and is shown by its name and location.
 */
public abstract class ConfigKeyDeclarationPsiElement extends UserDataHolderBase implements PsiNamedElement {
  private final PsiType type;

  protected ConfigKeyDeclarationPsiElement(@Nullable PsiType type) { this.type = type; }

  /** The type of the key's value. */
  public @Nullable PsiType getType() { return type; }

  @Override
  public abstract PsiElement getParent();

  @Override
  public abstract String getName();

  public abstract String getPresentableText();

  /** Where the key comes from, such as its library. */
  public abstract @Nullable String getLocationString();

  @Override
  public Project getProject() { return getParent().getProject(); }

  @Override
  public PsiFile getContainingFile() { return getParent().getContainingFile(); }

  /**
   * The text is the name, since the element has no source of its own.
   */
  @Override
  public String getText() { return getName(); }

  /**
   * Not physical: the element stands in no file text of its own.
   */
  @Override
  public boolean isPhysical() { return false; }
}
