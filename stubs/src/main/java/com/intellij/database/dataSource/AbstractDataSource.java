// Stand-in for the host's database plug-in: AbstractDataSource, the base of the project's data sources.
package com.intellij.database.dataSource;

import com.intellij.database.model.DasDataSource;

public abstract class AbstractDataSource implements DasDataSource {
  private final String uniqueId;
  private String name;

  protected AbstractDataSource(String uniqueId, String name) {
    this.uniqueId = uniqueId;
    this.name = name;
  }

  @Override
  public String getUniqueId() { return uniqueId; }

  @Override
  public String getName() { return name; }

  public void setName(String name) { this.name = name; }
}
