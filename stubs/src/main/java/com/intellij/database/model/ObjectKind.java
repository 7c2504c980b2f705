// Stand-in for the host's database plug-in: ObjectKind, the kinds of database objects.
package com.intellij.database.model;

public final class ObjectKind {
  public static final ObjectKind NONE = new ObjectKind("none");
  public static final ObjectKind DATABASE = new ObjectKind("database");
  public static final ObjectKind SCHEMA = new ObjectKind("schema");
  public static final ObjectKind TABLE = new ObjectKind("table");
  public static final ObjectKind VIEW = new ObjectKind("view");
  public static final ObjectKind MAT_VIEW = new ObjectKind("materialized view");
  public static final ObjectKind COLUMN = new ObjectKind("column");
  public static final ObjectKind KEY = new ObjectKind("key");
  public static final ObjectKind INDEX = new ObjectKind("index");
  public static final ObjectKind FOREIGN_KEY = new ObjectKind("foreign key");
  public static final ObjectKind SEQUENCE = new ObjectKind("sequence");

  private final String myName;

  private ObjectKind(String name) { myName = name; }

  public String name() { return myName; }

  @Override
  public String toString() { return myName; }
}
