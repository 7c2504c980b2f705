package com.intellij.javaee.appServers.run.configuration;

import com.intellij.execution.configurations.RuntimeConfigurationError;
import com.intellij.javaee.appServers.AppServersIntegrationBundle;

import java.io.File;

import org.jetbrains.annotations.Nls;

public final class CheckUtil {
  private CheckUtil() {
  }

  /** Fails when the path names nothing, or a file where a directory is wanted (or the other way round). */
  public static void checkExists(@Nls String description, String path, boolean isDirectory) throws RuntimeConfigurationError {
    // A relative path is resolved against the working directory of the IDE process.
    File file = new File(path);
    if (!file.exists()) {
      throw new RuntimeConfigurationError(AppServersIntegrationBundle.message("exception.text.path.does.not.exist", description, path));
    }
    // The path exists but is the wrong kind, so a separate message tells a directory from a file.
    if (file.isDirectory() != isDirectory) {
      throw new RuntimeConfigurationError(AppServersIntegrationBundle.message(
        isDirectory ? "exception.text.path.is.not.directory" : "exception.text.path.is.not.file", description, path));
    }
  }
}
