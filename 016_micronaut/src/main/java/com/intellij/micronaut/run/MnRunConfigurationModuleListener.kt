package com.intellij.micronaut.run

import com.intellij.micronaut.MicronautUtils
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.ModuleListener
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiMethod
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.MethodReferencesSearch
import com.intellij.psi.util.PsiTreeUtil

/** Creates a Micronaut run configuration for each Micronaut module that a project gets, running its application class. */
class MnRunConfigurationModuleListener : ModuleListener {
  override fun modulesAdded(project: Project, modules: List<Module>) {
    for (module in modules) {
      if (MicronautUtils.hasMicronautLibrary(module)) {
        // The class lookup is passed as a lambda, so the service decides when, and whether, it
        // runs.
        MnRunConfigurationService.getInstance(project).createRunConfiguration(module) { findApplicationClass(module) }
      }
    }
  }

  /** The class of the module whose main method starts Micronaut (`Micronaut.run(...)`), or null. */
  private fun findApplicationClass(module: Module): String? {
    // The Micronaut class must be visible from the module, dependencies and libraries included;
    // otherwise there is no application class.
    val micronaut = JavaPsiFacade.getInstance(module.project)
      .findClass("io.micronaut.runtime.Micronaut", GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module)) ?: return null
    // Only calls in the module's own sources count; the sequence is lazy, so the search stops at
    // the first static main making one.
    return micronaut.findMethodsByName("run", false).asSequence()
      .flatMap { MethodReferencesSearch.search(it, GlobalSearchScope.moduleScope(module), false).findAll() }
      .mapNotNull { PsiTreeUtil.getParentOfType(it.element, PsiMethod::class.java) }
      .firstOrNull { it.name == "main" && it.hasModifierProperty("static") }
      ?.containingClass?.qualifiedName
  }
}
