// Stand-in for the host's database plug-in: DatabaseRunners; the console of a data source opens a new file for it.
package com.intellij.database.console;

import com.intellij.database.psi.DbDataSource;
import com.intellij.database.script.PersistenceConsoleProvider;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.testFramework.LightVirtualFile;

import java.util.List;
import java.util.function.Consumer;

public final class DatabaseRunners {
  private DatabaseRunners() { }

  public static PersistenceConsoleProvider.Runner createDataSourceConsolesRunner(DbDataSource dataSource, Consumer<VirtualFile> consumer) {
    PersistenceConsoleProvider.Runner console = () -> consumer.accept(new LightVirtualFile(dataSource.getName() + ".sql", ""));
    return new PersistenceConsoleProvider.Runner() {
      @Override
      public void run() { console.run(); }

      @Override
      public List<PersistenceConsoleProvider.Runner> getSubRunners() { return List.of(console); }
    };
  }
}
