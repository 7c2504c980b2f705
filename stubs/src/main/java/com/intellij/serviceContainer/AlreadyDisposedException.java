// Stand-in for the host platform's AlreadyDisposedException: thrown on use of a disposed container (project, module).
package com.intellij.serviceContainer;

public class AlreadyDisposedException extends java.util.concurrent.CancellationException {
  public AlreadyDisposedException(String message) { super(message); }
}
