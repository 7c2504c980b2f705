/*
 * Implements FileContext by holding one Node delegate, which is read and written only through
 * ReflectionHelper handles found by a constant id together with a caller key. Split-key methods
 * first pack their short, char and int parts into one long. Any failure, checked or not, is
 * rethrown unwrapped through sneakyThrow.
 */
package com.intellij.ide.session;

import com.intellij.ide.account.ReflectiveInvocationException;
import com.intellij.ide.account.BuildInfoRecord;
import com.intellij.ide.account.FileContext;
import com.intellij.proxy.Node;
import com.intellij.udp.transport.ReceiveTimeoutException;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;

import org.jetbrains.annotations.Nullable;
import com.intellij.ide.eventlog.remote.SessionException;

public class ReflectiveBinding implements FileContext {
  /**
   * Accessed only through reflective field handles below, never directly.
   */
  private Node delegate;

  public ReflectiveBinding() {
    // parts of the packed key 0x09241f4d3b75
    this((short) 0, (char) 2340, 525155189, null);
  }


  public ReflectiveBinding(
    @Nullable short keyHigh,
    char keyMid,
    int keyLow,
    @Nullable Node delegate
  ) {
    try {
         // keyHigh fills bits 48-63, keyMid bits 32-47, and keyLow is zero-extended into bits
         // 0-31, so its sign bits cannot spill upward; for example, keyHigh 0, keyMid 1 and keyLow
         // -1 give 0x00000001FFFFFFFF.
         ReflectionHelper.getField(4083587862866832217L, (long) keyHigh << 48 | 
         (long) keyMid << 48 >>> 16 | 
         (long) keyLow << 32 >>> 32).set(this, delegate);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean hasDelegate(long key) {
    try {
         // True whenever the reflected field currently holds any delegate.
         return (Node) ReflectionHelper.getField(931353940691263262L, key)
           .get(this) != null;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }


  @Override
  public boolean invokeAndClear(
    short keyHigh,
    char keyMid,
    int keyLow
  ) {
    try {
         long key = (long) keyHigh << 48 | 
           (long) keyMid << 48 >>> 16 | 
           (long) keyLow << 32 >>> 32;
         boolean result;
         // Arguments are looked up with the key XORed by a constant, while the method lookup below
         // uses the key as is.
         var args = ReflectionHelper.getArguments(0x2a2fb2a3615cL ^ key);

         var method = ReflectionHelper.getMethod(7904156512732315761L, key);

         try {
           // The result is unboxed from Boolean, so a null return from the invoked method fails
           // here.
           result = (Boolean) method.invoke(this, args);
         } catch (InvocationTargetException e) {
           // Unwraps the reflective wrapper so callers see the invoked method's own exception.
           throw e.getTargetException();
         }

         // The field is cleared only after a successful invocation, and a thrown exception leaves
         // it set.
         ReflectionHelper.getField(7904098094251474498L, key)
           .set(this, null);

         return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void setDelegate(Node delegate, long key) throws ReflectiveInvocationException {
    try {
         ReflectionHelper.getField(-3574265136618152553L, key)
           .set(this, delegate);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public @Nullable Node getDelegate(long key) {
    try {
         Node node = (Node) ReflectionHelper.getField(
           -5396845335617362200L, key)
           .get(this);
         return node;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public @Nullable BuildInfoRecord getDelegateAsBinding(
    short keyHigh,
    char keyMid,
    int keyLow
  ) {
    try {
         long key = (long) keyHigh << 48 | 
           (long) keyMid << 48 >>> 16 | 
           (long) keyLow << 32 >>> 32;
         
         var flags = SessionException.getFlags();
         try {
           // When flags are present, a node that does not match throws ClassCastException, while
           // null still comes back as null.
           Node node = (Node) ReflectionHelper.getField(123500619526443588L, key)
             .get(this);
           // without flags only a matching delegate is returned, otherwise it is cast as is
           return (BuildInfoRecord) (flags == null
             ? (!(node instanceof BuildInfoRecord) ? null : (BuildInfoRecord) node)
             : (BuildInfoRecord) node);
         } catch (ReceiveTimeoutException e) {
           throw e;
         }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Casting to the inferred type parameter lets checked exceptions escape undeclared, and the
   * RuntimeException return type lets callers write throw so the compiler sees every path end.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
