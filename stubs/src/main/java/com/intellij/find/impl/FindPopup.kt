// Stand-in for the host platform's find-in-files popup parts that a plug-in extends (called members only).
package com.intellij.find.impl

import com.intellij.openapi.project.Project
import com.intellij.usages.Usage

/** The find-in-files popup. */
open class FindPopupPanel(val project: Project?)

/** The scope part of the find popup. */
interface FindPopupScopeUI

/** Gives the find popup its scope part. */
interface FindPopupScopeUIProvider {
  fun create(findPopupPanel: FindPopupPanel): FindPopupScopeUI
}

/** One row of the find popup: a usage. */
class FindPopupItem(val usage: Usage)
