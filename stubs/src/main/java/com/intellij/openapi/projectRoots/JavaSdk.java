// Stand-in for the host platform's JavaSdk: the Java SDK type: versions of SDKs from their release file.
package com.intellij.openapi.projectRoots;

public class JavaSdk {
  private static final JavaSdk INSTANCE = new JavaSdk();

  public static JavaSdk getInstance() { return INSTANCE; }

  /** The version in the SDK's release file (JAVA_VERSION="…"), or null when unknown. */
  public JavaSdkVersion getVersion(Sdk sdk) {
    if (sdk == null || sdk.getHomePath() == null) return null;
    try {
      for (String line : java.nio.file.Files.readAllLines(java.nio.file.Path.of(sdk.getHomePath(), "release"))) {
        if (line.startsWith("JAVA_VERSION=")) return JavaSdkVersion.fromVersionString(line.substring(13).replace("\"", ""));
      }
    }
    catch (java.io.IOException e) {
      return null;
    }
    return null;
  }

  public boolean isOfVersionOrHigher(Sdk sdk, JavaSdkVersion version) {
    JavaSdkVersion sdkVersion = getVersion(sdk);
    return sdkVersion != null && sdkVersion.isAtLeast(version);
  }
}
