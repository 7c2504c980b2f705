/*
 * Runs a reflectively looked-up task at most once until it is released. tryRun atomically flips an
 * AtomicBoolean from false to true and invokes the task only when the flag was false. release
 * invokes a second method and then clears the flag, so the next tryRun can run again. Every member
 * access goes through MemberLookup with a key packed from three arguments, and unwrapping
 * InvocationTargetException lets the task's own exception reach the caller.
 */
package com.jetbrains.iteration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import com.jetbrains.codeWithMe.model.MemberLookup;
import org.jetbrains.annotations.NotNull;

final class GuardedTask implements Accessor {
  private final AtomicBoolean started;
  @NotNull
  private final Object target;
  final ProviderList providerList;


  GuardedTask(@NotNull ProviderList providerList, Object target) {
    this.providerList = providerList;
    started = new AtomicBoolean(false);
    this.target = target;
  }

  // runs the task only on the first call; returns whether it ran
  boolean tryRun(short k1, char k2, int k3) {
    try {
      // Packs the parts into one long: k1 fills the top 16 bits, k2 the next 16 and k3 the low 32
      // as unsigned, so k1=1, k2=2, k3=3 gives 0x0001000200000003.
      long codeWithMe = (long) k1 << 48 | (long) k2 << 48 >>> 16 | (long) k3 << 32 >>> 32;
      // getAndSet is atomic, so of several concurrent callers only one sees false; the flag stays
      // set even when the invocation below throws.
      boolean alreadyStarted = ((AtomicBoolean) MemberLookup.field(-6775539779703931924L, codeWithMe).get(this)).getAndSet(true);

      if (alreadyStarted) {
        return false;
      }

      Object owner = MemberLookup.field(-6775464277008540300L, codeWithMe).get(this);
      Object receiver = MemberLookup.field(-6773692392832515904L, codeWithMe).get(owner);
      Object[] args = MemberLookup.args(MemberLookup.field(-6775410321453157123L, codeWithMe).get(this));
      Method method = MemberLookup.method(-6773568449839361347L, codeWithMe);
      try {
        method.invoke(receiver, args);
        return true;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }


  @Override
  public void release(short k1, char k2, int k3) {
    try {
      long codeWithMe = (long) k1 << 48 | (long) k2 << 48 >>> 16 | (long) k3 << 32 >>> 32;
      // The flag is cleared only after the invoked method returns normally; if it throws, the flag
      // stays set and tryRun keeps returning false.
      Object owner = MemberLookup.field(-3971394406740724626L, codeWithMe).get(this);
      Object receiver = MemberLookup.field(-3970643943053088294L, codeWithMe).get(owner);
      Object[] args = MemberLookup.args(MemberLookup.field(-3971441760924295705L, codeWithMe).get(this));
      Method method = MemberLookup.method(-3971476318000425159L, codeWithMe);
      try {
        method.invoke(receiver, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      ((AtomicBoolean) MemberLookup.field(-3971611368502095114L, codeWithMe).get(this)).set(false);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  @NotNull
  public Object getTarget(long codeWithMe) {
    try {
      return MemberLookup.field(8100822857959810414L, codeWithMe).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // rethrows checked exceptions of the reflective calls unchanged
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so a checked Throwable passes through undeclared, and
    // the RuntimeException return type lets callers write throw rethrow(t).
    throw (T) thrown;
  }

}
