package com.intellij.javaee.appServers.utils.library;

import com.intellij.openapi.roots.libraries.LibraryProperties;

import java.util.Objects;

/** Marks a library as the framework library of one server: the framework type id and the server name. */
public class AppServerFrameworkLibraryProperties extends LibraryProperties<AppServerFrameworkLibraryProperties> {
  private String myFrameworkTypeId;
  private String myServerName;

  /**
   * No-argument constructor for the default properties and for state loading.
   */
  public AppServerFrameworkLibraryProperties() {
  }

  public AppServerFrameworkLibraryProperties(String frameworkTypeId, String serverName) {
    myFrameworkTypeId = frameworkTypeId;
    myServerName = serverName;
  }

  public String getFrameworkTypeId() {
    return myFrameworkTypeId;
  }

  public void setFrameworkTypeId(String frameworkTypeId) {
    myFrameworkTypeId = frameworkTypeId;
  }

  public String getServerName() {
    return myServerName;
  }

  public void setServerName(String serverName) {
    myServerName = serverName;
  }

  @Override
  public AppServerFrameworkLibraryProperties getState() {
    // The object is its own state; loadState copies the two fields from another instance.
    return this;
  }

  @Override
  public void loadState(AppServerFrameworkLibraryProperties state) {
    myFrameworkTypeId = state.myFrameworkTypeId;
    myServerName = state.myServerName;
  }

  @Override
  public boolean equals(Object o) {
    // Equal when type id and server name both match, nulls included; hashCode uses the same two
    // fields.
    return o instanceof AppServerFrameworkLibraryProperties other
           && Objects.equals(myFrameworkTypeId, other.myFrameworkTypeId) && Objects.equals(myServerName, other.myServerName);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myFrameworkTypeId, myServerName);
  }
}
