/*
 * Builds, once at class load, a table mapping ViewState ordinals to case numbers 1 to 4 for a
 * switch. The values array sizes the table, then four constants are looked up by reflection and
 * each one's ordinal slot in a static int array is set. A constant that is absent at run time is
 * skipped and the rest are still set.
 */
package com.intellij.ide.ui.license;

import com.intellij.ide.remote.proxy.ViewState;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Maps ViewState ordinals to switch case indices, resolved through reflection.
class UnitOrdinalMap {
  /**
   * Sized to the number of ViewState constants so every ordinal is a valid index; entries not
   * assigned stay 0.
   */
  static final int[] ordinalIndex;
  static {
    try {
      long key = 48669429748004L;
      Object[] noArgs = ReflectionHelper.noArgs();
      Method valuesMethod = ReflectionHelper.method(5987890802489949896L, key);
      ViewState[] values;
      try {
        // The values method is static, so it is invoked with a null receiver; its own exception is
        // unwrapped and rethrown.
        values = (ViewState[]) valuesMethod.invoke(null, noArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      ordinalIndex = new int[values.length];
      // Each constant has its own NoSuchFieldError catch, so one missing constant does not stop
      // the others: if the second is absent, case numbers 1, 3 and 4 are still set.
      try {
      ((int[]) ReflectionHelper.field(6012764425831335739L, key).get(null))[
      ((ViewState) ReflectionHelper.field(5987617335225383389L, key).get(null)).ordinal()]
      = 1;
      } catch (NoSuchFieldError ex) {}
      try {
      ((int[]) ReflectionHelper.field(6012764425831335739L, key).get(null))[
      ((ViewState) ReflectionHelper.field(5987710029640852940L, key).get(null)).ordinal()]
      = 2;
      } catch (NoSuchFieldError ex) {}
      try {
      ((int[]) ReflectionHelper.field(6012764425831335739L, key).get(null))[
      ((ViewState) ReflectionHelper.field(5987760686598561893L, key).get(null)).ordinal()]
      = 3;
      } catch (NoSuchFieldError ex) {}
      try {
      ((int[]) ReflectionHelper.field(6012764425831335739L, key).get(null))[
      ((ViewState) ReflectionHelper.field(6008069743798085009L, key).get(null)).ordinal()]
      = 4;
      } catch (NoSuchFieldError ex) {}
    } catch (Throwable t) {
        // Other failures leave the initializer unchecked; a non-Error exception reaches the first
        // user of the class as ExceptionInInitializerError.
        throw sneakyThrow(t);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
