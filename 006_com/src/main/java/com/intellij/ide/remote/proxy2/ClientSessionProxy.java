/*
 * Wraps a ConnectionState so that reset first makes two reflective calls on this proxy and sends
 * both boolean results to an object returned by a static method, and only then forwards reset to
 * the wrapped delegate. Every member is looked up at run time through ReflectionHelper from
 * numeric ids paired with the constant l. Each reflective call unwraps InvocationTargetException,
 * so the callee's own exception propagates.
 */
package com.intellij.ide.remote.proxy2;

import com.intellij.ide.remote.proxy.ConnectionState;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ClientSessionProxy extends DelegatingProxy<ConnectionState> implements ConnectionState {
  protected ClientSessionProxy(ConnectionState object) {
    super(object);
  }

  @Override
  public void reset() {
    // Any Throwable from a lookup or a call, checked or not, leaves through rethrow unchanged.
    try {
      // Members are resolved through ReflectionHelper from key-derived ids.
      long l = 92069677388224L;
      long receiverKey = l ^ 0x182e0f01d790L;
      long packedKey = l ^ 0x23564228b118L;
      // The packed key is split into its top 16 bits, the next 16 bits and the low 32 bits, and
      // all three parts go to both queries on this.
      int shortPart = (int)(packedKey >>> 48);
      int charPart = (int)(packedKey << 16 >>> 48);
      int intPart = (int)(packedKey << 32 >>> 32);
      long updateKey = l ^ 0x605dcabaf00eL;
      Object[] receiverArgs = ReflectionHelper.args(receiverKey);
      Method receiverMethod = ReflectionHelper.resolveMethod(5788310242198704009L, l);
      Object receiver;
      try {
        // The target is null, so the resolved method must be static.
        receiver = receiverMethod.invoke(null, receiverArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      Object[] autoResumeArgs = ReflectionHelper.args((short)shortPart, (char)charPart, intPart,
                                                      ReflectionHelper.resolveField(5932849677865519107L, l).get(null));
      Method autoResumeMethod = ReflectionHelper.resolveMethod(6188342249858238778L, l);
      Object autoResumeResult;
      try {
        autoResumeResult = autoResumeMethod.invoke(this, autoResumeArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      boolean isAutoResume = (Boolean)autoResumeResult;
      // The same method id is resolved again as in the previous query; only the static field
      // passed last differs.
      Object[] temporaryDownArgs = ReflectionHelper.args((short)shortPart, (char)charPart, intPart,
                                                         ReflectionHelper.resolveField(5933035913569234103L, l).get(null));
      Method temporaryDownMethod = ReflectionHelper.resolveMethod(6188342249858238778L, l);
      Object isTemporaryDown;
      try {
        isTemporaryDown = temporaryDownMethod.invoke(this, temporaryDownArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      // The delegate is reached only after this update succeeds, so a failure in any earlier step
      // means reset is never forwarded.
      Object[] updateArgs = ReflectionHelper.args(updateKey, isAutoResume, ((Boolean)isTemporaryDown).booleanValue());
      Method updateMethod = ReflectionHelper.resolveMethod(6044033060687629729L, l);
      try {
        updateMethod.invoke(receiver, updateArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      ConnectionState delegate = (ConnectionState)ReflectionHelper.resolveField(6186943057484832592L, l).get(this);
      Object[] delegateArgs = ReflectionHelper.noArgs();
      Method delegateMethod = ReflectionHelper.resolveMethod(6188276164905720054L, l);
      try {
        delegateMethod.invoke(delegate, delegateArgs);
        return;
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * The cast to T lets a checked Throwable escape without a throws clause; the RuntimeException
   * return type only lets callers write throw rethrow(t).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T)t;
  }
}
