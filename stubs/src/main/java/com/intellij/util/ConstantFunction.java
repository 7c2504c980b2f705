// Stand-in for the host platform's ConstantFunction: a function that gives one value for every argument.
package com.intellij.util;

public class ConstantFunction<Param, Result> implements Function<Param, Result> {
  private final Result value;

  public ConstantFunction(Result value) { this.value = value; }

  @Override
  public Result fun(Param param) { return value; }
}
