package com.intellij.liquibase.action

import com.intellij.execution.process.ProcessEvent
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.util.messages.Topic

/** Told when a Liquibase update launched from the IDE has ended, with the data store it updated. */
interface LiquibaseUpdateListener {
  fun processTerminated(dataStore: AbstractRdbmsStore, event: ProcessEvent)

  companion object {
    @JvmField
    val TOPIC: Topic<LiquibaseUpdateListener> = Topic.create("Liquibase update", LiquibaseUpdateListener::class.java)
  }
}
