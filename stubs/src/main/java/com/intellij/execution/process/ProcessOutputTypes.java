// Stand-in for the host platform's ProcessOutputTypes: the output streams of a process.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

public interface ProcessOutputTypes {
  Key<Object> SYSTEM = ProcessOutputType.SYSTEM;
  Key<Object> STDOUT = ProcessOutputType.STDOUT;
  Key<Object> STDERR = ProcessOutputType.STDERR;
}
