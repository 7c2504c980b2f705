package com.intellij.jpa.jpb.model.model;

/** The JPA lock modes a named query can ask for. */
public enum LockModeType {
  READ,
  WRITE,
  OPTIMISTIC,
  OPTIMISTIC_FORCE_INCREMENT,
  PESSIMISTIC_READ,
  PESSIMISTIC_WRITE,
  PESSIMISTIC_FORCE_INCREMENT,
  /**
   * NamedQuery.toAnnotation never writes NONE into the generated annotation.
   */
  NONE
}
