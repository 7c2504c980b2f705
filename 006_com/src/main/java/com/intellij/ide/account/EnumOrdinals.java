/*
 * Builds a table at class load that gives three AccessMode constants the numbers 1, 2 and 3. A
 * reflectively resolved static no-argument method supplies the AccessMode array, ordinalMap is
 * sized to its length, and then a reflectively fetched int array is written at each of the three
 * constants' ordinals.
 */
package com.intellij.ide.account;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class EnumOrdinals {
  static final int[] ordinalMap;

  static {
    try {
      long resolverKey = 75235520295322L;
      Object[] valuesArgs = ReflectionHelper.noArgs();
      Method valuesMethod = ReflectionHelper.resolveMethod(3866134659202087901L, resolverKey);
      AccessMode[] modes;
      try {
        modes = (AccessMode[]) valuesMethod.invoke(null, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Java zero-fills the new array, with one slot per AccessMode constant.
      ordinalMap = new int[modes.length];
      // A constant missing at run time is skipped.
      try {
        ((int[]) ReflectionHelper.resolveField(3475871762888325197L, resolverKey).get(null))[((AccessMode) ReflectionHelper.resolveField(3711416312610876575L, resolverKey).get(null)).ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }
      try {
        ((int[]) ReflectionHelper.resolveField(3475871762888325197L, resolverKey).get(null))[((AccessMode) ReflectionHelper.resolveField(3711357475782453759L, resolverKey).get(null)).ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
      }
      try {
        ((int[]) ReflectionHelper.resolveField(3475871762888325197L, resolverKey).get(null))[((AccessMode) ReflectionHelper.resolveField(3745787780431593327L, resolverKey).get(null)).ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
      }
    } catch (Throwable t) {
      // Any other failure propagates unchanged. During static initialization a non-Error throwable
      // surfaces as ExceptionInInitializerError, and the class then cannot be used.
      throw rethrow(t);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
