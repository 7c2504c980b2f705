// Stand-in for the host platform's PositionManagerAsync: a position manager that can find source positions off the
// debugger thread.
package com.intellij.debugger.engine;

import com.intellij.debugger.SourcePosition;
import com.sun.jdi.Location;

import java.util.concurrent.CompletableFuture;

public interface PositionManagerAsync {
  CompletableFuture<SourcePosition> getSourcePositionAsync(Location location);
}
