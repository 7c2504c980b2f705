// Stand-in for the host platform's Sdk.
package com.intellij.openapi.projectRoots;

public interface Sdk {
  String getName();

  String getHomePath();

  /**
   * Always null in this stub.
   */
  default SdkTypeId getSdkType() { return null; }
}
