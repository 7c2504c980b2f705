package com.intellij.jpa.jpb.model.model;

/** The AuditTable of an audited entity: the audit table's name and schema. */
public class AuditTable {
  private final String tableName;
  private final String schemaName;

  /**
   * Both values are kept as given; no default name or schema is filled in here.
   */
  public AuditTable(String tableName, String schemaName) {
    this.tableName = tableName;
    this.schemaName = schemaName;
  }

  /** The audit table's name, the annotation's value. */
  public String getValue() {
    return tableName;
  }

  public String getSchema() {
    return schemaName;
  }
}
