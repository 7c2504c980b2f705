// Stand-in for the Kotlin plug-in's module helpers: the module of an element, and work deferred until indexes are ready.
package org.jetbrains.kotlin.idea.base.util

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

val PsiElement.module: Module?
  get() = ModuleUtilCore.findModuleForPsiElement(this)

fun runWhenSmart(project: Project, action: () -> Unit) {
  DumbService.getInstance(project).runWhenSmart(action)
}
