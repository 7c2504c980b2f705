package com.intellij.microservices.jvm.config;

import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiType;

import org.jetbrains.annotations.Nullable;

/**
 * One part of a config key path, for example {@code server} or {@code port} in {@code server.port}.
 */
public interface ConfigKeyPathReference extends PsiReference {
  /**
   * The type of the value that this part of the path leads to, or null when it is unknown.
   */
  @Nullable PsiType getValueType();
}
