// Stand-in for the host platform's ExecutionListener.
package com.intellij.execution;

public interface ExecutionListener {
}
