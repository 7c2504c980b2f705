package com.intellij.jpa.jpb.model.model;

/** The AuditTable of an audited entity: the audit table's name and schema. */
public class AuditTable {
  private final String tableName;
  private final String schemaName;

  public AuditTable(String tableName, String schemaName) {
    this.tableName = tableName;
    this.schemaName = schemaName;
  }

  public String getTableName() {
    return tableName;
  }

  public String getSchemaName() {
    return schemaName;
  }
}
