// Stand-in for the host platform's DataSourceConfigurable.
package com.intellij.database.dataSource;

public interface DataSourceConfigurable extends com.intellij.openapi.Disposable {
  @Override
  default void dispose() { }

  /** Shows an error at the top of the data source settings; the stand-in logs it. */
  default void showErrorNotification(String message) {
    com.intellij.openapi.diagnostic.Logger.getInstance(DataSourceConfigurable.class).warn(message);
  }

  /** Shows an error under [key], replacing an earlier one under the same key. */
  default void showErrorNotification(String message, String key) { showErrorNotification(message); }
}
