package com.intellij.javaee.appServers.appServerIntegrations;

/**
 * It is checked, so every caller has to handle the case where the server's jars can't be found.
 */
public class CantFindApplicationServerJarsException extends Exception {
  public CantFindApplicationServerJarsException(String message) {
    super(message);
  }
}
