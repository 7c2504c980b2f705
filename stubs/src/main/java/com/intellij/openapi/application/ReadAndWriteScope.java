// Stand-in for the host platform's ReadAndWriteScope: the read part of a read-and-write action, which may end with a write action.
package com.intellij.openapi.application;

import java.util.function.Supplier;

public interface ReadAndWriteScope {
  default <T> ReadResult<T> writeAction(Supplier<T> action) { return ReadResult.writeAction(action); }
}
