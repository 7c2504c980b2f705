package com.intellij.jpa.jpb.model.model;

import java.util.Objects;

/** A SequenceGenerator: the generator name, the database sequence and its start and step. */
public class SequenceGenerator {
  private final String name;
  private final String sequenceName;
  private final int initialValue;
  private final int allocationSize;
  /** Whether the sequence is the provider's default one (e.g. hibernate_sequence) rather than one the user named. */
  private boolean systemIdx;

  /**
   * Values are stored as given; a zero or negative step is not rejected.
   */
  public SequenceGenerator(String name, String sequenceName, int initialValue, int allocationSize) {
    this.name = name;
    this.sequenceName = sequenceName;
    this.initialValue = initialValue;
    this.allocationSize = allocationSize;
  }

  /** A generator whose start and step may be missing; missing ones take JPA's defaults, 1 and 50. */
  public SequenceGenerator(String name, String sequenceName, Long initialValue, Long allocationSize) {
    // The longs are narrowed with intValue, so values outside the int range wrap around.
    this(name, sequenceName, initialValue == null ? 1 : initialValue.intValue(), allocationSize == null ? 50 : allocationSize.intValue());
  }

  public String getName() {
    return name;
  }

  public String getSequenceName() {
    return sequenceName;
  }

  public int getInitialValue() {
    return initialValue;
  }

  public int getAllocationSize() {
    return allocationSize;
  }

  public boolean isSystemIdx() {
    return systemIdx;
  }

  public void setSystemIdx(boolean systemIdx) {
    this.systemIdx = systemIdx;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SequenceGenerator other)) return false;
    return initialValue == other.initialValue && allocationSize == other.allocationSize && Objects.equals(name, other.name)
           && Objects.equals(sequenceName, other.sequenceName);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, sequenceName, initialValue, allocationSize);
  }
}
