// Stand-in for the host platform's JavaProgramPatcher: plug-ins' changes to the Java parameters of a run before it starts
// (extension point com.intellij.java.programPatcher); the runner of a Java run calls them all.
package com.intellij.execution.runners;

import com.intellij.execution.Executor;
import com.intellij.execution.configurations.JavaParameters;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.openapi.extensions.ExtensionPointName;

public abstract class JavaProgramPatcher {
  public static final ExtensionPointName<JavaProgramPatcher> EP_NAME = new ExtensionPointName<>("com.intellij.java.programPatcher");

  /** Lets every registered patcher change the parameters of the run. */
  public static void patchAll(Executor executor, RunProfile configuration, JavaParameters javaParameters) {
    for (JavaProgramPatcher patcher : EP_NAME.getExtensionList()) patcher.patchJavaParameters(executor, configuration, javaParameters);
  }

  public abstract void patchJavaParameters(Executor executor, RunProfile configuration, JavaParameters javaParameters);
}
