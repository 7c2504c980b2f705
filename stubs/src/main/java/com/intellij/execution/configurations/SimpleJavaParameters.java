// Stand-in for the host platform's SimpleJavaParameters: how a Java process is started (main class, class path...).
package com.intellij.execution.configurations;

public class SimpleJavaParameters {
}
