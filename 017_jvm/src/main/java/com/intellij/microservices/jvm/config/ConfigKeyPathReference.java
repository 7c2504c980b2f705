package com.intellij.microservices.jvm.config;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One part of a config key path, for example {@code server} or {@code port} in {@code server.port}.
 */
public interface ConfigKeyPathReference extends PsiReference {
  /**
   * The type of the value that this part of the path leads to, or null when it is unknown.
   */
  @Nullable PsiType getValueType();

  /**
   * What this part of the path names.
   */
  @NotNull PathType getPathType();

  /** The class of the map's keys when this part is a map key; null when it is not. */
  default @Nullable PsiClass getKeyClass() { return null; }

  /** The type of one element of the value that this part leads to. */
  default @Nullable PsiType getValueElementType() { return getValueType(); }

  /** Where this part of the path is resolved. */
  default @NotNull ConfigKeyPathContext getContext() { throw new UnsupportedOperationException("no context for " + getPathType()); }

  /**
   * The kind of a part decides what it may resolve to: an enum constant, a bean property, or any
   * key text. getContext throws for parts that do not override it, naming the kind in its message.
   */
  enum PathType {
    /** A constant of an enum that keys a map. */
    ENUM,
    /** A property of the bean that the previous part leads to. */
    BEAN_PROPERTY,
    /** A key of a map, which may be any text. */
    ARBITRARY_ENTRY_KEY
  }
}
