// Stand-in for the host platform's XWatchesView: the watches of a debug session.
package com.intellij.xdebugger.impl.frame;

public interface XWatchesView {
}
