// Stand-in for the host platform's AbstractTestProxy: a node of a test run's tree (a suite or a test).
package com.intellij.execution.testframework;

public abstract class AbstractTestProxy {
  public static final com.intellij.openapi.actionSystem.DataKey<AbstractTestProxy> DATA_KEY =
    com.intellij.openapi.actionSystem.DataKey.create("testProxy");

  public abstract String getName();
}
