// Stand-in for the host platform's BaseOSProcessHandler: a process handler whose process reads and writes through
// this machine's streams (OSProcessHandler does the work).
package com.intellij.execution.process;

public abstract class BaseOSProcessHandler extends BaseProcessHandler<Process> {
}
