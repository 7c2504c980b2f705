/*
 * Iterator over one element: the constructor sets a boolean field true. next returns the stored
 * element once and clears the flag. Later calls throw NoSuchElementException, and hasNext reports
 * the flag.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import java.util.Iterator;
import java.util.NoSuchElementException;

class SingleUseIterator implements Iterator {
  private boolean available;
  final Object elem;

  SingleUseIterator(Object elem, long key) {
    try {
      this.elem = elem;
      ReflectionHelper.field(2223362644960233021L, key).setBoolean(this, true);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean hasNext() {
    try {
      // Reads the flag directly with a fixed key, so it turns false only after next has run.
      return ReflectionHelper.field(5689675253800048146L, 117718235630120L).getBoolean(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public Object next() {
    try {
      long key = 47062350142017L;
      int[] flags = FlowGuard.state();
      // With FlowGuard.state() non-null, next returns the iterator itself and leaves the flag
      // untouched.
      if (flags != null) {
        return this;
      }
      if (!ReflectionHelper.field(-7017583888354326917L, key).getBoolean(this)) {
        throw new NoSuchElementException();
      }
      // The flag is cleared before the element is returned, so a second next call hits the
      // NoSuchElementException branch.
      ReflectionHelper.field(-7017583888354326917L, key).setBoolean(this, false);
      return ReflectionHelper.field(-7017459607527451884L, key).get(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
