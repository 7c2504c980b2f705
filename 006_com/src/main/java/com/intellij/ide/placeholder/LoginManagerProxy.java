/*
 * Implements LoginHandler by routing every operation through reflective calls: each method derives
 * keys by XOR-ing its long argument d with constants, resolves a Method with
 * ReflectionHelper.method, packs arguments with ReflectionHelper.pack and runs Method.invoke.
 * Listener registration wraps the caller's Consumer in a Callback lambda, registers it on an
 * object read through ReflectionHelper.field(...).get(this), and returns a Subscription that hands
 * that same listener to the matching static remove helper. Each method, public or private, unwraps
 * InvocationTargetException so the underlying exception surfaces, then passes any Throwable to
 * rethrow, which lets checked exceptions escape undeclared.
 */
package com.intellij.ide.placeholder;

import com.intellij.ide.coroutine.remote.Callback;
import com.intellij.ide.coroutine.remote.ClientState;
import com.intellij.ide.coroutine.remote.RemoteInvoker;
import com.intellij.ide.coroutine.proxy.subscription.Subscription;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

/**
 * Forwards login handling to the captured login manager. Fields, methods and argument
 * layouts are resolved at runtime from encoded keys.
 */
@SuppressWarnings("CodeBlock2Expr")
class LoginManagerProxy implements LoginHandler {
  /**
   * Final and assigned only in the constructor; the methods below read instance state through
   * ReflectionHelper.field(...).get(this) rather than by this name.
   */
  final RemoteInvoker loginManager;

  LoginManagerProxy(RemoteInvoker loginManager) {
    this.loginManager = loginManager;
  }

  @Override
  public Subscription addLoginListener(Consumer callback, long d) {
    try {
      long argsKey = d ^ 0x69da9a98ee21L;
      // This one listener object is both registered and captured by the returned Subscription, so
      // the remove helper receives exactly the instance that was added.
      Callback listener = state -> deliverResult(callback, state);
      Object manager = ReflectionHelper.field(-5495593032648581563L, d).get(this);
      Object[] args = ReflectionHelper.pack(argsKey, listener);
      Method method = ReflectionHelper.method(-5616962320757666857L, d);
      try {
        // A target failure arrives wrapped in InvocationTargetException; rethrowing
        // getTargetException gives callers the original exception instead of the reflective
        // wrapper.
        method.invoke(manager, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The field is read again after registration, and this value, cast to RemoteInvoker, is what
      // the Subscription later detaches from.
      RemoteInvoker target = (RemoteInvoker) ReflectionHelper.field(-5495593032648581563L, d).get(this);
      // disposing the subscription detaches the listener again
      return () -> removeLoginListener(target, listener);
    } catch (Throwable thrown) {
      // rethrow never returns normally; its RuntimeException return type only lets this throw
      // statement compile.
      throw rethrow(thrown);
    }
  }

  @Override
  public Subscription addLogoutListener(Consumer callback, long d) {
    try {
      long argsKey = d ^ 0x125d6b76d493L;
      RemoteInvoker source = (RemoteInvoker) ReflectionHelper.field(-8572108454738483977L, d).get(this);
      // The source value is read before the lambda is built and captured by it, because
      // forwardResult pulls the result from this object and ignores the incoming state.
      Callback listener = state -> forwardResult(callback, source, state);
      Object manager = ReflectionHelper.field(-8572108454738483977L, d).get(this);
      Object[] args = ReflectionHelper.pack(argsKey, listener);
      Method method = ReflectionHelper.method(-8593166054332403355L, d);
      try {
        method.invoke(manager, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RemoteInvoker target = (RemoteInvoker) ReflectionHelper.field(-8572108454738483977L, d).get(this);
      // disposing the subscription detaches the listener again
      return () -> removeLogoutListener(target, listener);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public List getAvailableProviders(long d) {
    try {
      long actionKey = d ^ 0x20f2c3f64b41L;
      // actionKey is sliced into three parts: the top 16 bits become a short, the next 16 a char
      // and the low 32 an int; for example, 0x0001000200000003 yields 1, 2 and 3.
      Object[] args = ReflectionHelper.pack(new ReflectiveAction((short) (int) (actionKey >>> 48),
        (RemoteInvoker) ReflectionHelper.field(-629480088175256899L, d).get(this),
        (char) (int) (actionKey << 16 >>> 48), (int) (actionKey << 32 >>> 32)), new RequestOptions());
      Method method = ReflectionHelper.method(-698671962149245305L, d);
      try {
        // The null receiver makes this a static call; the result is cast to a raw List without
        // checking its element type.
        return (List) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void logActionEvent(ActionEvent event, long d) {
    try {
      // Each derived key goes to one of the three reflective calls below, in this order.
      long firstKey = d ^ 0x52d14da13d7L;
      long secondKey = d ^ 0x38edb65ca9a9L;
      long thirdKey = d ^ 0x1e6667728076L;
      Object manager = ReflectionHelper.field(3197502138397688225L, d).get(this);
      Object[] args = ReflectionHelper.pack(firstKey, null);
      Method method = ReflectionHelper.method(3303733057794964985L, d);
      try {
        method.invoke(manager, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] loggerArgs = ReflectionHelper.pack(secondKey);
      Method loggerMethod = ReflectionHelper.method(3345353999252402608L, d);
      Object logger;
      try {
        // The static call's result becomes the receiver of the third call, so this step must run
        // before it.
        logger = loggerMethod.invoke(null, loggerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Two field values are read with a null receiver, meaning static fields, followed by a null
      // argument and the ActionEvent converted by FusInputEvent.from.
      Object[] logArgs = ReflectionHelper.pack(thirdKey,
        ReflectionHelper.field(3307588107140812388L, d).get(null),
        ReflectionHelper.field(3197310171426288901L, d).get(null), null,
        FusInputEvent.from(event));
      Method logMethod = ReflectionHelper.method(3303925881695281351L, d);
      try {
        logMethod.invoke(logger, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void trackActionEvent(ActionEvent event, long d) {
    try {
      long firstKey = d ^ 0x32c26f0a984bL;
      long secondKey = d ^ 0x3374f2706a83L;
      long thirdKey = d ^ 0x249a3d5be024L;
      Object[] args = ReflectionHelper.pack(firstKey);
      Method method = ReflectionHelper.method(2274071054073266258L, d);
      Object target;
      try {
        // The object returned here is the receiver of the next call; the final call is static
        // again.
        target = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] targetArgs = ReflectionHelper.pack(secondKey);
      Method targetMethod = ReflectionHelper.method(2034092510495878230L, d);
      try {
        targetMethod.invoke(target, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The last call receives an instance field value, the constant true, thirdKey and null.
      Object[] trackArgs = ReflectionHelper.pack(ReflectionHelper.field(2143086079017300035L,
        d).get(this), true, thirdKey, null);
      Method trackMethod = ReflectionHelper.method(2033794684726934127L, d);
      try {
        trackMethod.invoke(null, trackArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void removeLogoutListener(RemoteInvoker manager, Callback listener) {
    try {
      // The private helpers use a fixed d because they run from lambdas and subscriptions that
      // have no caller-supplied d.
      long d = 138574808960387L;
      Object[] args = ReflectionHelper.pack(d ^ 0x33092d8fc229L, listener);
      Method method = ReflectionHelper.method(5631061190669789262L, d);
      try {
        method.invoke(manager, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void forwardResult(Consumer callback, RemoteInvoker manager, ClientState state) {
    try {
      long d = 57749873817002L;
      Object[] args = ReflectionHelper.pack(d ^ 0x3ab5224c635cL);
      // A value is first fetched from the captured manager and then passed to the callback; the
      // state parameter is not used.
      Method method = ReflectionHelper.method(-841923759889372018L, d);
      Object result;
      try {
        result = method.invoke(manager, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] acceptArgs = ReflectionHelper.pack(result);
      Method acceptMethod = ReflectionHelper.method(-807825213957757238L, d);
      try {
        acceptMethod.invoke(callback, acceptArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void removeLoginListener(RemoteInvoker manager, Callback listener) {
    try {
      long d = 13062766686113L;
      Object[] args = ReflectionHelper.pack(d ^ 0x46e0325de00bL, listener);
      Method method = ReflectionHelper.method(7784465051306314348L, d);
      try {
        method.invoke(manager, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void deliverResult(Consumer callback, ClientState state) {
    try {
      long d = 31617146259484L;
      // The ClientState is handed to the callback unchanged as its only argument.
      Object[] args = ReflectionHelper.pack(state);
      Method method = ReflectionHelper.method(-8539898583896106116L, d);
      try {
        method.invoke(callback, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to the type parameter is erased at runtime, and T is inferred as RuntimeException
    // at call sites, so any Throwable, checked or not, is thrown as is.
    throw (T) thrown;
  }
}
