package com.intellij.reactivestreams.reactor.util

import com.intellij.java.library.JavaLibraryUtil
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiType
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.InheritanceUtil

/**
 * Where the Reactor library (reactor-core) can be found.
 */
object ReactorLibraryUtil {
  private const val FLUX = "reactor.core.publisher.Flux"
  private const val MONO = "reactor.core.publisher.Mono"
  private const val SCHEDULERS = "reactor.core.scheduler.Schedulers"

  /** Schedulers.boundedElastic() came with Reactor 3.3.0, the first version that ReactorDebugAgent supports. */
  private const val SINCE_3_3_0_METHOD = "boundedElastic"

  /**
   * The Flux class marks the library as present.
   */
  @JvmStatic
  fun hasReactorLibraryFor(file: PsiFile): Boolean = JavaLibraryUtil.hasLibraryClass(ModuleUtilCore.findModuleForFile(file), FLUX)

  @JvmStatic
  fun hasReactorLibrary(project: Project): Boolean = JavaLibraryUtil.hasLibraryClass(project, FLUX)

  @JvmStatic
  fun hasReactorLibrary(scope: GlobalSearchScope): Boolean = hasClassInScope(scope, FLUX)

  @JvmStatic
  fun hasClassInScope(scope: GlobalSearchScope, classFqn: String): Boolean {
    // A scope without a project finds nothing and gives false.
    val project = scope.project ?: return false
    return JavaPsiFacade.getInstance(project).findClass(classFqn, scope) != null
  }

  @JvmStatic
  fun hasReactorLibraryAtLeast330(scope: GlobalSearchScope): Boolean {
    val project = scope.project ?: return false
    // Without Schedulers the result is false, the same as with no Reactor at all.
    val schedulers = JavaPsiFacade.getInstance(project).findClass(SCHEDULERS, scope) ?: return false
    // The version is judged by the presence of the method, looking only at methods Schedulers
    // declares itself.
    return schedulers.findMethodsByName(SINCE_3_3_0_METHOD, false).isNotEmpty()
  }

  /** Whether the type is a Mono or a Flux, or inherits from one. */
  @JvmStatic
  fun isReactorPublisher(type: PsiType?): Boolean {
    // A type that is not a class, or a class that does not resolve, gives false.
    val psiClass = (type as? PsiClassType)?.resolve() ?: return false
    return InheritanceUtil.isInheritor(psiClass, MONO) || InheritanceUtil.isInheritor(psiClass, FLUX)
  }
}
