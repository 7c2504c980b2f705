// Stand-in for the host's database plug-in: DatabaseCredentials, the passwords of data sources, kept in memory.
package com.intellij.database.access;

import com.intellij.credentialStore.OneTimeString;
import com.intellij.database.dataSource.LocalDataSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DatabaseCredentials {
  private static final DatabaseCredentials INSTANCE = new DatabaseCredentials();
  private final Map<String, String> myPasswords = new ConcurrentHashMap<>();

  public static DatabaseCredentials getInstance() { return INSTANCE; }

  public OneTimeString loadPassword(LocalDataSource dataSource) {
    String password = myPasswords.get(dataSource.getUniqueId());
    return password == null ? null : new OneTimeString(password);
  }

  public void storePassword(LocalDataSource dataSource, OneTimeString password) {
    myPasswords.put(dataSource.getUniqueId(), password.toString());
  }
}
