/*
 * Walks two iterators in turn, reading both from its fields through ReflectionHelper lookups
 * instead of direct access. Behaviour depends on BitMasks.flags(): when it returns null, the first
 * iterator is drained before the second; otherwise only the first is consulted.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.util.Iterator;

class ChainedIterator<T> implements Iterator<T> {
  final Iterator<T> first;
  final Iterator<T> second;

  ChainedIterator(Iterator<T> first, Iterator<T> second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean hasNext() {
    try {
      long key = 31201703017743L;
      int[] flags = BitMasks.flags();

      try {
        boolean hasNext = ((Iterator)ReflectionHelper.resolveField(-5057259216894419615L, key).get(this)).hasNext();
        // Only the regular path (no flags) falls through to the second iterator.
        if (flags != null) {
          return hasNext;
        }

        // Short-circuit evaluation means the second iterator's hasNext runs only after the first
        // reports false.
        return hasNext || ((Iterator)ReflectionHelper.resolveField(-5057173776935306021L, key).get(this)).hasNext();
      } catch (com.intellij.C.m.C.Z ex) {
        throw identity(ex);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public T next() {
    try {
      long key = 137510059373178L;
      int[] flags = BitMasks.flags();

      try {
        Iterator it = (Iterator)ReflectionHelper.resolveField(-674307420031200748L, key).get(this);
        // With flags set, the second iterator is never reached, so once the first is exhausted its
        // own next() decides what is thrown.
        if (flags == null) {
          if (it.hasNext()) {
            return (T) ((Iterator)ReflectionHelper.resolveField(-674307420031200748L, key).get(this)).next();
          }

          it = (Iterator)ReflectionHelper.resolveField(-674363130414304338L, key).get(this);
        }

        return (T) it.next();
      } catch (com.intellij.C.m.C.Z ex) {
        throw identity(ex);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged so the catch blocks can write throw identity(ex).
   */
  private static com.intellij.C.m.C.Z identity(com.intellij.C.m.C.Z ex) {
    return ex;
  }

  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
    throw (E) thrown;
  }
}
