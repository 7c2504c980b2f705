// Stand-in for the host platform's EvaluationContext: where in the debugged program an evaluation runs.
package com.intellij.debugger.engine.evaluation;

public interface EvaluationContext {
}
