// Stand-in for the database tools' JdbcDriverManager: tells when connections of data sources end.
package com.intellij.database.console;

import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.run.ConsoleRunConfiguration;
import com.intellij.util.messages.Topic;

public class JdbcDriverManager {
  public static final Topic<Listener> TOPIC = new Topic<>("JdbcDriverManager", Listener.class, Topic.BroadcastDirection.NONE);

  public interface Listener {
    default void onTerminated(LocalDataSource dataSource, ConsoleRunConfiguration configuration) { }
  }
}
