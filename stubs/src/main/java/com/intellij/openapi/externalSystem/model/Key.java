// Stand-in for the host platform's external-system data Key: names the kind of data a DataNode holds.
package com.intellij.openapi.externalSystem.model;

import java.io.Serializable;

public class Key<T> implements Serializable {
  private final String dataType;
  private final int processingWeight;

  public Key(String dataType, int processingWeight) {
    this.dataType = dataType;
    this.processingWeight = processingWeight;
  }

  public static <T> Key<T> create(Class<T> dataClass, int processingWeight) { return new Key<>(dataClass.getName(), processingWeight); }

  public String getDataType() { return dataType; }

  public int getProcessingWeight() { return processingWeight; }

  @Override
  public boolean equals(Object o) { return o instanceof Key<?> key && key.dataType.equals(dataType); }

  @Override
  public int hashCode() { return dataType.hashCode(); }

  @Override
  public String toString() { return dataType; }
}
