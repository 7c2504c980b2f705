package com.jetbrains.codeWithMe.model;

/** Looks up members by a numeric id, as {@link ReflectionHelper} does: the id table is hidden, nothing resolves. */
public final class MemberLookup extends ReflectionHelper {
  /**
   * Private: the class only carries the static lookups it inherits.
   */
  private MemberLookup() {
  }
}
