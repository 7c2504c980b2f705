package com.intellij.jpa.jpb.model.backend.ed

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.FqnDescriptor
import com.intellij.openapi.components.Service
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.search.GlobalSearchScope

/**
 * Tells which flavour of an API a module compiles against (jakarta or javax for JPA and Bean
 * Validation) and so the full name of a class of that API.
 */
@Service(Service.Level.PROJECT)
class FqnResolverManager(private val project: Project) {

  /**
   * The descriptor itself decides the name for the project and module.
   */
  fun resolveAnnotationFqn(module: Module?, descriptor: FqnDescriptor): String = descriptor.getFqn(project, module)

  /** "jakarta.persistence" when the module (or, without one, the project) has the jakarta API, else "javax.persistence". */
  fun jpaPackage(module: Module?): String = flavour(module, JAKARTA_PERSISTENCE, JAVAX_PERSISTENCE, "Entity")

  /**
   * Same rule as jpaPackage, found by probing NotNull.
   */
  fun validationPackage(module: Module?): String = flavour(module, JAKARTA_VALIDATION, JAVAX_VALIDATION, "NotNull")

  private fun flavour(module: Module?, jakarta: String, javax: String, probe: String): String {
    val facade = JavaPsiFacade.getInstance(project)
    // With a module, its dependencies and libraries are searched. Without one, the whole project
    // is searched.
    val scope = module?.let { GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(it) } ?: GlobalSearchScope.allScope(project)
    // Jakarta is probed first, so a module that has both APIs gets jakarta. A module with neither
    // also gets jakarta.
    return when {
      facade.findClass("$jakarta.$probe", scope) != null -> jakarta
      facade.findClass("$javax.$probe", scope) != null -> javax
      else -> jakarta
    }
  }

  companion object {
    const val JAKARTA_PERSISTENCE = "jakarta.persistence"
    const val JAVAX_PERSISTENCE = "javax.persistence"
    const val JAKARTA_VALIDATION = "jakarta.validation.constraints"
    const val JAVAX_VALIDATION = "javax.validation.constraints"

    @JvmStatic
    fun getInstance(project: Project): FqnResolverManager = project.getService(FqnResolverManager::class.java)

    /** The package of the JPA flavour, or the jakarta one when nothing can be asked (no project). */
    fun jpaPackage(project: Project?, module: Module?): String = project?.let { getInstance(it).jpaPackage(module) } ?: JAKARTA_PERSISTENCE

    /**
     * Without a project, falls back to the jakarta package as jpaPackage does.
     */
    fun validationPackage(project: Project?, module: Module?): String =
      project?.let { getInstance(it).validationPackage(module) } ?: JAKARTA_VALIDATION
  }
}

/** The full name of the JPA class, annotation or enum the descriptor names, for the module's JPA flavour. */
fun getJpaFqn(project: Project, module: Module?, descriptor: FqnDescriptor): String =
  FqnResolverManager.getInstance(project).resolveAnnotationFqn(module, descriptor)
