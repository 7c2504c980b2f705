/*
 * Wraps an ItemListener2 so that reportStatus first passes a static field value to an object
 * returned by a static method, together with an id that comes from a reflective call on this
 * proxy, and then forwards the call to the wrapped delegate. ReflectionHelper resolves every
 * member from numeric ids and the caller's argument l.
 */
package com.intellij.ide.remote.proxy2;

import com.intellij.ide.remote.proxy.ItemListener2;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ClientStatusProxy extends DelegatingProxy<ItemListener2> implements ItemListener2 {
  public ClientStatusProxy(ItemListener2 object) {
    super(object);
  }

  @Override
  public void reportStatus(long l) {
    try {
      // Members are resolved through ReflectionHelper from key-derived ids.
      long receiverKey = l ^ 0x3fabac1332d0L;
      long idKey = l ^ 0x194bfe22667aL;
      long updateKey = l ^ 0x42b3f0beee14L;
      // XOR with zero leaves l unchanged, so the delegate receives the caller's own value.
      long delegateKey = l ^ 0L;
      Object[] receiverArgs = ReflectionHelper.args(receiverKey);
      Method receiverMethod = ReflectionHelper.resolveMethod(-5398669184079975735L, l);
      Object receiver;
      try {
        receiver = receiverMethod.invoke(null, receiverArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      Object status = ReflectionHelper.resolveField(-5287245075286272739L, l).get(null);
      Object[] idArgs = ReflectionHelper.args(idKey);
      Method idMethod = ReflectionHelper.resolveMethod(-5324335623602298744L, l);
      Object id;
      try {
        // The id query runs on this proxy, not on the delegate, and is given its own key derived
        // from l.
        id = idMethod.invoke(this, idArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      Object[] updateArgs = ReflectionHelper.args(updateKey, status, id);
      Method updateMethod = ReflectionHelper.resolveMethod(-5321435749694255292L, l);
      try {
        updateMethod.invoke(receiver, updateArgs);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      // This step is reached only after the update succeeds; an exception from any earlier step
      // skips forwarding.
      ItemListener2 delegate = (ItemListener2)ReflectionHelper.resolveField(-5720617798210602480L, l).get(this);
      Object[] delegateArgs = ReflectionHelper.args(delegateKey);
      Method delegateMethod = ReflectionHelper.resolveMethod(-5315414044788123026L, l);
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
   * This is the same unchecked rethrow as in ClientSessionProxy: the cast to T lets checked
   * exceptions pass without a throws clause.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T)t;
  }
}
