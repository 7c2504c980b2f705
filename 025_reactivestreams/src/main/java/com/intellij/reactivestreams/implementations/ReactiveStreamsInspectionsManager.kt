/*
 * Project service that inspections call instead of individual implementations. Each method fetches
 * the currently available implementations and merges their answers. Yes/no questions are true if
 * any implementation says yes. List questions concatenate results in implementation order.
 * Single-value questions go through findAndVerifySingleBy, which takes the first non-null answer.
 */
package com.intellij.reactivestreams.implementations

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiParameter
import com.intellij.reactivestreams.implementations.info.ThrowReplacementInfo
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement

@Service(Service.Level.PROJECT)
class ReactiveStreamsInspectionsManager(val project: Project) {

  /**
   * Resolved through the service lookup on each access rather than stored.
   */
  private val implementationsManager: ReactiveStreamsImplementationsManager
    get() = ReactiveStreamsImplementationsManager.getInstance(project)

  fun anyImplementationAvailableFor(file: PsiFile): Boolean = implementationsManager.anyAvailableFor(file)

  // TODO merge extensions at all
  fun shouldCheckUsageOfReturnValue(method: PsiMethod): Boolean {
    // False when no implementation is available, because any over an empty list is false.
    return implementationsManager.getAvailableImplementations().any { it.shouldCheckUsageOfReturnValue(method) }
  }

  // TODO merge extensions at all
  fun isCollapsableMethodDefinedInPublisher(callExpression: UCallExpression): Boolean {
    return implementationsManager.getAvailableImplementations().any { it.isCollapsableMethodDefinedInPublisher(callExpression) }
  }

  // TODO merge extensions at all
  fun createThrowReplacementInfo(methodCall: UCallExpression, functionalObject: UElement): ThrowReplacementInfo? =
    findAndVerifySingleBy(implementationsManager.getAvailableImplementations()) {
      // For example, if one implementation returns null and another returns an info object, that
      // info object is the result.
      it.createThrowReplacementInfo(methodCall, functionalObject)
    }

  // TODO merge extensions at all
  fun canMethodLambdaReturnNull(method: PsiMethod, functionalParameter: PsiParameter?): Boolean? =
    findAndVerifySingleBy(implementationsManager.getAvailableImplementations()) {
      it.canMethodLambdaReturnNull(method, functionalParameter)
    }

  // TODO merge extensions at all
  fun provideQuickFixForLambdaReturningNull(method: PsiMethod, functionalParameter: PsiParameter?): List<LocalQuickFix> {
    // Duplicate fixes from different implementations are kept, since flatMap does not remove them.
    return implementationsManager.getAvailableImplementations().flatMap { it.provideQuickFixForLambdaReturningNull(method, functionalParameter) }
  }

  // TODO merge extensions at all
  fun getPublisherImplementationsTypes(): Iterable<String> = implementationsManager.getAvailableImplementations()
    .flatMap { it.getPublisherImplementationsTypes() }

  // TODO merge extensions at all
  fun getPublisherInterfacesTypes(): Iterable<String> = implementationsManager.getAvailableImplementations()
    .flatMap { it.getPublisherInterfacesTypes() }

  // TODO merge extensions at all
  fun getBuilderClassesToCheck(): Iterable<String> = implementationsManager.getAvailableImplementations()
    .flatMap { it.getBuilderClassesToCheck() }

  /**
   * Returns false for a null name and when no implementation is available.
   */
  fun isImplementationClass(className: String?): Boolean =
    className != null && implementationsManager.getAvailableImplementations().any {
      className.startsWith("${it.getImplementationPackage()}.")
    }

  companion object {

    @JvmStatic
    fun getInstance(project: Project): ReactiveStreamsInspectionsManager {
      return project.service<ReactiveStreamsInspectionsManager>()
    }
  }
}

/**
 * The one answer that the implementations give; more than one answer is an error in the implementations, and the first
 * of them counts.
 */
private fun <T, R : Any> findAndVerifySingleBy(implementations: Iterable<T>, answer: (T) -> R?): R? {
  // Nulls are dropped, so an implementation that returns null casts no vote.
  val answers = implementations.mapNotNull(answer)
  // Only logs an error; execution goes on with the first answer.
  if (answers.size > 1) logger<ReactiveStreamsInspectionsManager>().error("More than one implementation answered: $answers")
  // For answers [true, false], the error is logged and true is returned. With no answers at all,
  // the result is null.
  return answers.firstOrNull()
}
