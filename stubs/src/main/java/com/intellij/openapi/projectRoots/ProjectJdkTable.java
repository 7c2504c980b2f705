// Stand-in for the host platform's ProjectJdkTable: the SDKs configured in the IDE, by name.
package com.intellij.openapi.projectRoots;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProjectJdkTable {
  private static final ProjectJdkTable INSTANCE = new ProjectJdkTable();
  private final List<Sdk> sdks = new CopyOnWriteArrayList<>();

  public static ProjectJdkTable getInstance() { return INSTANCE; }

  public Sdk findJdk(String name) {
    // Nothing fills this table, so this always gives null.
    for (Sdk sdk : sdks) if (sdk.getName().equals(name)) return sdk;
    return null;
  }
}
