// Stand-in for the host platform's ExternalSystemException: a failure of an external build system.
package com.intellij.openapi.externalSystem.model;

public class ExternalSystemException extends RuntimeException {
  public ExternalSystemException(String message) { super(message); }
}
