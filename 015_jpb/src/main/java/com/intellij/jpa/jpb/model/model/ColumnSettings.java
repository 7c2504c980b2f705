package com.intellij.jpa.jpb.model.model;

import java.util.Objects;

/** The column options of a JPA Column-like annotation that several mappings share. */
public abstract class ColumnSettings {
  private String columnDefinition;
  private boolean unique;
  /**
   * These defaults match the JPA Column annotation: nullable true, length 255, unique false,
   * precision and scale 0.
   */
  private boolean nullable = true;
  private int length = 255;
  private int precision;
  private int scale;

  public String getColumnDefinition() {
    return columnDefinition;
  }

  public void setColumnDefinition(String columnDefinition) {
    this.columnDefinition = columnDefinition;
  }

  public boolean isUnique() {
    return unique;
  }

  public void setUnique(boolean unique) {
    this.unique = unique;
  }

  public boolean isNullable() {
    return nullable;
  }

  public void setNullable(boolean nullable) {
    this.nullable = nullable;
  }

  public int getLength() {
    return length;
  }

  public void setLength(int length) {
    this.length = length;
  }

  public int getPrecision() {
    return precision;
  }

  public void setPrecision(int precision) {
    this.precision = precision;
  }

  public int getScale() {
    return scale;
  }

  public void setScale(int scale) {
    this.scale = scale;
  }

  /**
   * Compares all six settings, the definition by value; a subclass's equals adds this to its own
   * fields.
   */
  protected boolean sameSettings(ColumnSettings other) {
    return unique == other.unique && nullable == other.nullable && length == other.length && precision == other.precision
           && scale == other.scale && Objects.equals(columnDefinition, other.columnDefinition);
  }

  /** Takes the column settings of the other one. */
  protected void copySettingsFrom(ColumnSettings other) {
    // Copies all six settings. A new setting must be added here and in sameSettings, or copies and
    // equality would miss it.
    columnDefinition = other.columnDefinition;
    unique = other.unique;
    nullable = other.nullable;
    length = other.length;
    precision = other.precision;
    scale = other.scale;
  }
}
