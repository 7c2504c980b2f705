// Stand-in for the host platform's VirtualFileUrl: a file URL kept by the workspace model.
package com.intellij.platform.workspace.storage.url;

public final class VirtualFileUrl {
  private final String url;

  public VirtualFileUrl(String url) { this.url = url; }

  public String getUrl() { return url; }

  @Override
  public boolean equals(Object o) { return o instanceof VirtualFileUrl other && url.equals(other.url); }

  @Override
  public int hashCode() { return url.hashCode(); }

  @Override
  public String toString() { return url; }
}
