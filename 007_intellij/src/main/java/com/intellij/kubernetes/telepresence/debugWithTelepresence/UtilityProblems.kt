package com.intellij.kubernetes.telepresence.debugWithTelepresence

import kotlinx.coroutines.Job

/** The tool that stands in the way of debugging with Telepresence. */
enum class UtilityKind { Telepresence, TrafficManager }

/** What is wrong with the tool. */
enum class UtilityProblemReason { NotInstalled, Outdated }

/** How far putting the tool right has come. */
sealed interface UtilityProblemSolvingStatus {
  /**
   * No attempt has been made yet.
   */
  data object NotStarted : UtilityProblemSolvingStatus

  /**
   * An attempt is running as [job].
   */
  data class InProgress(val job: Job) : UtilityProblemSolvingStatus
}

/** Where the connection of Telepresence to the chosen cluster stands. */
enum class TelepresenceConnectionState { CONNECTING, CONNECTED, FAILED }
