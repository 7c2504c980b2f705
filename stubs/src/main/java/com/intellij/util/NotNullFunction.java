// Stand-in for the host platform's NotNullFunction: a function that never returns null.
package com.intellij.util;

@FunctionalInterface
public interface NotNullFunction<Param, Result> extends Function<Param, Result> {
  @Override
  Result fun(Param param);
}
