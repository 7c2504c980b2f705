// Stand-in for the host platform's Consumer: also a java.util.function.Consumer.
package com.intellij.util;

@FunctionalInterface
public interface Consumer<T> extends java.util.function.Consumer<T> {
  void consume(T t);

  @Override
  default void accept(T t) { consume(t); }
}
