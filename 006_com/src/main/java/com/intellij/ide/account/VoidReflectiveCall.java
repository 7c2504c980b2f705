/*
 * ProjectOpenSupport subclass that reports itself disabled and leaves every lifecycle callback
 * empty. The constructor packs its three numeric arguments into one key, XORs it with a fixed mask
 * and hands it to the superclass with the source. invokeTarget casts its argument to Void and
 * calls handleVoid reflectively, through a method looked up by a constant id and key, so its only
 * work is that empty method.
 */
package com.intellij.ide.account;

import com.intellij.ide.coroutine.BuildInfoSource;
import com.jetbrains.rd.platform.codeWithMe.core.ConnectionException;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VoidReflectiveCall extends ProjectOpenSupport {
  @Override
  public boolean isEnabled() {
    return false;
  }

  // The three leading parameters are packed into a single 64-bit key.
  public VoidReflectiveCall(short keyHigh, char keyMid, int keyLow, BuildInfoSource source) {
    super(source, ((long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32) ^ 0x6017de75fcd1L);
  }

  @Override
  public void onTick(long nCount) {
  }

  @Override
  public void onResize(int nWidth, int nHeight) {
  }

  @Override
  public void onClose(long nCount) {
  }

  @Override
  public void onConfigure(short nWidth, char nHeight, boolean flag, int value) {
  }

  public void handleVoid(@SuppressWarnings("unused") Void nullItem) throws ConnectionException {
  }

  @Override
  public void invokeTarget(Object something) throws ConnectionException {
    long key = 52013873639639L;
    try {
      // The cast lets only null through; any other object raises ClassCastException, which is
      // caught and rethrown via rethrow.
      Object[] arguments = ReflectionHelper.toArguments((Void)something);
      Method handleVoid = ReflectionHelper.lookupMethod(3801345530146818383L, key);

      try {
        handleVoid.invoke(this, arguments);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
    throw (T)exception;
  }
}
