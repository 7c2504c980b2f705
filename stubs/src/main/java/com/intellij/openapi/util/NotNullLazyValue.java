// Stand-in for the host platform's NotNullLazyValue: a value computed once, on first use.
package com.intellij.openapi.util;

import java.util.function.Supplier;

public abstract class NotNullLazyValue<T> {
  public abstract T getValue();

  public static <T> NotNullLazyValue<T> lazy(Supplier<? extends T> supplier) {
    return new NotNullLazyValue<>() {
      private volatile T value;

      @Override
      public T getValue() {
        T result = value;
        if (result == null) {
          synchronized (this) {
            if (value == null) value = supplier.get();
            result = value;
          }
        }
        return result;
      }
    };
  }
}
