package com.intellij.jpa.jpb.model.service;

import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore;
import com.intellij.jpa.jpb.model.core.model.DataStore;
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.model.CustomDataStore;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Creates, edits and deletes the DB connections that the user keeps; the registered extension decides where they live. */
public interface DataStoreManagerExtension {
  /**
   * DataStoreManager uses only the first registered extension.
   */
  ExtensionPointName<DataStoreManagerExtension> EP_NAME = ExtensionPointName.create("com.intellij.jpa.dataStoreManagerExtension");

  /** Asks the user for a new connection; null when cancelled. */
  @Nullable DataStore createDataStore(@NotNull Project project);

  /** Asks the user for a new connection that starts from the given one; null when cancelled. */
  @Nullable DataStore createDataStore(@NotNull Project project, @NotNull CustomDataStore templateDataStore);

  void editDataStore(@NotNull Project project, @NotNull CustomDataStore dataStore);

  void deleteDataStore(@NotNull Project project, @NotNull CustomDataStore dataStore);

  /** Gives the connections their stored user and password. */
  void applyInitialCredentials(@NotNull Project project, DbProperties @NotNull [] dbProperties);

  /** Replaces the connection that had the old URL with the new store's settings. */
  void updateDbConnection(@NotNull Project project, @NotNull String oldUrl, @NotNull AbstractRdbmsStore newDataStore);

  /**
   * Checked by URL, the same key by which updateDbConnection finds the connection it replaces.
   */
  boolean isExistDbConnection(@NotNull Project project, @NotNull String url);
}
