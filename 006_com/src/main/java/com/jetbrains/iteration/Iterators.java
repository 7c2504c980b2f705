/*
 * Static factories that wrap iterators, enumerations and iterables into this package's mapping,
 * filtering, chained, grouped and single-element iterators. isEmpty and concat branch on
 * BitMasks.flags() and the sign of a key. concat resolves and invokes its emptiness check, and the
 * map and flatten steps inside its returned Iterable, through ReflectionHelper. Some factories XOR
 * the key they receive with a constant before passing it on.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.function.Function;
import java.util.function.Predicate;

public class Iterators {
  public static boolean isEmpty(long key, Iterable iterable) {
    int[] flags = BitMasks.flags();

    try {
      Iterable source = iterable;
      // A null iterable counts as empty only when key is non-negative and flags is null; otherwise
      // it reaches the instanceof test, where null gives false.
      if (key >= 0L && flags == null) {
        if (iterable == null) {
          return true;
        }

        source = iterable;
      }

      boolean result = source instanceof Collection;
      // On the regular path a non-collection counts as non-empty.
      if (key > 0L && flags == null) {
        if (!result) {
          return false;
        }

        // Only a positive key asks the collection itself; with key 0 the result is the instanceof
        // test, so a non-empty list still gives true.
        result = ((Collection)iterable).isEmpty();
      }

      return result;
    } catch (com.intellij.C.m.C.Z ex) {
      throw identity(ex);
    }
  }

  public static <I, O> Iterator<O> map(Iterator<I> iterator, Function<? super I, ? extends O> mapper) {
    return new MappingIterator(iterator, mapper);
  }

  public static Iterator filter(Iterator iterator, short high, char middle, int low, Predicate predicate) {
    // high fills bits 63-48, middle bits 47-32 and low bits 31-0; the shift pair on low drops its
    // sign extension. For example, 1, 2, 3 pack to 0x0001000200000003. After the XOR, the long is
    // split back the same way for the FilteringIterator constructor.
    long key = ((long)high << 48 | (long)middle << 48 >>> 16 | (long)low << 32 >>> 32) ^ 0x649e1a28f75L;
    return new FilteringIterator((short)((int)(key >>> 48)), iterator, (char)((int)(key << 16 >>> 48)), (int)(key << 32 >>> 32), predicate);
  }

  public static Iterator asIterator(Enumeration enumeration, short high, char middle, int low) {
    long key = (long)high << 48 | (long)middle << 48 >>> 16 | (long)low << 32 >>> 32;

    try {
      // A null enumeration yields the shared empty iterator instead of a wrapper.
      if (enumeration == null) {
        return Collections.emptyIterator();
      }
    } catch (com.intellij.C.m.C.Z ex) {
      throw identity(ex);
    }

    return new EnumerationIterator(enumeration);
  }

  public static Iterator single(long key, Object element) {
    return new SingleUseIterator(element, key ^ 0x2719cbff482fL);
  }

  public static Iterable concat(Iterable first, long key, Iterable second) {
    try {
      long innerKey = key ^ 0x58d05bf7ed36L;
      int[] flags = BitMasks.flags();

      try {
        Object[] args = ReflectionHelper.packArguments(innerKey, first);
        // The resolved static method receives innerKey and first and must return a Boolean saying
        // whether first is empty.
        Method emptyCheck = ReflectionHelper.resolveMethod(5659825676457089594L, key);
        boolean empty;
        try {
          empty = (Boolean) emptyCheck.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // On the regular path an empty first returns second as is, and second is checked the same
        // way only when key is positive; with flags set, first's check alone decides.
        if (flags == null) {
          if (empty) {
            return second;
          }

          Object result = second;
          if (key > 0L) {
            args = ReflectionHelper.packArguments(innerKey, result);
            emptyCheck = ReflectionHelper.resolveMethod(5659825676457089594L, key);
            try {
              result = emptyCheck.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          empty = (Boolean) result;
        }

        // Whenever one side is known empty, the other iterable is returned unwrapped, so no
        // combined Iterable is built.
        if (empty) {
          return first;
        }
      } catch (com.intellij.C.m.C.Z ex) {
        throw identity(ex);
      }

      return (Iterable<Object>) () -> {
        try {
          long lambdaKey = 68893694937928L;
          // Every iterator() call starts fresh: both iterables are mapped with Iterable::iterator
          // into an iterator of iterators, which the second resolved method then flattens.
          Object[] mapArgs = ReflectionHelper.packArguments(Arrays.asList(new Iterable[]{first, second}).iterator(), (Function<Iterable, Iterator>) Iterable::iterator);
          Method mapMethod = ReflectionHelper.resolveMethod(-3828825656703630305L, lambdaKey);
          Object iterators;
          try {
            iterators = mapMethod.invoke(null, mapArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] flattenArgs = ReflectionHelper.packArguments(iterators);
          Method flattenMethod = ReflectionHelper.resolveMethod(-3994349719308719157L, lambdaKey);
          try {
            return (Iterator) flattenMethod.invoke(null, flattenArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static <T> Iterator<T> chain(Iterator<T> first, Iterator<T> second) {
    return new ChainedIterator(first, second);
  }

  public static <T> Iterator<T> flatten(Iterator<Iterator<T>> iterators) {
    return new GroupIterator(iterators);
  }

  private static com.intellij.C.m.C.Z identity(com.intellij.C.m.C.Z ex) {
    return ex;
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
