// Stand-in for the host platform's external-system ModuleData.
package com.intellij.openapi.externalSystem.model.project;

import java.io.Serializable;

public class ModuleData implements Serializable {
  private final String id;
  private final String externalName;

  public ModuleData(String id, String externalName) {
    this.id = id;
    this.externalName = externalName;
  }

  public String getId() { return id; }

  public String getExternalName() { return externalName; }
}
