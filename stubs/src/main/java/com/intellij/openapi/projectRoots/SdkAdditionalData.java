// Stand-in for the host platform's SdkAdditionalData.
package com.intellij.openapi.projectRoots;

public interface SdkAdditionalData {
}
