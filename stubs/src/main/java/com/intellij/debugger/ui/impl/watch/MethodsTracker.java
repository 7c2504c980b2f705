// Stand-in for the host platform's MethodsTracker: counts the calls of each method in a thread's frames.
package com.intellij.debugger.ui.impl.watch;

public class MethodsTracker {
}
