// Stand-in for the host platform's ActiveChangeListTrackerImpl: which change list new changes go to (none chosen here).
package com.intellij.openapi.vcs.impl

import com.intellij.openapi.project.Project

open class ActiveChangeListTrackerImpl(protected val project: Project) {
  open fun getActiveChangeListId(): String? = null
}
