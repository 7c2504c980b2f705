/*
 * Tracks values and listeners per StringTable symbol behind the ContentBuilder operations.
 * subscribe returns a Stoppable whose stop makes a call on the listener's list with that listener,
 * notifyListeners hands a new value to each listener in a symbol's list, and fetchValue unwraps a
 * symbol's ValueHolder. subscribePair, bindMapped and bindCombined build Consumer lambdas and
 * register them through a reflective call on this, so a change on one or two source symbols feeds
 * a Pair to a listener or a computed value to a destination symbol. Every field read and call goes
 * through ReflectionHelper lookups keyed by a long, and several methods pack a short, a char and
 * an int into that long. Any failure leaves through sneakyThrow.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import com.intellij.ide.placeholder.OptionsSource;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.jetbrains.annotations.NotNull;

/**
 * Each override reaches its state through ReflectionHelper, never through the fields by name, and
 * rethrows any failure through sneakyThrow.
 */
public class RemoteModelProxy implements ContentBuilder {

  /**
   * Set once by the constructor and never reassigned.
   */
  private final @NotNull OptionsSource model;

  // Consumers listen for property changes
  private final Map<StringTable<?>, List<Consumer<?>>> listeners = new HashMap<>();

  // Last value stored for each property
  private final Map<StringTable<?>, ValueHolder<?>> refs = new HashMap<>();

  public RemoteModelProxy(@NotNull OptionsSource n, long modifiers) {
    this.model = n;
  }

  /**
   * Returns the model this proxy was created with.
   */
  @Override
  public @NotNull OptionsSource resolveModel(short namespace, char key, int uuid) {
    try {
      // Packs the three arguments into one long: namespace fills bits 48–63, key bits 32–47 and
      // uuid bits 0–31. The << 32 >>> 32 pair drops the sign extension of a negative uuid. For
      // namespace 1, key 2 and uuid 3 the id is 0x0001000200000003. The lambdas below split a long
      // back with >>> 48, << 16 >>> 48 and << 32 >>> 32, which is the same layout.
      final long id = ((long) namespace << 48 | ((long) key << 48) >>> 16 | ((long) uuid << 32) >>> 32);
      // The value read from this is cast, so anything other than an OptionsSource fails with
      // ClassCastException, which sneakyThrow passes on.
      var model = (OptionsSource) ReflectionHelper.field(8175496251584484618L, id).get(this);
      return model;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public Stoppable subscribe(StringTable sym, Consumer listener, long key) {
    // Register a listener for the symbol until the returned handle is stopped
    try {
      Object listenerMap = ReflectionHelper.field(5687893043842173016L, key).get(this);
      // The factory supplies a CopyOnWriteArrayList, whose iterators work on a snapshot. Adding or
      // removing entries while a forEach runs over it therefore does not throw
      // ConcurrentModificationException.
      Object created =
        ReflectionHelper.method(5687957769243315652L, key).invoke(listenerMap, ReflectionHelper.args(sym, (Function<StringTable, List>)k -> new CopyOnWriteArrayList<>()));
      final List registered = (List)created;
      ReflectionHelper.method(5554625484066622402L, key).invoke(registered, ReflectionHelper.args(listener));
      Object refMap = ReflectionHelper.field(5688023333221795877L, key).get(this);
      Object stored = ReflectionHelper.method(5566268510495114323L, key).invoke(refMap, ReflectionHelper.args(sym));
      // holder is null when the lookup for sym yields nothing. In that case, or when key is zero
      // or negative, the new listener gets no value at subscription time.
      var holder = (ValueHolder)stored;
      // Hand the already stored value to the new listener
      if (key > 0 && holder != null) {
        Object current = ReflectionHelper.field(5679062039080121102L, key).get(holder);
        ReflectionHelper.method(5552961196357721872L, key).invoke(listener, ReflectionHelper.args(current));
      }

      // The handle captures this list object and this listener, so stopping it does not consult
      // the map again. Its call uses a fixed id, not key.
      return () -> {
        try {
          long id = 11789834611768L;
          ReflectionHelper.method(7969368959361658511L, id).invoke(registered, ReflectionHelper.args(listener));
        } catch (Throwable e) {
          throw sneakyThrow(e);
        }
      };
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public Stoppable subscribePair(short namespace, char key, int uuid, StringTable sym1, StringTable sym2,
                                 Consumer listener) {
    try {

      final long id = (long) namespace << 48 | ((long) key << 48) >>> 16 | ((long) uuid << 32) >>> 32;
      // Both inner subscriptions receive this same derived key.
      final long subscribeKey = id ^ 0x70e41ee4f92cL;

      final Consumer onFirst = v -> {
        try {
          long __id__ = 54113513319777L;
          long mixed = __id__ ^ 0x41ddaeffcdb9L;
          // mixed is split into a short, char and int in the packed layout. The lookup for sym2
          // supplies the right half of the Pair.
          Object other = ReflectionHelper.method(3421172401219800130L, __id__).invoke(this, ReflectionHelper.args((short) (mixed >>> 48), (char) (mixed << 16 >>> 48), (int) (mixed << 32 >>> 32), sym2));
          ReflectionHelper.method(3170818420505214465L, __id__).invoke(listener, ReflectionHelper.args(new Pair(v, other)));
          return;
        } catch (Throwable e) {
          throw sneakyThrow(e);
        }
      };

      // This mirrors onFirst: the fresh value goes on the right and sym1's looked-up value on the
      // left. The Pair is therefore always ordered (sym1 side, sym2 side), whichever symbol fired.
      final Consumer onSecond = v -> {
        try {
          long __id__ = 28668970340822L;
          long mixed = __id__ ^ 0x6af9e589f10eL;
          Object other = ReflectionHelper.method(1426894549743415541L, __id__).invoke(this, ReflectionHelper.args((short) (mixed >>> 48), (char) (mixed << 16 >>> 48), (int) (mixed << 32 >>> 32), sym1));
          ReflectionHelper.method(1204195758510457526L, __id__).invoke(listener, ReflectionHelper.args(new Pair(other, v)));
          return;
        } catch (Throwable e) {
          throw sneakyThrow(e);
        }
      };

      // The subscription for sym1 is made before the one for sym2, both through the same
      // reflective method on this.
      Object firstResult = ReflectionHelper.method(-5239580957466152710L, id).invoke(this, ReflectionHelper.args(sym1, onFirst, subscribeKey));
      final Stoppable first = (Stoppable)firstResult;
      Object secondResult = ReflectionHelper.method(-5239580957466152710L, id).invoke(this, ReflectionHelper.args(sym2, onSecond, subscribeKey));
      final Stoppable second = (Stoppable)secondResult;

      // To unsubscribe, stop both subscriptions
      return () -> {
        // Stops first, then second. If stopping first throws, second is not reached.
        try {
          long __id__ = 41539381951924L;
          ReflectionHelper.method(-65907291442993818L, __id__).invoke(first, ReflectionHelper.noArgs());
          ReflectionHelper.method(-65907291442993818L, __id__).invoke(second, ReflectionHelper.noArgs());
        } catch (Throwable e) {
          throw sneakyThrow(e);
        }
      };
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public void notifyListeners(StringTable sym, Object value, long key) {
    try {
      String[] parts = StringTable.getStrings();
      Object refMap = ReflectionHelper.field(3714213149298062657L, key).get(this);
      // The new ValueHolder is passed in before any comparison. The equality check below runs
      // against what this call returned, not against a separate read.
      Object previous = ReflectionHelper.method(3482090527257065556L, key).invoke(refMap, ReflectionHelper.args(sym, new ValueHolder<>(value)));
      var holder = (ValueHolder)previous;
      Object targets = holder;
      if (parts != null) {
        // Nothing to do when the stored value did not change
        if (holder != null) {
          Object oldValue = ReflectionHelper.field(3725733556684181098L, key).get(holder);
          if ((Boolean) ReflectionHelper.method(3497838455487923289L, key).invoke(null, ReflectionHelper.args(oldValue, value))) {
            return;
          }
        }
        // Reached only after the unchanged-value check, so an equal value never triggers this
        // lookup or any listener call.
        Object listenerMap = ReflectionHelper.field(3714087252457927996L, key).get(this);
        targets =
          ReflectionHelper.method(3725640199094470185L, key).invoke(listenerMap, ReflectionHelper.args(sym, ReflectionHelper.method(3491129790808151419L, key).invoke(null, ReflectionHelper.noArgs())));
      }
      // Notify registered listeners about the value change
      var ls = (List)targets;
      // Every listener gets the same value, in list order. An exception from one escapes forEach
      // through sneakyThrow, and the listeners after it are not called.
      ls.forEach(consumer -> {
        try {
          long id = 19128132555470L;
          ReflectionHelper.method(-3193576744245493330L, id).invoke(consumer, ReflectionHelper.args(value));
          return;
        } catch (Throwable e) {
          throw sneakyThrow(e);
        }
      });
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public Object fetchValue(short namespace, char key, int uuid, StringTable sym) {
    try {
      // Same packing as in resolveModel.
      final long id = (long) namespace << 48 | ((long) key << 48) >>> 16 | ((long) uuid << 32) >>> 32;
      Object refMap = ReflectionHelper.field(-2141535787551153011L, id).get(this);
      Object holder = ReflectionHelper.method(-2191269353869367045L, id).invoke(refMap, ReflectionHelper.args(sym));
      Object wrapped = ReflectionHelper.method(-2090668556301624933L, id).invoke(null, ReflectionHelper.args(holder));
      // ValueHolder::value is the mapping step that turns the holder into its stored value. The
      // call after it receives null as its only argument.
      Object mapped = ReflectionHelper.method(-2090746962009292872L, id).invoke(wrapped, ReflectionHelper.args((Function<ValueHolder<Object>, Object>) ValueHolder::value));
      Object result = ReflectionHelper.method(-2127712480416107706L, id).invoke(mapped, ReflectionHelper.args((Object) null));
      return result;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * The id is built from namespace, key and uuid, even though parentDestination sits between them
   * in the parameter list.
   */
  @Override
  public Stoppable bindMapped(StringTable destination,
                              short namespace, char key, StringTable parentDestination, int uuid,
                              Function mapFn) {
    try {
      final long id = (long) namespace << 48 | ((long) key << 48) >>> 16 | ((long) uuid << 32) >>> 32;
      // Each value from the parent runs through mapFn. The result is pushed to destination by a
      // reflective call on this with notifyKey.
      Consumer listener = v -> {
        try {
          long __id__ = 115415662503038L;
          long notifyKey = __id__ ^ 0x2db0b116956aL;
          Object mapped = ReflectionHelper.method(-6493237325076286326L, __id__).invoke(mapFn, ReflectionHelper.args(v));
          ReflectionHelper.method(-6519593482267344725L, __id__).invoke(this, ReflectionHelper.args(destination, mapped, notifyKey));
          return;
        } catch (Throwable e) {
          throw sneakyThrow(e);
        }
      };

      // The listener is registered on parentDestination, not destination, with a key derived from
      // id. The handle from that call is returned as is.
      Object subscription = ReflectionHelper.method(2824962490511433863L, id).invoke(this, ReflectionHelper.args(parentDestination, listener, id ^ 0x7c6fda0c6951L));
      return (Stoppable)subscription;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public Stoppable bindCombined(StringTable destination,
                                StringTable parentDestination1,
                                StringTable parentDestination2,
                                long key, BiFunction mapFn) {
    try {
      // Both parent subscriptions share this derived key.
      final long subscribeKey = key ^ 0x540646494d23L;
      Consumer listener1 = v -> {
        try {
          long __id__ = 137421842718960L;
          long mixed = __id__ ^ 0xc16e25c4028L;
          long notifyKey = __id__ ^ 0x39b4f89891e4L;
          Object other = ReflectionHelper.method(-6707196956676980269L, __id__).invoke(this, ReflectionHelper.args((short) (mixed >>> 48), (char) (mixed << 16 >>> 48), (int) (mixed << 32 >>> 32), parentDestination2));
          // mapFn gets the parentDestination1 value first and the parentDestination2 value second.
          // listener2 keeps that order by passing (other, v).
          Object combined = ReflectionHelper.method(-6750531988090020947L, __id__).invoke(mapFn, ReflectionHelper.args(v, other));
          ReflectionHelper.method(-6842141831609793499L, __id__).invoke(this, ReflectionHelper.args(destination, combined, notifyKey));
          return;
        } catch (Throwable e) {
          throw sneakyThrow(e);
        }
      };

      Consumer listener2 = v -> {
        try {
          long __id__ = 59841238476978L;
          long mixed = __id__ ^ 0x46863981c86aL;
          long notifyKey = __id__ ^ 0x7324234519a6L;
          Object other = ReflectionHelper.method(3074117377528269201L, __id__).invoke(this, ReflectionHelper.args((short) (mixed >>> 48), (char) (mixed << 16 >>> 48), (int) (mixed << 32 >>> 32), parentDestination1));
          Object combined = ReflectionHelper.method(3031767510738670575L, __id__).invoke(mapFn, ReflectionHelper.args(other, v));
          ReflectionHelper.method(2975083652491463783L, __id__).invoke(this, ReflectionHelper.args(destination, combined, notifyKey));
          return;
        } catch (Throwable e) {
          throw sneakyThrow(e);
        }
      };

      // Registers listener1 on parentDestination1 before listener2 on parentDestination2. The
      // returned handle stops them in the same order.
      Object firstResult = ReflectionHelper.method(235981598279435509L, key).invoke(this, ReflectionHelper.args(parentDestination1, listener1, subscribeKey));
      final Stoppable first = (Stoppable)firstResult;
      Object secondResult = ReflectionHelper.method(235981598279435509L, key).invoke(this, ReflectionHelper.args(parentDestination2, listener2, subscribeKey));
      final Stoppable second = (Stoppable)secondResult;
      return () -> {
        try {
          long __id__ = 72022607267713L;
          ReflectionHelper.method(369503992307801939L, __id__).invoke(first, ReflectionHelper.noArgs());
          ReflectionHelper.method(369503992307801939L, __id__).invoke(second, ReflectionHelper.noArgs());
        } catch (Throwable e) {
          throw sneakyThrow(e);
        }
      };
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Rethrows unchecked; a failed reflective call rethrows its target exception
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Only one level is unwrapped. For a nested reflective failure, the inner
    // InvocationTargetException is what gets thrown.
    if (thrown instanceof InvocationTargetException) {
      thrown = ((InvocationTargetException) thrown).getTargetException();
    }
    // The cast to T is unchecked and erased, so checked exceptions pass without a throws clause.
    // The RuntimeException return type lets callers write throw sneakyThrow(e), which the compiler
    // accepts as ending the path, though the method never returns normally.
    throw (T) thrown;
  }
}
