// Stand-in for the host's database plug-in: DatabaseDriverValidator, downloads the jars of a data source's driver; the stand-in host downloads nothing.
package com.intellij.database.dataSource.validation;

import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.openapi.progress.ProgressIndicator;

public final class DatabaseDriverValidator {
  private DatabaseDriverValidator() { }

  /** A download of driver jars. */
  public interface DownloaderTask {
    void run(ProgressIndicator indicator);
  }

  public static DownloaderTask createDownloaderTask(LocalDataSource dataSource, Object listener) {
    // Running the task throws; the host's task downloads the driver's jars.
    return indicator -> { throw new UnsupportedOperationException("the stand-in host downloads no drivers"); };
  }
}
