package com.intellij.javaee.util;

import com.intellij.openapi.diagnostic.Logger;

/** An ILogger that writes to an IDE logger. */
public class LoggerWrapper implements ILogger {
  private final Logger myLogger;

  public LoggerWrapper(Logger logger) {
    myLogger = logger;
  }

  @Override
  public void debug(String message) {
    myLogger.debug(message);
  }

  @Override
  public void debugEx(Exception e) {
    myLogger.debug(e);
  }

  @Override
  public void info(String message) {
    myLogger.info(message);
  }

  @Override
  public void error(String message) {
    // Errors are logged at warn level; nothing here calls Logger.error.
    myLogger.warn(message);
  }

  @Override
  public void errorEx(Exception e) {
    myLogger.warn(e);
  }
}
