package com.intellij.kubernetes.telepresence

/**
 * Outcomes a telepresence run can report; objects carry no data, the classes carry text for the
 * user.
 */
sealed interface TelepresenceProblem {

  data object TelepresenceNotInstalled : TelepresenceProblem
  data object TelepresenceOutdated : TelepresenceProblem
  data object TrafficManagerNotInstalled : TelepresenceProblem
  data object TrafficManagerOutdated : TelepresenceProblem

  /**
   * Holds a reason taken from console output, kept apart from the generic printable message.
   */
  data class ErrorPrintedToConsoleOutput(val reason: String) : TelepresenceProblem

  /**
   * Generic problem with a message that can be shown to the user
   */
  data class ErrorWithPrintableMessage(val message: String) : TelepresenceProblem

  /**
   * Error without a detailed message in the console output
   */
  data object ErrorWithoutConsoleOutput : TelepresenceProblem

  /**
   * Distinguishes cancellation from a failure
   */
  data object Cancelled : TelepresenceProblem
}
