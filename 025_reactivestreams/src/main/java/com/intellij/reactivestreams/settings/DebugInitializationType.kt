package com.intellij.reactivestreams.settings

/**
 * How Reactor debugging is switched on in a debugged program.
 */
enum class DebugInitializationType {
  /** Not at all. */
  NONE,

  /** With ReactorDebugAgent; a notification tells when it is missing or Reactor is too old. */
  AGENT,

  /** With ReactorDebugAgent where it can be used, else with Hooks.onOperatorDebug. */
  AUTO,
}
