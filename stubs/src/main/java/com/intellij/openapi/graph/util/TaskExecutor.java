// Stand-in for the host's graph API: TaskExecutor (the members its callers use).
package com.intellij.openapi.graph.util;

public interface TaskExecutor {
}
