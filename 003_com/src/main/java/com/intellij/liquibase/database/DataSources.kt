package com.intellij.liquibase.database

import com.intellij.database.model.DasDataSource
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore

/** Whether the IDE data source is the one the data store was made from (by the data source's unique id). */
fun isSame(dataSource: DasDataSource, dataStore: AbstractRdbmsStore): Boolean =
  ((dataStore as? IdeaDataStore)?.dsUniqueId ?: dataStore.id) == dataSource.uniqueId
