// Stand-in for the host platform's ClassPrepareRequestor: told when a class of the debugged program is loaded.
package com.intellij.debugger.requests;

public interface ClassPrepareRequestor {
}
