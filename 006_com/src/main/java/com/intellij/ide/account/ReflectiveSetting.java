/*
 * Implements JsonVisitor with a matches check that, for a positive handle, reads a field found by
 * numeric key through ReflectionHelper and invokes a keyed method on it with the name. The
 * constructor stores its arguments, then copies one keyed field's value into another. With
 * ProjectOpenSupport.getFlags non-null, matches returns the raw result; otherwise it inverts it.
 * accepts always answers false, and isEmptyValue tests only for null.
 */
package com.intellij.ide.account;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import java.lang.reflect.InvocationTargetException;

class ReflectiveSetting implements JsonVisitor {

  ReflectiveSetting(String defValue, ObjectPredicate propNameMatcher, long handle) {
    try {
      this.defValue = defValue;
      this.propNameMatcher = propNameMatcher;
      Object typeTarget = ReflectionHelper.findField(-2984418040184448108L, handle).get(this);
      ReflectionHelper.findField(-2985410705778461400L, handle).set(this, typeTarget);
    }
    catch (final Throwable e) {
      // The unchecked generic cast lets any Throwable, checked or not, propagate unwrapped without
      // a throws clause.
      throw rethrow(e);
    }
  }

  @Override
  public boolean matches(String name, String value, long handle) {
    try {
      final String[] flags = ProjectOpenSupport.getFlags();
      Object result = name;
      if (handle > 0) {
        if (result == null) {
          return true;
        }
        Object cachedRef = ReflectionHelper.findField(774996999876086988L, handle).get(this);
        Object[] param = ReflectionHelper.packArgs(name);
        try {
          result = ReflectionHelper.findMethod(1002186199184522944L, handle).invoke(cachedRef, param);
        }
        catch (final InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final boolean matched = (Boolean) result;
      if (flags != null) {
        return matched;
      }
      // A non-match yields true; a match stores value through a keyed field and yields false.
      if (!matched) {
        return true;
      }
      ReflectionHelper.findField(776221976209189244L, handle).set(this, value);
      return false;
    }
    catch (final Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public boolean accepts(short s, String name, char c, int i) {
    return false;
  }

  @Override
  public boolean isEmptyValue(String value, short s, char c, int i) {
    long l = (long)s << 48 | (long)c << 48 >>> 16 | (long)i << 32 >>> 32;
    return value == null;
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  final String defValue;
  final ObjectPredicate propNameMatcher;
  private String cachedValue;
}
