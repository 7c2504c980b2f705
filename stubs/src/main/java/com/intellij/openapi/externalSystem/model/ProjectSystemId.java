// Stand-in for the host platform's ProjectSystemId: the id of an external build system.
package com.intellij.openapi.externalSystem.model;

import java.io.Serializable;

public final class ProjectSystemId implements Serializable {
  private final String id;

  public ProjectSystemId(String id) { this.id = id; }

  public String getId() { return id; }

  @Override
  public boolean equals(Object o) { return o instanceof ProjectSystemId other && other.id.equals(id); }

  @Override
  public int hashCode() { return id.hashCode(); }

  @Override
  public String toString() { return id; }
}
