/*
 * Holds a Supplier and, inside a synchronized get, returns a field read by key. When that field is
 * null it calls the Supplier and stores the result. A null result is not cached, so the Supplier
 * runs again on the next get.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import java.util.function.Supplier;

class LazyValue implements Supplier {
  private Object value;
  final Supplier valueSupplier;

  LazyValue(Supplier valueSupplier, long key) {
    try {
      this.valueSupplier = valueSupplier;
      // Explicitly stores null into a field by key.
      ReflectionHelper.field(-1564999511642333496L, key).set(this, null);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public synchronized Object get() {
    try {
      long key = 26834453429658L;
      int[] flags = FlowGuard.state();
      Object current = ReflectionHelper.field(8737607003332382146L, key).get(this);
      // With FlowGuard.state() non-null, whatever is stored is returned as is, null included, and
      // the Supplier is not called.
      if (flags != null) {
        return current;
      }
      if (current != null) {
        return current;
      }
      // Because get is synchronized, concurrent callers cannot both run the Supplier for the same
      // empty field.
      Object computed = ((Supplier) ReflectionHelper.field(8737680539763692091L, key).get(this)).get();
      ReflectionHelper.field(8737607003332382146L, key).set(this, computed);
      return computed;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
