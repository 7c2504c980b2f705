/*
 * Implements Slot for DocumentBuilder values by looking up each operation's method through
 * ReflectionHelper from a fixed numeric id plus a key, then invoking it reflectively. The
 * Object-typed interface methods cast their argument to DocumentBuilder and invoke on this
 * instance, while createBuilder invokes statically. Each path unwraps InvocationTargetException so
 * callers see the target's own exception, rethrown unchecked.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.xml.parsers.DocumentBuilder;

class BuilderSlot implements Slot {
  BuilderSlot() {
  }

  /**
   * The argument passed on is key XOR a constant, while the unmodified key resolves the method;
   * the null receiver means the resolved method has to be static, or Method.invoke throws
   * NullPointerException.
   */
  public DocumentBuilder createBuilder(long key) {
    try {
      Object[] args = ReflectionHelper.packArguments(key ^ 0x45d78ceb1dedL);
      Method method = ReflectionHelper.resolveMethod(3308551628474485374L, key);
      try {
        return (DocumentBuilder) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void setValue(DocumentBuilder builder) {
  }

  public void release(DocumentBuilder builder) {
  }

  @Override
  public void release(Object value) {
    try {
      long key = 96891045784878L;
      // A value that is not a DocumentBuilder fails this cast with ClassCastException, which
      // sneakyThrow passes on as is.
      Object[] args = ReflectionHelper.packArguments((DocumentBuilder) value);
      Method method = ReflectionHelper.resolveMethod(-6213782377326405232L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void setValue(Object value) {
    try {
      long key = 74128964524710L;
      Object[] args = ReflectionHelper.packArguments((DocumentBuilder) value);
      Method method = ReflectionHelper.resolveMethod(2183396175183221669L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Object getValue() {
    try {
      long key = 97856127115917L;
      Object[] args = ReflectionHelper.packArguments(key ^ 0xe1754e50b8dL);
      Method method = ReflectionHelper.resolveMethod(2767346483558475854L, key);
      try {
        return (DocumentBuilder) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Because of erasure, the cast to T is not checked at runtime, so any Throwable, even a checked
   * one, leaves without a throws clause; the RuntimeException return type only lets callers write
   * throw.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
