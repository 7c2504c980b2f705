package com.intellij.microservices.jvm.config;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import org.jetbrains.annotations.NotNull;

/**
 * A config key with a name, a declaring element, a type and an access type given at creation; the manager that
 * declares it says how its name is written.
 */
public abstract class AbstractMetaConfigKey implements MetaConfigKey {
  private final String name;
  private final PsiElement declaration;
  private final PsiType type;
  private final AccessType accessType;

  /**
   * Only the type may be null, for a key whose value type is not known.
   */
  protected AbstractMetaConfigKey(@NotNull String name, @NotNull PsiElement declaration, PsiType type, @NotNull AccessType accessType) {
    this.name = name;
    this.declaration = declaration;
    this.type = type;
    this.accessType = accessType;
  }

  public abstract @NotNull MetaConfigKeyManager getManager();

  @Override
  public @NotNull String getName() { return name; }

  @Override
  public @NotNull PsiElement getDeclaration() { return declaration; }

  @Override
  public PsiType getType() { return type; }

  @Override
  public @NotNull AccessType getAccessType() { return accessType; }

  /**
   * Prints as the bare name.
   */
  @Override
  public String toString() { return name; }
}
