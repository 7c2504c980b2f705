/*
 * Applies a function lazily to each element of an underlying iterator, reading both the iterator
 * and the function from its own fields through ReflectionHelper. hasNext delegates straight to the
 * source.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.util.Iterator;
import java.util.function.Function;

class MappingIterator<I, O> implements Iterator<O> {
  final Iterator<I> it;
  final Function<? super I, ? extends O> mapper;

  MappingIterator(Iterator<I> it, Function<? super I, ? extends O> mapper) {
    this.it = it;
    this.mapper = mapper;
  }

  @Override
  public boolean hasNext() {
    try {
      return ((Iterator)ReflectionHelper.resolveField(2213464876485722710L, 101414870653548L).get(this)).hasNext();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public O next() {
    try {
      long key = 95960910514534L;
      // The source iterator is read and advanced before apply runs, so each call consumes exactly
      // one source element, and exceptions from either propagate unchanged.
      Object mapped = ((Function)ReflectionHelper.resolveField(-3621565615558119453L, key).get(this)).apply(((Iterator)ReflectionHelper.resolveField(-3621520919827017380L, key).get(this)).next());
      return (O) mapped;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
