// Stand-in for the host platform's PathMappingSettings: pairs of local and remote roots.
package com.intellij.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PathMappingSettings {
  private final List<PathMapping> myPathMappings;

  public PathMappingSettings() { this(new ArrayList<>()); }

  public PathMappingSettings(List<PathMapping> pathMappings) { myPathMappings = new ArrayList<>(pathMappings); }

  public List<PathMapping> getPathMappings() { return myPathMappings; }

  public void add(PathMapping mapping) { myPathMappings.add(mapping); }

  public static class PathMapping {
    private String myLocalRoot;
    private String myRemoteRoot;

    public PathMapping() { }

    public PathMapping(String localRoot, String remoteRoot) {
      myLocalRoot = localRoot;
      myRemoteRoot = remoteRoot;
    }

    public String getLocalRoot() { return myLocalRoot; }

    public void setLocalRoot(String localRoot) { myLocalRoot = localRoot; }

    public String getRemoteRoot() { return myRemoteRoot; }

    public void setRemoteRoot(String remoteRoot) { myRemoteRoot = remoteRoot; }

    @Override
    public boolean equals(Object o) {
      return o instanceof PathMapping m && Objects.equals(myLocalRoot, m.myLocalRoot) && Objects.equals(myRemoteRoot, m.myRemoteRoot);
    }

    @Override
    public int hashCode() { return Objects.hash(myLocalRoot, myRemoteRoot); }

    @Override
    public String toString() { return myLocalRoot + "=" + myRemoteRoot; }
  }
}
