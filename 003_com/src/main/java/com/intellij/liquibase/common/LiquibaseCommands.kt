package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import liquibase.database.Database
import liquibase.database.DatabaseFactory
import liquibase.snapshot.DatabaseSnapshot

/** The snapshot a Liquibase snapshot command took; null when it gave none. */
class SnapshotCommandResult(val snapshot: DatabaseSnapshot?)

/**
 * Runs the block with this plug-in's class loader as the thread's context class loader, so that
 * Liquibase finds the extensions the plug-in registers in META-INF/services.
 */
fun <T> runWithPluginClassLoader(block: () -> T): T {
  val thread = Thread.currentThread()
  val previous = thread.contextClassLoader
  /**
   * The loader is swapped just for the block.
   */
  thread.contextClassLoader = LiquibaseCommandManager::class.java.classLoader
  try {
    return block()
  }
  finally {
    // The caller's loader is restored even when the block throws, so nested calls put back the
    // outer one.
    thread.contextClassLoader = previous
  }
}

/** Liquibase's (offline) database implementation for the DBMS, by its Liquibase name. */
fun DbType.toDatabase(): Database =
  runWithPluginClassLoader { DatabaseFactory.getInstance().getDatabase(DbType.getLiquibaseDbmsId(this)) }
