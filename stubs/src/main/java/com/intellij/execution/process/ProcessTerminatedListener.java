// Stand-in for the host platform's ProcessTerminatedListener.
package com.intellij.execution.process;

public class ProcessTerminatedListener {
}
