package com.intellij.javaee.appServers.run.configuration;

import com.intellij.execution.configurations.LogFileOptions;
import com.intellij.execution.configurations.PredefinedLogFile;

import java.util.List;

/** A server model with log files of its own that the run configuration shows. */
public interface PredefinedLogFilesProvider {
  List<PredefinedLogFile> getPredefinedLogFiles();

  /**
   * Called with files from getPredefinedLogFiles to get the options the run configuration uses for
   * each one.
   */
  LogFileOptions getOptionsForPredefinedLogFile(PredefinedLogFile file);
}
