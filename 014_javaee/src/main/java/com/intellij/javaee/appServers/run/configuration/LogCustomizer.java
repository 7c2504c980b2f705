package com.intellij.javaee.appServers.run.configuration;

import com.intellij.diagnostic.logging.LogConsole;

/**
 * Implemented by whatever needs to adjust a run's log console.
 */
public interface LogCustomizer {
  void customizeLogConsole(LogConsole console);
}
