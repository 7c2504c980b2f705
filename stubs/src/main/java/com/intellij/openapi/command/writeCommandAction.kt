// Stand-in for the host platform's suspending writeCommandAction: runs the action as an undoable command in a write action.
package com.intellij.openapi.command

import com.intellij.openapi.application.writeAction
import com.intellij.openapi.project.Project

suspend fun <T> writeCommandAction(project: Project, commandName: String, action: () -> T): T = writeAction(action)
