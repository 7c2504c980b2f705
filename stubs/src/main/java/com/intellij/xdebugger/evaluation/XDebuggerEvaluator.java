// Stand-in for the host platform's XDebuggerEvaluator: evaluates expressions in a frame.
package com.intellij.xdebugger.evaluation;

public abstract class XDebuggerEvaluator {
}
