package com.intellij.liquibase.common.config;

import com.intellij.jpa.jpb.model.core.pg.PgKeepClassMembers;
import com.intellij.util.xmlb.annotations.Transient;

/** A user mapping of an SQL type to a Java type for reverse engineering. */
public class ReMappingType implements PgKeepClassMembers {
  private String sqlType;
  private String javaClass;
  /**
   * Boxed so that "not set" (null) stays distinct from false in the saved settings.
   */
  private Boolean useColumnDefinition;

  public String getSqlType() { return sqlType; }

  public void setSqlType(String sqlType) { this.sqlType = sqlType; }

  public String getJavaClass() { return javaClass; }

  public void setJavaClass(String javaClass) { this.javaClass = javaClass; }

  /** Whether the column keeps its SQL type in columnDefinition; null when not set. */
  public Boolean getUseColumnDefinition() { return useColumnDefinition; }

  public void setUseColumnDefinition(Boolean useColumnDefinition) { this.useColumnDefinition = useColumnDefinition; }

  /** Whether the column keeps its SQL type in columnDefinition; false when not set. */
  @Transient
  public boolean isUseColumnDefinition() { return Boolean.TRUE.equals(useColumnDefinition); }
}
