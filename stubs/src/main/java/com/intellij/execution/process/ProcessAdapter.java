// Stand-in for the host platform's ProcessAdapter: a process listener with nothing to do by default.
package com.intellij.execution.process;

public abstract class ProcessAdapter implements ProcessListener {
}
