package com.intellij.liquibase.common

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.util.coroutines.childScope
import kotlinx.coroutines.CoroutineScope

/** Holds the project's coroutine scope of the Liquibase support; work started in it ends with the project. */
@Service(Service.Level.PROJECT)
class LiquibaseCoroutineScopeHolder(val coroutineScope: CoroutineScope) {
  /**
   * Cancelling a child scope ends only its own work. The holder's scope lives until the project
   * closes.
   */
  companion object {
    /** A new scope under the project's, for one panel or task. */
    fun childScope(project: Project, name: String): CoroutineScope = project.service<LiquibaseCoroutineScopeHolder>().coroutineScope.childScope(name)
  }
}
