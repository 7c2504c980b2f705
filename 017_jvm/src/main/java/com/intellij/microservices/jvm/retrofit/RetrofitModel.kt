/*
 * Detects Retrofit on the classpath of a project or module, finds client interfaces through their
 * HTTP-annotated methods, and lists a client's endpoint methods through JAM. The RetrofitClient
 * elements that findClients returns are the input that getEndpoints expands.
 */
package com.intellij.microservices.jvm.retrofit

import com.intellij.jam.JamService
import com.intellij.java.library.JavaLibraryUtil
import com.intellij.microservices.jvm.retrofit.jam.RetrofitClient
import com.intellij.microservices.jvm.retrofit.jam.RetrofitMethod
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.AnnotatedElementsSearch
import kotlin.jvm.JvmStatic

object RetrofitModel {
  @JvmStatic
  fun isAvailable(project: Project): Boolean = JavaLibraryUtil.hasLibraryClass(project, "retrofit2.Retrofit")

  @JvmStatic
  fun isAvailable(module: Module): Boolean = JavaLibraryUtil.hasLibraryClass(module, "retrofit2.Retrofit")

  @JvmStatic
  fun getEndpoints(group: RetrofitClient): List<RetrofitMethod> {
    return JamService.getJamService((group.psiElement as PsiClass).project)
      .getAnnotatedMembersList((group.psiElement as PsiClass), RetrofitMethod.METHOD_JAM_KEY, 10)
  }

  @JvmStatic
  fun findClients(module: Module, scope: GlobalSearchScope): Collection<RetrofitClient> {
    val javaPsiFacade = JavaPsiFacade.getInstance(module.project)
    // Annotation classes are resolved in the module with its dependencies and libraries, excluding
    // tests. Their usages are searched only in the caller's scope.
    val retrofitSearchScope = module.getModuleWithDependenciesAndLibrariesScope(false)
    // A set, so an interface with several annotated methods is collected once.
    val annotationClassToAnnotatedTypes = mutableSetOf<PsiClass>()

    for (annotation in RetrofitConstants.HTTP_METHOD_ANNOTATIONS) {
      for (annotationClass in javaPsiFacade.findClasses(annotation, retrofitSearchScope)) {
        for (annotationUsage in AnnotatedElementsSearch.searchPsiMethods(annotationClass, scope)) {
          (annotationUsage.containingClass)?.takeIf { it.isInterface }?.let { annotationClassToAnnotatedTypes.add(it) }
        }
      }
    }
    // mapNotNull drops interfaces that have no JAM client element.
    return annotationClassToAnnotatedTypes.mapNotNull { RetrofitClient.META.getJamElement(it) }
  }
}
