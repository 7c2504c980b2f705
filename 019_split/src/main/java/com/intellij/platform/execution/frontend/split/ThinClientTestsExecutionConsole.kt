/*
 * SMTRunner test console that always reports its execution view as hidden and can swap in its own
 * output printer behind a feature flag.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.build.BuildViewSettingsProvider
import com.intellij.execution.testframework.TestConsoleProperties
import com.intellij.execution.testframework.sm.runner.ui.SMTRunnerConsoleView
import com.intellij.execution.testframework.ui.TestsOutputConsolePrinter
import com.jetbrains.thinclient.flags.ThinClientFlags

class ThinClientTestsExecutionConsole(consoleProperties: TestConsoleProperties, splitterProperty: String) : SMTRunnerConsoleView(consoleProperties, splitterProperty), BuildViewSettingsProvider {
  // Own printer only when the flag is active; otherwise the default printer is used
  private val myPrinter = if (ThinClientFlags.printerFlag.isActive()) object : TestsOutputConsolePrinter(this, properties, null) {} else null

  /**
   * Returns true unconditionally, regardless of console properties.
   */
  override fun isExecutionViewHidden(): Boolean {
    return true
  }

  /**
   * Falls back to the base printer whenever the flag was inactive at construction.
   */
  override fun getPrinter(): TestsOutputConsolePrinter {
    return myPrinter ?: super.getPrinter()
  }
}
