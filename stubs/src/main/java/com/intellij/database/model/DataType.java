// Stand-in for the host's database plug-in: DataType, a column type by name, size, scale and suffix.
package com.intellij.database.model;

public class DataType {
  public final String typeName;
  public final int size;
  public final int scale;
  public final String suffix;

  public DataType(String typeName, int size, int scale, String suffix) {
    this.typeName = typeName;
    this.size = size;
    this.scale = scale;
    this.suffix = suffix;
  }

  public String getTypeName() { return typeName; }

  public int getLength() { return size; }

  public int getScale() { return scale; }

  public String getSuffix() { return suffix; }
}
