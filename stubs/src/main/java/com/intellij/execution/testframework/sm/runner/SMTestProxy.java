// Stand-in for the host platform's SMTestProxy: a test or suite of a test run that reports its events as messages.
package com.intellij.execution.testframework.sm.runner;

public class SMTestProxy extends com.intellij.execution.testframework.AbstractTestProxy {
  private final String name;
  private final String locationUrl;

  /**
   * isSuite is dropped here, while the platform's SMTestProxy keeps it for isSuite().
   */
  public SMTestProxy(String testName, boolean isSuite, String locationUrl) {
    this.name = testName;
    this.locationUrl = locationUrl;
  }

  @Override
  public String getName() { return name; }

  /** Where the test is, as a url of its test framework (e.g. java:test://Class/method); null when unknown. */
  public String getLocationUrl() { return locationUrl; }
}
