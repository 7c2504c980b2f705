package com.intellij.jpa.jpb.model.util.annotation;

/** A JPA annotation read into a plain value, such as a JoinTable or a JoinColumn. */
public interface Annotation {
  /** The simple name of the annotation class. */
  String getClassName();
}
