// Stand-in for the host's database plug-in: PersistenceConsoleProvider, the consoles of a data source.
package com.intellij.database.script;

import java.util.List;

public interface PersistenceConsoleProvider {
  /** Opens a console; it may offer several, one of them the default. */
  interface Runner {
    void run();

    default List<Runner> getSubRunners() { return List.of(); }

    default boolean isDefaultSubRunner() { return false; }
  }
}
