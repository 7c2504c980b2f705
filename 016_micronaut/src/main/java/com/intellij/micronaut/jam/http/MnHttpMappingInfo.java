package com.intellij.micronaut.jam.http;

import com.intellij.micronaut.jam.http.mapping.MnHttpMethodMapping;
import com.intellij.psi.PsiClass;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An HTTP endpoint: a method mapping, with the controller or client class it is served or called through (which may
 * inherit the method).
 */
public final class MnHttpMappingInfo {
  private final MnHttpMethodMapping mapping;
  private final PsiClass holder;

  public MnHttpMappingInfo(@NotNull MnHttpMethodMapping mapping, @Nullable PsiClass holder) {
    this.mapping = mapping;
    this.holder = holder;
  }

  public @NotNull MnHttpMethodMapping getMapping() {
    return mapping;
  }

  public @Nullable PsiClass getHolder() {
    return holder;
  }

  /**
   * A null holder does not count against validity. A holder that is set must be valid too.
   */
  public boolean isValid() {
    return mapping.isValid() && (holder == null || holder.isValid());
  }

  @Override
  public boolean equals(Object o) {
    // Compares the mapped PSI method, not the mapping object, so two mapping objects of one method
    // are equal. The same method under two holders counts as two endpoints.
    return o instanceof MnHttpMappingInfo info && info.mapping.getPsiElement() == mapping.getPsiElement() && Objects.equals(info.holder, holder);
  }

  @Override
  public int hashCode() {
    // Hashes the same two parts that equals compares, which keeps the two consistent.
    return Objects.hash(mapping.getPsiElement(), holder);
  }
}
