package com.intellij.flyway.action

import com.intellij.jpa.jpb.model.action.JpbProjectAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project

/** Base of the Flyway actions: the subclass decides visibility, including when Flyway is not in the project. */
abstract class FlywayAction : JpbProjectAction() {
  /**
   * Every update goes straight to the subclass; this base adds no check of its own.
   */
  override fun customUpdate(e: AnActionEvent, project: Project) = flywayActionUpdate(e, project)

  abstract fun flywayActionUpdate(e: AnActionEvent, project: Project)
}
