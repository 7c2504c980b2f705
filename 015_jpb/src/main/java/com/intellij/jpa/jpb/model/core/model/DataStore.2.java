package com.intellij.jpa.jpb.model.core.model;

/**
 * Extends Cloneable so that Object.clone called from implementations does not throw.
 */
public interface DataStore extends Cloneable {
  String getName();

  void setName(String name);
}
