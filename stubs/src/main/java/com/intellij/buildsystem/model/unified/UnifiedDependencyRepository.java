// Stand-in for the host platform's UnifiedDependencyRepository: a repository in a build script.
package com.intellij.buildsystem.model.unified;

import java.util.Objects;

public class UnifiedDependencyRepository {
  private final String id;
  private final String name;
  private final String url;

  public UnifiedDependencyRepository(String id, String name, String url) {
    this.id = id;
    this.name = name;
    this.url = url;
  }

  public String getId() { return id; }

  public String getName() { return name; }

  public String getUrl() { return url; }

  @Override
  public boolean equals(Object o) { return o instanceof UnifiedDependencyRepository other && Objects.equals(url, other.url) && Objects.equals(id, other.id); }

  @Override
  public int hashCode() { return Objects.hash(id, url); }

  @Override
  public String toString() { return id + " (" + url + ")"; }
}
