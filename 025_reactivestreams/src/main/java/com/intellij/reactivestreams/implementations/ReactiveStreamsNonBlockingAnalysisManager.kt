package com.intellij.reactivestreams.implementations

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.reactivestreams.implementations.info.DefaultBlockingContextProvider
import com.intellij.reactivestreams.implementations.info.SchedulingMethodCallInfo
import com.intellij.reactivestreams.implementations.info.SchedulingType
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.analysis.Dependency

/**
 * The non-blocking analysis of every implementation available in the project: each question goes to them in turn, and
 * the first answer counts.
 */
@Service(Service.Level.PROJECT)
class ReactiveStreamsNonBlockingAnalysisManager(private val project: Project) : ReactiveStreamsImplementation.NonBlockingAnalysisManager {
  /**
   * Read again on every call, so implementations that become available or unavailable count
   * without recreating the service.
   */
  private val managers: List<ReactiveStreamsImplementation.NonBlockingAnalysisManager>
    get() = ReactiveStreamsImplementationsManager.getInstance(project).getAvailableImplementations()
      .map { it.getBlockingNonBlockingAnalysisManager() }

  /**
   * The order of the implementations decides which answer counts; null when none is available or
   * none answers.
   */
  override fun getAnalysableArgument(argumentDependency: Dependency.ArgumentDependency): UElement? =
    managers.firstNotNullOfOrNull { it.getAnalysableArgument(argumentDependency) }

  override fun getSchedulingMethodInfo(expression: UCallExpression, schedulingType: SchedulingType): SchedulingMethodCallInfo? =
    managers.firstNotNullOfOrNull { it.getSchedulingMethodInfo(expression, schedulingType) }

  override fun getDefaultBlockingContextProvider(operatorToAddBefore: UCallExpression): DefaultBlockingContextProvider? =
    managers.firstNotNullOfOrNull { it.getDefaultBlockingContextProvider(operatorToAddBefore) }

  /**
   * Null means that no implementation knows, which is not the same as false.
   */
  override fun succeedingOperatorIfSchedulingOnNextAffectsContextFor(currentOperator: UCallExpression): Boolean? =
    managers.firstNotNullOfOrNull { it.succeedingOperatorIfSchedulingOnNextAffectsContextFor(currentOperator) }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ReactiveStreamsNonBlockingAnalysisManager = project.service()
  }
}
