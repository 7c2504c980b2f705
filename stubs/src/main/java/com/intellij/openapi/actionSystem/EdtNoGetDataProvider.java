// Stand-in for the host platform's EdtNoGetDataProvider.
package com.intellij.openapi.actionSystem;

public interface EdtNoGetDataProvider {
  /** Puts the provider's data into the sink. */
  void dataSnapshot(DataSink sink);
}
