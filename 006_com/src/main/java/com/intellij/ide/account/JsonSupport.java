/*
 * Uses Jackson jr's JSON.std to parse text into a JsonDocument and to write a string map as JSON,
 * turning IOException into UncheckedIOException. valueReader returns a ValueReader lambda that
 * invokes a resolved method on the given map with the value's name. The lambda then returns the
 * result cast to the requested class, or null when the type check fails.
 */
package com.intellij.ide.account;

import com.fasterxml.jackson.jr.ob.JSON;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

final class JsonSupport {

  public static JsonDocument parseJson(String json, long key) {
    // The key is XORed with a fixed constant before JsonDocument receives it.
    long pinCode = key ^ 0x7e316a12734fL;
    try {
      return new JsonDocument(pinCode, JSON.std.mapFrom(json));
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static String toJson(Map<String, String> tokenMap) {
    try {
      return JSON.std.asString(tokenMap);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static <T> ValueReader<T> valueReader(String valueName, Class<T> valueClass) {
    return map -> {
      try {
        long resolverKey = 14086047287543L;
        // The flags are read each time the reader runs, not when it is built.
        String[] flags = ControlFlags.current();
        Object[] lookupArgs = ReflectionHelper.args(valueName);
        Method lookupMethod = ReflectionHelper.resolveMethod(5312118925732872404L, resolverKey);
        Object value;
        try {
          value = lookupMethod.invoke(map, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // With flags set, the value is cast without the type check.
        if (flags == null && !valueClass.isInstance(value)) {
          return null;
        }

        return valueClass.cast(value);
      } catch (Throwable t) {
        throw rethrow(t);
      }
    };
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
