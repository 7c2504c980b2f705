/*
 * Implements an InvocationHandler whose invoke looks up a DateFormatUtil method that takes a Date,
 * by a name decoded once at class load, and then calls it through a second method resolved by
 * ReflectionHelper. The static block builds the one shared INSTANCE.
 */
package com.intellij.ide.account;

import com.intellij.util.text.DateFormatUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

final class DateFormatInvoker implements InvocationHandler {
  public static final DateFormatInvoker INSTANCE;

  private static final String methodName;

  static {
    methodName = decode("");
    INSTANCE = new DateFormatInvoker();
  }

  private DateFormatInvoker() {}

  /**
   * Both methods are resolved again on every call, and a failure inside the target surfaces as its
   * own exception rather than as InvocationTargetException.
   */
  @Override
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    long key = 54731788477749L;
    Method formatMethod = DateFormatUtil.class.getDeclaredMethod(methodName, Date.class);
    Object[] invokeArgs = ReflectionHelper.pack(null, new Object[]{});
    Method invoker = ReflectionHelper.resolveMethod(7272463670876134068L, key);
    try {
      return invoker.invoke(formatMethod, invokeArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * XORs each char with 25 combined with a mask that repeats every seven positions, then interns
   * the result.
   */
  private static String decode(String encoded) {
    int[] masks = {50, 62, 105, 37, 25, 70, 28};
    char[] chars = encoded.toCharArray();
    int index = 0;
    do {
      chars[index] = (char) (chars[index] ^ (25 ^ masks[index % 7]));
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }
}
