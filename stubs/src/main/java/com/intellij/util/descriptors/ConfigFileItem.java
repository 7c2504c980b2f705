// Stand-in for the host platform's ConfigFileItem: a deployment descriptor of a facet, by kind id and URL.
package com.intellij.util.descriptors;

import java.util.Objects;

public class ConfigFileItem {
  private final String id;
  private final String url;

  public ConfigFileItem(String id, String url) {
    this.id = id;
    this.url = url;
  }

  public String getId() { return id; }

  public String getUrl() { return url; }

  @Override
  public boolean equals(Object o) { return o instanceof ConfigFileItem other && id.equals(other.id) && Objects.equals(url, other.url); }

  @Override
  public int hashCode() { return Objects.hash(id, url); }

  @Override
  public String toString() { return id + "=" + url; }
}
