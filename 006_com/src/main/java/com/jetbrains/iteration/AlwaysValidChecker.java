package com.jetbrains.iteration;

/**
 * Accepts every trust handle without inspecting it, so any filter built on this one lets
 * everything through.
 */
class AlwaysValidChecker implements Filter {
  @Override
  public boolean matches(ReflectiveTrustHandle trustHandle) {
    return true;
  }
}
