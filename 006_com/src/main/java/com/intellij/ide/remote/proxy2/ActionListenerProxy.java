/*
 * Forwards each ActionListenerSource call to a wrapped listener stored in a field and picks that
 * field and the target methods by reflection from a 64-bit key that the call carries. startRange
 * and finishRange take the key directly, while openRange and closeRange split it across a short, a
 * char and an int. closeRange first reports a usage event to a collector and then forwards to the
 * wrapped listener. Any failure, checked or not, reaches the caller unchanged through sneakyThrow.
 */
package com.intellij.ide.remote.proxy2;

import com.intellij.ide.remote.proxy.ActionListenerSource;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Subclasses supply the wrapped source through the constructor, and each override reads its
 * delegate back from a field of this proxy instead of calling the source directly.
 */
public abstract class ActionListenerProxy<S extends ActionListenerSource> extends AbstractRemoteProxy<S> implements ActionListenerSource {
  protected ActionListenerProxy(S obj) {
    super(obj);
  }

  @Override
  public void startRange(long key) {
    try {
      // XOR with zero leaves the key unchanged, so the forwarded argument equals the incoming key.
      long argKey = key ^ 0L;
      // Fields and methods are resolved reflectively from the encoded key.
      ActionListenerSource target = (ActionListenerSource) ReflectionHelper.findField(-3621655646785943759L, key).get(this);
      Object[] args = ReflectionHelper.args(argKey);
      Method method = ReflectionHelper.findMethod(-3749164919721440955L, key);
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        // Unwrapping means callers see the delegate's own exception rather than the reflection
        // wrapper.
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void openRange(short high, char middle, int low) {
    try {
      // The three parameters together carry a single 64-bit key.
      long key = (long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32;
      long argKey = key ^ 0L;
      // Unpacking reverses the packing: for high=1, middle=2, low=3 the key is 0x0001000200000003,
      // so >>>48 gives 1, <<16>>>48 gives 2 and <<32>>>32 gives 3. Because argKey equals key, the
      // delegate receives the same three values.
      int argHigh = (int) (argKey >>> 48);
      int argMiddle = (int) (argKey << 16 >>> 48);
      int argLow = (int) (argKey << 32 >>> 32);
      // The field lookup uses the full key, so all three parts must arrive intact for the right
      // delegate to be found.
      ActionListenerSource target = (ActionListenerSource) ReflectionHelper.findField(4608153871689495935L, key).get(this);
      Object[] args = ReflectionHelper.args((short) argHigh, (char) argMiddle, argLow);
      Method method = ReflectionHelper.findMethod(4158541535285237601L, key);
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void finishRange(long key) {
    try {
      long argKey = key ^ 0L;
      ActionListenerSource target = (ActionListenerSource) ReflectionHelper.findField(-2428214466679712575L, key).get(this);
      Object[] args = ReflectionHelper.args(argKey);
      Method method = ReflectionHelper.findMethod(-2428433583860318563L, key);
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void closeRange(short high, char middle, int low) {
    try {
      long key = (long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32;
      // Each step derives its own argument key by XOR with a distinct constant, and the method and
      // field lookups still use the unmodified key.
      long eventKey = key ^ 0x6091bcc5b84fL;
      long collectorKey = key ^ 0x439fa058be52L;
      long firstValueKey = key ^ 0x657ff269eaf8L;
      long secondValueKey = key ^ 0x513d19b6815dL;
      long reportKey = key ^ 0x2fe6dfab51bdL;
      int reportHigh = (int) (reportKey >>> 48);
      int reportMiddle = (int) (reportKey << 16 >>> 48);
      int reportLow = (int) (reportKey << 32 >>> 32);
      long delegateKey = key ^ 0L;
      int delegateHigh = (int) (delegateKey >>> 48);
      int delegateMiddle = (int) (delegateKey << 16 >>> 48);
      int delegateLow = (int) (delegateKey << 32 >>> 32);
      Object[] eventArgs = ReflectionHelper.args(eventKey);
      Method eventMethod = ReflectionHelper.findMethod(4332193699931770781L, key);
      ActionEvent event;
      try {
        // The ActionEvent comes from a method on this proxy rather than from a parameter.
        event = (ActionEvent) eventMethod.invoke(this, eventArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      FusInputEvent inputEvent = FusInputEvent.from(event);
      Object[] collectorArgs = ReflectionHelper.args(collectorKey);
      Method collectorMethod = ReflectionHelper.findMethod(4149625941793646155L, key);
      Object collector;
      try {
        // A null receiver means this lookup must resolve to a static method that returns the
        // collector.
        collector = collectorMethod.invoke(null, collectorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstValueArgs = ReflectionHelper.args(firstValueKey);
      Method firstValueMethod = ReflectionHelper.findMethod(4223906691486428170L, key);
      Object firstValue;
      try {
        firstValue = firstValueMethod.invoke(this, firstValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondValueArgs = ReflectionHelper.args(secondValueKey);
      Method secondValueMethod = ReflectionHelper.findMethod(4331977371625564818L, key);
      Object secondValue;
      try {
        secondValue = secondValueMethod.invoke(this, secondValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The report arguments are the converted event, the two values read from this proxy and the
      // three parts of reportKey, unpacked with the same shifts as delegateKey.
      Object[] reportArgs = ReflectionHelper.args(inputEvent, firstValue, secondValue, (short) reportHigh, (char) reportMiddle, reportLow);
      Method reportMethod = ReflectionHelper.findMethod(4188975325209425676L, key);
      try {
        // The report runs before delegation, so if it throws, the wrapped listener's closeRange is
        // never reached.
        reportMethod.invoke(collector, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ActionListenerSource target = (ActionListenerSource) ReflectionHelper.findField(4331957478459356818L, key).get(this);
      // Unlike the report, delegation passes the caller's original three parts, because
      // delegateKey is key XOR zero.
      Object[] delegateArgs = ReflectionHelper.args((short) delegateHigh, (char) delegateMiddle, delegateLow);
      Method delegateMethod = ReflectionHelper.findMethod(4205160995372124998L, key);
      try {
        delegateMethod.invoke(target, delegateArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to the inferred type lets checked exceptions escape methods that declare
    // none, and the declared return type lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
