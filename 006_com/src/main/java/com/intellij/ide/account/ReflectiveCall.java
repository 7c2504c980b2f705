/*
 * Implements ClientSession2 by routing each call through ReflectionHelper: a field chosen by a
 * constant and the params value is read from this instance as the receiver, arguments are fetched
 * by a key made by XOR-ing params with a constant, and a looked-up Method is invoked.
 * resolveHandler chains two such calls, so the DispatchSource returned by the first becomes the
 * receiver of the second. Exceptions thrown inside invoked methods are unwrapped and rethrown
 * undeclared.
 */
package com.intellij.ide.account;

import com.intellij.openapi.util.NlsContexts;

import com.intellij.ide.account.DispatchSource;
import com.intellij.ide.placeholder.ClientSession2;
import com.intellij.ide.placeholder.DispatchBase;
import com.intellij.udp.transport.ReceiveTimeoutException;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.Nullable;

public abstract class ReflectiveCall implements ClientSession2 {
  private final @NlsContexts.DetailedDescription String description;
  private final LicensingBase target;

  public ReflectiveCall(LicensingBase target, @NlsContexts.DetailedDescription String description) {
    this.target = target;
    this.description = description;
  }

  @Override
  public AccountSessionManager invokeRemote(long params) {
    try {
      // XOR with a fixed constant gives a distinct argument key for each params value.
      long argsKey = params ^ 0x6f44c26e9d0bL;
      Object receiver = ReflectionHelper.getField(-4686827603228500317L, params).get(this);
      Object[] args = ReflectionHelper.getArgs(argsKey);
      Method method = ReflectionHelper.getMethod(-4927298285905998315L, params);
      try {
        return (AccountSessionManager)method.invoke(receiver, args);
      } catch (InvocationTargetException e) {
        // Unwrapping makes callers see the invoked method's own exception, not the reflection
        // wrapper.
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  @Nullable
  public DispatchBase resolveHandler(short serviceNameCode, char typeCode, int service) {
    try {
      // serviceNameCode fills bits 48–63; typeCode lands in bits 32–47; `<< 32 >>> 32` keeps
      // service's low 32 bits without sign extension, so service = -1 adds 0x00000000FFFFFFFF, not
      // all ones.
      long params = (long)serviceNameCode << 48 | (long)typeCode << 48 >>> 16 | (long)service << 32 >>> 32;
      long argsKey = params ^ 0x1a9b58e05b67L;
      // This key is only used when service is negative.
      long fallbackArgsKey = params ^ 0x7666276f106L;
      String[] state = StringStore.getStrings();
      Object receiver = ReflectionHelper.getField(-7362982714113853049L, params).get(this);
      Object[] args = ReflectionHelper.getArgs(argsKey);
      Method method = ReflectionHelper.getMethod(-7156080490443531795L, params);
      DispatchSource source;
      String[] stateCopy;
      try {
        source = (DispatchSource)method.invoke(receiver, args);
        stateCopy = state;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      DispatchSource current;
      Object[] handlerArgs;
      resolve: {
        try {
          current = source;
          handlerArgs = stateCopy;
          // A non-negative service keeps the string array as handler arguments. A negative one
          // returns null if both the array and source are null, and otherwise uses the fallback
          // arguments.
          if (service >= 0) {
            break resolve;
          }
          if (handlerArgs == null) {
            if (current == null) {
              return null;
            }
            current = source;
          }
        } catch (ReceiveTimeoutException e) {
          // identity returns its argument unchanged, so the timeout is rethrown as is.
          throw identity(e);
        }
        handlerArgs = ReflectionHelper.getArgs(fallbackArgsKey);
      }
      Method handlerMethod = ReflectionHelper.getMethod(-6935111398744755975L, params);
      DispatchSource handlerReceiver = current;
      Object[] invokeArgs = handlerArgs;
      try {
        return (DispatchBase)handlerMethod.invoke(handlerReceiver, invokeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  @Nullable
  public String getDescription(long params) {
    try {
      // The description comes from a field selected by params, read reflectively from this
      // instance.
      return (String)ReflectionHelper.getField(4281507458829327160L, params).get(this);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static ReceiveTimeoutException identity(ReceiveTimeoutException e) {
    return e;
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable escapes unchanged. The RuntimeException
    // return type lets callers write `throw rethrow(...)`.
    throw (T)thrown;
  }
}
