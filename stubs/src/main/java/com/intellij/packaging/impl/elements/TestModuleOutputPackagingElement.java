// Stand-in for the host platform's TestModuleOutputPackagingElement: the test output of a module.
package com.intellij.packaging.impl.elements;

public class TestModuleOutputPackagingElement extends ProductionModuleOutputPackagingElement {
  public static final SimpleElementType<TestModuleOutputPackagingElement> TEST_TYPE = new SimpleElementType<>("module-test-output");

  public TestModuleOutputPackagingElement(String moduleName) { super(TEST_TYPE, moduleName); }

  @Override
  public String toString() { return "module-tests:" + getModuleName(); }
}
