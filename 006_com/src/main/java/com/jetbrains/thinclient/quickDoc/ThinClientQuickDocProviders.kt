package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes

/** Gives the hover tooltips of a project: each request's lifetime ends the one before. */
class ThinClientTooltipActionProvider(val project: Project) {
  /**
   * Each next() ends the previous tooltip's lifetime, and all of them end with the project.
   */
  val currentLifetime: SequentialLifetimes = SequentialLifetimes(project.lifetime)
}

/** Gives the documentation targets of a project's editors: each target's lifetime ends the one before. */
class ThinClientEditorDocumentationTargetProvider(val project: Project) {
  private val lifetimes = SequentialLifetimes(project.lifetime)

  /**
   * Ends the lifetime returned by the previous call before giving a new one.
   */
  fun getNextLifetime(): Lifetime = lifetimes.next()
}
