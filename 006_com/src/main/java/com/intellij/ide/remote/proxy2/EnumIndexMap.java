/*
 * Builds a lookup table, indexed by OptionsSource ordinal, that maps two constants to the case
 * numbers 1 and 2, resolving the enum, its constants and the target array by reflection in the
 * static initializer. Every other ordinal keeps the array default of 0.
 */
package com.intellij.ide.remote.proxy2;

import com.intellij.ide.placeholder.OptionsSource;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class EnumIndexMap {
  static final int[] SWITCH_MAP;

  static {
    try {
      long key = 24923423953553L;
      Object[] noArgs = ReflectionHelper.emptyArgs();
      Method valuesMethod = ReflectionHelper.findMethod(-2959321773438913535L, key);
      OptionsSource[] values;
      try {
        values = (OptionsSource[]) valuesMethod.invoke(null, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The table has one slot per enum constant, so any ordinal returned below is a valid index.
      SWITCH_MAP = new int[values.length];
      // The map and the enum constants are resolved reflectively.
      try {
        ((int[]) ReflectionHelper.findField(-2960733749638458106L, key).get(null))[((OptionsSource) ReflectionHelper.findField(-3397181603912205504L, key).get(null))
            .ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      // A NoSuchFieldError is swallowed, so if a constant is missing its entry stays 0 and
      // initialization still completes.
      try {
        ((int[]) ReflectionHelper.findField(-2960733749638458106L, key).get(null))[((OptionsSource) ReflectionHelper.findField(-3397930307482411830L, key).get(null))
            .ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
    } catch (Throwable thrown) {
      // Any other failure escapes the static initializer, so loading the class fails instead of
      // leaving a half-filled map.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
