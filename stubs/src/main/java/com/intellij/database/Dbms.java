// Stand-in for the host's database plug-in: Dbms, a kind of database.
package com.intellij.database;

public final class Dbms {
  private final String name;

  public Dbms(String name) { this.name = name; }

  public String getName() { return name; }
}
