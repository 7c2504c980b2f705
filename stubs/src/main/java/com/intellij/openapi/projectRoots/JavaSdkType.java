// Stand-in for the host platform's JavaSdkType: an SDK type that is a Java SDK.
package com.intellij.openapi.projectRoots;

public interface JavaSdkType {
}
