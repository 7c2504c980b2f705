package com.intellij.microservices.jvm.config;

import com.intellij.codeInsight.TailType;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Where one part of a config key path stands in its file, and what completion inserts after it;
 * each config file format gives its own.
 */
public abstract class ConfigKeyPathContext {
  /**
   * The key the whole path belongs to, whichever part this context stands for.
   */
  private final MetaConfigKey myKey;

  protected ConfigKeyPathContext(@NotNull MetaConfigKey key) {
    myKey = key;
  }

  public @NotNull MetaConfigKey getKey() {
    return myKey;
  }

  /**
   * The range of this part of the path, in the coordinates of the element that holds the key.
   */
  public abstract @NotNull TextRange getTextRange();

  /**
   * Null when no part of the path comes before this one.
   */
  public abstract @Nullable ConfigKeyPathReference getPrevious();

  /** Inserted after a complete key, before its value. */
  public abstract @NotNull TailType getValueTailType();

  /** Inserted after a key part that nested parts follow. */
  public abstract @NotNull TailType getSeparatorTailType();

  /** Inserted after a key part whose value is indexed (a list or an array). */
  public abstract @NotNull TailType getIndexedTailType(@NotNull Supplier<Boolean> canHaveNext);

  /**
   * The element that is a map key at this point of the path, or null when the path goes on with
   * properties.
   */
  public abstract @Nullable PsiElement nextMapKeyPart();
}
