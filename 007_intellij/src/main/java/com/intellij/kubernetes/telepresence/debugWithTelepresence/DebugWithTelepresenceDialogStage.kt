/*
 * Models the steps of the debug-with-Telepresence dialog as a sealed hierarchy in which each stage
 * carries a numeric order and a usage-statistics name. Stages are sorted by that order through
 * compareTo, so later steps compare greater than earlier ones. Only UtilityProblem adds
 * parameters, which it builds by mapping its utility kind, problem reason and solving status to
 * fixed strings through the private extension properties at the bottom. The companion exposes the
 * lists of stage names and parameter values.
 */
package com.intellij.kubernetes.telepresence.debugWithTelepresence

import kotlinx.coroutines.Job

sealed class DebugWithTelepresenceDialogStage(val order: Int, val fusName: String) : Comparable<DebugWithTelepresenceDialogStage> {

  data object PreparingContexts : DebugWithTelepresenceDialogStage(0, PREPARING_CONTEXTS_FUS_PRESENTATION)
  data object SelectingContext : DebugWithTelepresenceDialogStage(1, SELECTING_CONTEXT_FUS_PRESENTATION)
  data object PreparingNamespaces : DebugWithTelepresenceDialogStage(2, PREPARING_NAMESPACES_FUS_PRESENTATION)
  data object SelectingNamespace : DebugWithTelepresenceDialogStage(3, SELECTING_NAMESPACE_FUS_PRESENTATION)
  /**
   * The job is part of data class equality, so two ConnectingTelepresence stages with different
   * jobs are unequal, yet compareTo returns 0 for them because both have order 4.
   */
  data class ConnectingTelepresence(val job: Job) : DebugWithTelepresenceDialogStage(4, CONNECTING_TELEPRESENCE_FUS_PRESENTATION)
  data class UtilityProblem(
    val utilityKind: UtilityKind,
    val reason: UtilityProblemReason,
    val solvingStatus: UtilityProblemSolvingStatus,
  ) : DebugWithTelepresenceDialogStage(5, UTILITY_PROBLEM_FUS_PRESENTATION) {

    /**
     * Parameters come in the order kind, reason, status; for example Telepresence, Outdated,
     * NotStarted yields ["telepresence", "outdated", "awaiting_start"].
     */
    override fun getFusParams() = listOf(utilityKind.fusPresentation, reason.fusPresentation, solvingStatus.fusPresentation)
  }

  data object ConfigureInterception : DebugWithTelepresenceDialogStage(7, CONFIGURE_INTERCEPTION_FUS_PRESENTATION)
  data object CreatingRunConfiguration : DebugWithTelepresenceDialogStage(8,
                                                                          CREATING_RUN_CONFIGURATION_FUS_PRESENTATION)

  /**
   * Every stage except UtilityProblem reports no parameters.
   */
  open fun getFusParams(): List<String> = emptyList()

  companion object {

    private const val PREPARING_CONTEXTS_FUS_PRESENTATION = "preparing_contexts"
    private const val SELECTING_CONTEXT_FUS_PRESENTATION = "selecting_namespaces"
    private const val PREPARING_NAMESPACES_FUS_PRESENTATION = "preparing_namespaces"
    private const val SELECTING_NAMESPACE_FUS_PRESENTATION = "selecting_namespaces"
    private const val CONNECTING_TELEPRESENCE_FUS_PRESENTATION = "connecting_with_telepresence"
    private const val UTILITY_PROBLEM_FUS_PRESENTATION = "utility_problem"
    private const val CONFIGURE_INTERCEPTION_FUS_PRESENTATION = "configure_interception"
    private const val CREATING_RUN_CONFIGURATION_FUS_PRESENTATION = "create_run_configuration"

    /**
     * Returns the name constants in the stage order, from PreparingContexts through
     * CreatingRunConfiguration.
     */
    internal fun getPossibleStagesNames() = listOf(
      PREPARING_CONTEXTS_FUS_PRESENTATION,
      SELECTING_CONTEXT_FUS_PRESENTATION,
      PREPARING_NAMESPACES_FUS_PRESENTATION,
      SELECTING_NAMESPACE_FUS_PRESENTATION,
      CONNECTING_TELEPRESENCE_FUS_PRESENTATION,
      UTILITY_PROBLEM_FUS_PRESENTATION,
      CONFIGURE_INTERCEPTION_FUS_PRESENTATION,
      CREATING_RUN_CONFIGURATION_FUS_PRESENTATION,
    )

    /**
     * These are public rather than private because the top-level extension properties below sit
     * outside the class and must read them.
     */
    const val TELEPRESENCE_FUS_PRESENTATION: String = "telepresence"
    const val TRAFFIC_MANAGER_FUS_PRESENTATION: String = "traffic_manager"
    const val NOT_INSTALLED_FUS_PRESENTATION: String = "not_installed"
    const val OUTDATED_FUS_PRESENTATION: String = "outdated"
    const val NOT_STARTED_FUS_PRESENTATION: String = "awaiting_start"
    const val IN_PROGRESS_FUS_PRESENTATION: String = "in_progress"

    /**
     * Covers every string that the three extension properties below can return.
     */
    internal fun getPossibleParamsValues() = listOf(
      TELEPRESENCE_FUS_PRESENTATION, TRAFFIC_MANAGER_FUS_PRESENTATION,
      NOT_INSTALLED_FUS_PRESENTATION, OUTDATED_FUS_PRESENTATION,
      NOT_STARTED_FUS_PRESENTATION, IN_PROGRESS_FUS_PRESENTATION,
    )
  }

  /**
   * Ordering uses only order, so SelectingNamespace (3) sorts before UtilityProblem (5) whatever
   * the payload.
   */
  override fun compareTo(other: DebugWithTelepresenceDialogStage) = order.compareTo(other.order)
}

/**
 * The when has no else branch, so adding a UtilityKind case breaks compilation until it is mapped
 * here; the same holds for the two properties below.
 */
private val UtilityKind.fusPresentation: String
  get() = when (this) {
    UtilityKind.Telepresence -> DebugWithTelepresenceDialogStage.TELEPRESENCE_FUS_PRESENTATION
    UtilityKind.TrafficManager -> DebugWithTelepresenceDialogStage.TRAFFIC_MANAGER_FUS_PRESENTATION
  }

private val UtilityProblemReason.fusPresentation: String
  get() = when (this) {
    UtilityProblemReason.NotInstalled -> DebugWithTelepresenceDialogStage.NOT_INSTALLED_FUS_PRESENTATION
    UtilityProblemReason.Outdated -> DebugWithTelepresenceDialogStage.OUTDATED_FUS_PRESENTATION
  }

private val UtilityProblemSolvingStatus.fusPresentation: String
  get() = when (this) {
    // NotStarted is matched by equality and InProgress by type, so any InProgress instance,
    // whatever its data, maps to in_progress.
    UtilityProblemSolvingStatus.NotStarted -> DebugWithTelepresenceDialogStage.NOT_STARTED_FUS_PRESENTATION
    is UtilityProblemSolvingStatus.InProgress -> DebugWithTelepresenceDialogStage.IN_PROGRESS_FUS_PRESENTATION
  }
