// Stand-in for the host platform's ControlFlowException: marks exceptions that steer control flow and must not be logged.
package com.intellij.openapi.diagnostic;

public interface ControlFlowException {
}
