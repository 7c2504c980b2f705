// Stand-in for the host's database plug-in: DasObject, an object of a database model (a table, a column...).
package com.intellij.database.model;

public interface DasObject {
  String getName();
}
