/*
 * Builds handler chains and a layout controller for a remote client session. Almost every call to
 * a collaborator goes through a method or field that ReflectionBridge resolves from a long id plus
 * a per-call key. Both public entry points first get the session's AccountSessionManager and wrap
 * it, with a ConsentHandler read from a static field, in a RemoteSessionProxy. The private helpers
 * assemble handler lists, gate them on store flags and SessionState checks, and decode message
 * strings from a static table filled when the class loads. A key arrives either as one long or
 * split into short, char and int parts. Every method that does reflective work rethrows any
 * throwable unchecked through sneakyThrow.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.DataStore;
import com.intellij.ide.account.SessionState;
import com.intellij.ide.account.AccountSessionManager;
import com.intellij.ide.account.ConsentHandler;
import com.intellij.ide.coroutine.remote.RemoteInvoker;
import com.intellij.ide.coroutine.remote.RemoteSessionProxy;
import com.intellij.ide.placeholder.ClientSession2;
import com.intellij.ide.remote.session.HandlerRegistration;
import com.intellij.ide.placeholder.OptionsSource;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;
import com.intellij.ide.account.FlowFlags;

public class SessionBridge {
  /**
   * Executor handed in by the constructor; the class keeps it for its whole life and never
   * replaces it.
   */
  private final Executor executor;

  /**
   * Holds the unpacked but still encoded entries from the static initializer; decodeString reads a
   * slot here the first time that slot is asked for.
   */
  private static final String[] decodedNames;
  /**
   * Lazily filled results of decodeString, with the same three slots as decodedNames. A null slot
   * means that entry has not been decoded yet.
   */
  private static final String[] decodedCache;

  // Unpacks the length-prefixed string table into decodedNames.
  static {
    // The array is sized for exactly three segments. A packed table holding more segments would
    // overflow it at the store below.
    String[] decoded = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    // Length of the first segment. Each later segment's length is the char stored right after the
    // previous segment.
    char segmentLength = '*';
    // Starts at -1 because the loop head increments it. The first segment then begins at 0, and
    // each later one begins one past its length char.
    int offset = -1;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The XOR value cycles with period 7 over the segment's positions. Position i is XORed
        // with 83 ^ mask(i % 7), so positions 0 and 7 share the same value.
        switch (index % 7) {
          case 0: mask = 102; break;
          case 1: mask = 3; break;
          case 2: mask = 116; break;
          case 3: mask = 47; break;
          case 4: mask = 111; break;
          case 5: mask = 66; break;
          default: mask = 102; break;
        }
        chars[index] = (char) (chars[index] ^ (83 ^ mask));
        index++;
      } while (index < chars.length);
      // Interning lets equal decoded entries share one String instance.
      decoded[count++] = new String(chars).intern();
      // Moves offset onto the length char of the next segment. If that lies past the table's end,
      // all segments are done and the static fields are published.
      if ((offset += segmentLength) < packedLength) {
        segmentLength = packed.charAt(offset);
        continue;
      }
      // Both static fields are assigned only after the loop finishes, so neither is visible
      // half-filled.
      decodedNames = decoded;
      decodedCache = new String[3];
      break;
    }
  }

  public SessionBridge(Executor provider) {
    this.executor = provider;
  }

  // All calls below go through members resolved from encoded keys.
  public ItemListener2 buildResult(
    ClientSession2 session,
    short keyHigh,
    char keyMid,
    int keyLow,
    List entries) {
    try {
      // Packs the three parts into one long: keyHigh fills bits 48-63, keyMid bits 32-47, keyLow
      // bits 0-31. The shifts strip sign extension from the short and int. Example: keyHigh 1,
      // keyMid 2, keyLow 3 gives 0x0001000200000003.
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      // Each sub-key is the packed key XORed with its own constant. Every resolved call therefore
      // gets a distinct argument derived from the same caller key.
      long managerKey = key ^ 0x18b4ac7d439dL;
      long stepKey = key ^ 0x39c7677da1f8L;
      long handlerKey = key ^ 0x49a134804fbL;
      long chainKey = key ^ 0x30d7833fc5bL;
      // Splits chainKey back into the same high, middle and low layout. chainMethod receives it in
      // that split form instead of as one long.
      int chainHigh = (int) (chainKey >>> 48);
      int chainMid = (int) (chainKey << 16 >>> 48);
      int chainLow = (int) (chainKey << 32 >>> 32);
      long finishKey = key ^ 0x3b35481c4536L;
      long resultKey = key ^ 0x5f98b4ab2695L;
      // Either null or non-null, and the branches below depend on that. When it is null, the loop
      // handles one entry only.
      String[] flags = FlowFlags.current();
      Object[] managerArgs = ReflectionBridge.args(managerKey);
      Method getManager = ReflectionBridge.method(-534081708699848543L, key);
      AccountSessionManager accountManager;
      try {
        // Every reflective call in this class catches InvocationTargetException and rethrows its
        // target. Callers thus see the exception the invoked code threw, not the reflection
        // wrapper.
        accountManager = (AccountSessionManager) getManager.invoke(session, managerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RemoteSessionProxy sessionManager = new RemoteSessionProxy(accountManager,
        (ConsentHandler) ReflectionBridge.field(-533388985557181720L, key).get(null));

      // The root step that each entry's handler is chained onto; chainMethod is always invoked on
      // this object, never on the previous result.
      ActionStep runnable = new ActionStep(sessionManager, session, stepKey);
      Object[] iteratorArgs = ReflectionBridge.noArgs();
      Method iteratorMethod = ReflectionBridge.method(-560663157783997771L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(entries, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ActionStep current;
      Object[] finishArgs;
      while (true) {
        Object[] hasNextArgs = ReflectionBridge.noArgs();
        Method hasNextMethod = ReflectionBridge.method(-558836891613701237L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (hasNext) {
          Object[] nextArgs = ReflectionBridge.noArgs();
          Method nextMethod = ReflectionBridge.method(-558617287268945320L, key);
          Object next;
          try {
            next = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Each element must be a DataStore, or this cast throws ClassCastException, which
          // sneakyThrow passes on.
          DataStore capability = (DataStore) next;
          try {
            short chainShort = (short) chainHigh;
            Object[] handlerArgs = ReflectionBridge.args(capability, handlerKey, session, sessionManager);
            Method handlerMethod = ReflectionBridge.method(-344977383550161089L, key);
            Object handler;
            try {
              // Builds this entry's handler through a resolved method on this instance, from the
              // entry, a derived key, the session and the proxy.
              handler = handlerMethod.invoke(this, handlerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] chainArgs = ReflectionBridge.args(chainShort, capability, handler, (char) chainMid, chainLow);
            Method chainMethod = ReflectionBridge.method(-345023559362976339L, key);
            try {
              current = (ActionStep) chainMethod.invoke(runnable, chainArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            finishArgs = flags;
            // When keyMid is zero, the loop ends right after the first entry. finishArgs is then
            // still the flags array rather than the finish key.
            if (keyMid <= '\0') {
              break;
            }
            // finishArgs equals flags here. With flags non-null, the loop goes on to the next
            // entry; with flags null, it falls through and finishes after this one entry.
            if (finishArgs != null) {
              if (flags != null) {
                continue;
              }
              current = runnable;
            }
          } catch (IllegalStateException e) {
            // failWrap hands back the same exception, so an IllegalStateException thrown while
            // handling an entry leaves this method unchanged.
            throw failWrap(e);
          }
        } else {
          // With no entries left, or none at all, the root step itself is finished. An empty list
          // therefore still yields a result.
          current = runnable;
        }
        // Normal exits pass the derived finish key. Only the keyMid-zero exit above passes flags
        // instead.
        finishArgs = ReflectionBridge.args(finishKey);
        break;
      }

      Method finishMethod = ReflectionBridge.method(-344829854380318381L, key);
      Object finished;
      try {
        finished = finishMethod.invoke(current, finishArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resultArgs = ReflectionBridge.args(finished, resultKey);
      Method resultMethod = ReflectionBridge.method(-344930863342764561L, key);
      try {
        return (ItemListener2) resultMethod.invoke(null, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // Catching Throwable here also catches the targets rethrown above. sneakyThrow passes them
      // on as they are, without wrapping.
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds the handler list for baseKey and a RemoteHistoryController over it, then creates the
   * LayoutConfig from that controller. It notifies the listener with a value derived from the
   * config and the list, and returns the config. The seed plays the same role as the packed key in
   * buildResult.
   */
  public LayoutConfig createController(ClientSession2 session, DataStore baseKey, long seed) {
    try {
      long managerKey = seed ^ 0x79960ff52307L;
      long handlersKey = seed ^ 0x57522603451L;
      long listenerKey = seed ^ 0x5a2529e7c0e3L;
      long controllerKey = seed ^ 0x32504da21418L;
      long configKey = seed ^ 0x803a4541e22L;
      // Splits configKey into high 16 bits, middle 16 bits and low 32 bits, which configMethod
      // receives as short, char and int.
      int configHigh = (int) (configKey >>> 48);
      int configMid = (int) (configKey << 16 >>> 48);
      int configLow = (int) (configKey << 32 >>> 32);
      long resultKey = seed ^ 0x67f060c49df1L;
      long notifyKey = seed ^ 0x4b80242ca8f0L;
      Object[] managerArgs = ReflectionBridge.args(managerKey);
      Method getManager = ReflectionBridge.method(-7490349703416967109L, seed);
      AccountSessionManager accountManager;
      try {
        accountManager = (AccountSessionManager) getManager.invoke(session, managerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RemoteSessionProxy sessionManager = new RemoteSessionProxy(accountManager,
        (ConsentHandler) ReflectionBridge.field(-7493034675598099854L, seed).get(null));
      // The handler list comes from a resolved method on this instance. It is given the store, the
      // session, the proxy, a value read from a static field and a derived key.
      Object[] handlersArgs = ReflectionBridge.args(baseKey, session, sessionManager,
        ReflectionBridge.field(-7228328843924443083L, seed).get(null), handlersKey);
      Method handlersMethod = ReflectionBridge.method(-7228966376102153431L, seed);
      List entries;
      try {
        entries = (List) handlersMethod.invoke(this, handlersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Created before the controller because the controller takes the listener as an argument.
      // The listener is notified only after the config and the result exist.
      HookListener2 listener = new HookListener2(listenerKey, baseKey, session);

      Object[] configArgs = ReflectionBridge.args(new RemoteHistoryController(baseKey,
          session,
          sessionManager,
          controllerKey, listener,
          entries,
          (Executor) ReflectionBridge.field(-7228779920862666082L, seed).get(this)), (short) configHigh,
        (char) configMid, configLow, sessionManager);
      Method configMethod = ReflectionBridge.method(-7230497739864797340L, seed);
      LayoutConfig hotKey;
      try {
        hotKey = (LayoutConfig) configMethod.invoke(null, configArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Read before the result is computed, and passed to the notification together with it.
      Object host = ReflectionBridge.field(-7230453292964132762L, seed).get(null);
      Object[] resultArgs = ReflectionBridge.args(resultKey, hotKey, entries);
      Method resultMethod = ReflectionBridge.method(-7230343633328553446L, seed);
      Object result;
      try {
        result = resultMethod.invoke(null, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] notifyArgs = ReflectionBridge.args(host, result, notifyKey);
      Method notifyMethod = ReflectionBridge.method(-7485081031058719439L, seed);
      try {
        notifyMethod.invoke(listener, notifyArgs);
        // The config is returned only if the notification call completes; an exception from the
        // listener propagates instead.
        return hotKey;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a handler list, appends a ListenerTask, and wraps the list in a RemoteComponentProxy
   * that is returned. A copy of the list with the proxy appended goes, together with an order
   * list, into a HandlerRegistration.
   */
  private ItemProvider createSortedHandler(DataStore store,
    long seed,
    ClientSession2 session,
    RemoteInvoker invoker) {
    try {
      // Each key below is the seed XORed with its own constant, like the derived keys in the
      // public methods.
      long handlersKey = seed ^ 0x60cd92a05030L;
      long taskKey = seed ^ 0x5045f7faf929L;
      long requesterKey = seed ^ 0x326db47eb2feL;
      long registrationKey = seed ^ 0x61d91b8f9a5cL;
      int registrationHigh = (int) (registrationKey >>> 48);
      int registrationMid = (int) (registrationKey << 16 >>> 48);
      int registrationLow = (int) (registrationKey << 32 >>> 32);
      Object[] handlersArgs = ReflectionBridge.args(store, session, invoker,
        ReflectionBridge.field(-14533645657951266L, seed).get(null), handlersKey);
      Method handlersMethod = ReflectionBridge.method(-14380680017324216L, seed);
      List entries;
      try {
        entries = (List) handlersMethod.invoke(this, handlersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] taskArgs = ReflectionBridge.args(new ListenerTask(taskKey, store, session));
      // The same resolved id is used again for the second add, so both appends go through the same
      // method.
      Method addTask = ReflectionBridge.method(-224983779211724233L, seed);
      try {
        addTask.invoke(entries, taskArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RemoteComponentProxy requester = new RemoteComponentProxy(store, session, requesterKey, entries);

      // The copy is taken after the ListenerTask is added but before the requester is added. The
      // requester's own list therefore never contains the requester, while callbacks ends with it.
      ArrayList callbacks = new ArrayList<>(entries);
      Object[] requesterArgs = ReflectionBridge.args(requester);
      Method addRequester = ReflectionBridge.method(-224983779211724233L, seed);
      try {
        addRequester.invoke(callbacks, requesterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Three values read from static fields are combined by a resolved static method into the
      // order passed to the registration.
      Object[] orderArgs = ReflectionBridge.args(ReflectionBridge.field(-18102477156543608L,
          seed).get(null), ReflectionBridge.field(-16088836497391261L, seed).get(null),
        ReflectionBridge.field(-14598724803174585L, seed).get(null));
      Method orderMethod = ReflectionBridge.method(-14450441994395105L, seed);
      List order;
      try {
        order = (List) orderMethod.invoke(null, orderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The instance is not stored anywhere, so only what its constructor does has any effect
      // here.
      new HandlerRegistration(callbacks, (short) registrationHigh, (char) registrationMid, order, registrationLow);
      return requester;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds up to three wrapped entries in a fixed order: Callback, then ListenerTask2, then
   * Observer. Which ones are added depends on the seed's sign, on flags, and on two checks. The
   * list it returns may be empty.
   */
  @NotNull
  private List buildHandlers(DataStore store,
    ClientSession2 session,
    RemoteInvoker invoker,
    OptionsSource definitionProvider,
    long seed) {
    try {
      long processKey = seed ^ 0x248b786e4073L;
      // Splits processKey into the short, char and int parts that the first check receives.
      int processHigh = (int) (processKey >>> 48);
      int processMid = (int) (processKey << 16 >>> 48);
      int processLow = (int) (processKey << 32 >>> 32);
      long callbackKey = seed ^ 0x319df6b216e6L;
      long eligibleKey = seed ^ 0x58949fcba321L;
      long taskKey = seed ^ 0x1c7ed9ad22a1L;
      long observerKey = seed ^ 0x87f40695fcfL;
      long observerWrapKey = seed ^ 0x71a2ab536fcdL;
      String[] flags = FlowFlags.current();
      ArrayList entries = new ArrayList<>();
      // Leaving this block early returns the list with only what was added so far.
      collect:
      {
        Object[] processArgs = ReflectionBridge.args(store, (short) processHigh, (char) processMid, processLow);
        Method processMethod = ReflectionBridge.method(-5764786086142586266L, seed);
        boolean applies;
        try {
          // First gate, computed through a resolved method on this instance from the store and the
          // split key. It decides whether a Callback is added.
          applies = (Boolean) processMethod.invoke(this, processArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String[] checkedFlags = flags;
        // Only a seed of zero or more reaches the Callback and eligibility step. A negative seed
        // skips to the flags test below.
        if (seed >= 0L) {
          if (checkedFlags != null) {
            if (applies) {
              // Each new entry is wrapped by a resolved static method before being appended, so
              // the list holds the wrapped values, not the raw objects.
              Object[] callbackArgs = ReflectionBridge.args(new Callback(store, session, invoker,
                (Executor) ReflectionBridge.field(-5764832359943694641L, seed).get(this),
                callbackKey, definitionProvider));
              Method wrapCallback = ReflectionBridge.method(-5764694750986482760L, seed);
              Object wrapped;
              try {
                wrapped = wrapCallback.invoke(null, callbackArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] addArgs = ReflectionBridge.args(wrapped);
              Method add = ReflectionBridge.method(-5994059397834446329L, seed);
              try {
                add.invoke(entries, addArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] eligibleArgs = ReflectionBridge.args(session, store, eligibleKey);
            Method eligibleMethod = ReflectionBridge.method(-5764632245267031668L, seed);
            try {
              // The second gate replaces applies, so ListenerTask2 depends on this eligibility
              // result, not on the first check.
              applies = (Boolean) eligibleMethod.invoke(this, eligibleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Only a seed of exactly zero can reach this, because the enclosing branch needs seed >=
          // 0. Such a seed stops after the Callback step. Example: seed 0 with non-null flags adds
          // at most the Callback.
          if (seed <= 0L) {
            break collect;
          }
          checkedFlags = flags;
        }
        // Null flags end the block here, so a positive or negative seed with null flags returns an
        // empty list.
        if (checkedFlags == null) {
          break collect;
        }
        // For a negative seed, applies still holds the first check's result, because the
        // eligibility step was skipped.
        if (applies) {
          Object[] taskArgs = ReflectionBridge.args(new ListenerTask2(store, session, invoker,
            (Executor) ReflectionBridge.field(-5764832359943694641L, seed).get(this),
            definitionProvider, taskKey));
          Method wrapTask = ReflectionBridge.method(-5765127565723726050L, seed);
          Object wrapped;
          try {
            wrapped = wrapTask.invoke(null, taskArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] addArgs = ReflectionBridge.args(wrapped);
          Method add = ReflectionBridge.method(-5994059397834446329L, seed);
          try {
            add.invoke(entries, addArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The Observer is appended whenever the block gets this far, whatever either check
        // returned.
        Object[] observerArgs = ReflectionBridge.args(new Observer(observerKey, store, session, invoker,
          (Executor) ReflectionBridge.field(-5764832359943694641L, seed).get(this), definitionProvider),
          observerWrapKey);
        Method wrapObserver = ReflectionBridge.method(-5765067098423991880L, seed);
        Object wrapped;
        try {
          wrapped = wrapObserver.invoke(null, observerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] addArgs = ReflectionBridge.args(wrapped);
        Method add = ReflectionBridge.method(-5994059397834446329L, seed);
        try {
          ((Boolean) add.invoke(entries, addArgs)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return entries;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Gate on a store. Returns false unless the store's flag check passes, and otherwise returns the
   * inverse of a check run on the current SessionState. With flags null, the flag check's result
   * is returned directly.
   */
  private boolean shouldProcess(DataStore store, short keyHigh, char keyMid, int keyLow) {
    try {
      // Same packing as in buildResult: the high 16 bits, then the char in bits 32-47, then the
      // int in bits 0-31.
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long flagKey = key ^ 0x6588ed21dc76L;
      long stateKey = key ^ 0x7a8049aa40b9L;
      long checkKey = key ^ 0x22bc771f910bL;
      String[] flags = FlowFlags.current();
      try {
        Object[] flagArgs = ReflectionBridge.args(flagKey);
        Method flagMethod = ReflectionBridge.method(-1164110340132637297L, key);
        boolean flagged;
        try {
          flagged = (Boolean) flagMethod.invoke(store, flagArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          return flagged;
        }
        if (!flagged) {
          return false;
        }
      } catch (IllegalStateException e) {
        // failWrap returns the very same exception, so an IllegalStateException from the flag
        // check propagates unchanged.
        throw failWrap(e);
      }
      Object[] stateArgs = ReflectionBridge.args(stateKey);
      Method stateMethod = ReflectionBridge.method(-1394160151363566153L, key);
      SessionState state;
      try {
        // The state comes from a resolved static method, not from the store or from a session
        // passed in.
        state = (SessionState) stateMethod.invoke(null, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SessionState target = state;
      Object[] checkArgs = flags;
      // With keyHigh non-negative, the check receives a derived key; a null state then makes the
      // method return false before the check is invoked. With keyHigh negative, it receives the
      // flags array as its arguments.
      if (keyHigh >= 0) {
        if (checkArgs != null) {
          if (target == null) {
            return false;
          }
          target = state;
        }
        checkArgs = ReflectionBridge.args(checkKey);
      }
      Method checkMethod = ReflectionBridge.method(-1388542183445813659L, key);
      boolean checked;
      try {
        checked = (Boolean) checkMethod.invoke(target, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags == null) {
        return checked;
      }
      // The outcome is inverted: a passing check makes this method return false, and a failing one
      // makes it return true.
      if (checked) {
        return false;
      }
      return true;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Like shouldProcess, but a passing state check leads to a further static validation over the
   * key, the store and the session. The result is true when the state check fails, or when it
   * passes and the validation also passes.
   */
  private boolean isEligible(ClientSession2 session, DataStore store, long seed) {
    try {
      long flagKey = seed ^ 0x5448ed68725aL;
      // Splits flagKey into short, char and int parts, which the store's flag check receives
      // instead of one long.
      int flagHigh = (int) (flagKey >>> 48);
      int flagMid = (int) (flagKey << 16 >>> 48);
      int flagLow = (int) (flagKey << 32 >>> 32);
      long stateKey = seed ^ 0x69fae0fa3ebL;
      long checkKey = seed ^ 0x5ea390ba7259L;
      long validationKey = seed ^ 0x4a307793a36fL;
      String[] flags = FlowFlags.current();
      try {
        Object[] flagArgs = ReflectionBridge.args((short) flagHigh, (char) flagMid, flagLow);
        Method flagMethod = ReflectionBridge.method(903534569101057628L, seed);
        boolean flagged;
        try {
          flagged = (Boolean) flagMethod.invoke(store, flagArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          return flagged;
        }
        if (!flagged) {
          return false;
        }
      } catch (IllegalStateException e) {
        throw failWrap(e);
      }
      Object[] stateArgs = ReflectionBridge.args(stateKey);
      Method stateMethod = ReflectionBridge.method(1149700646327133925L, seed);
      SessionState state;
      try {
        state = (SessionState) stateMethod.invoke(null, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SessionState target = state;
      Object[] checkArgs = flags;
      // The seed's sign plays the role that keyHigh's sign plays in shouldProcess. It chooses
      // between a derived key and the flags array as the check's arguments.
      if (seed >= 0L) {
        if (checkArgs != null) {
          if (target == null) {
            return false;
          }
          target = state;
        }
        checkArgs = ReflectionBridge.args(checkKey);
      }
      Method checkMethod = ReflectionBridge.method(1146328980387054903L, seed);
      boolean checked;
      try {
        checked = (Boolean) checkMethod.invoke(target, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags == null) {
        return checked;
      }
      // Only a passing state check calls the validation; a failing one goes straight to returning
      // true.
      if (checked) {
        Object[] validationArgs = ReflectionBridge.args(validationKey, store, session);
        Method validationMethod = ReflectionBridge.method(903408296235760662L, seed);
        boolean valid;
        try {
          valid = (Boolean) validationMethod.invoke(null, validationArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          return valid;
        }
        if (!valid) {
          return false;
        }
      }
      return true;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a message with String.format from three strings that decodeString yields, then throws
   * it as an IllegalStateException. The format string is itself one of the decoded entries.
   */
  private static void failWith(int errorCode) {
    // Passed as (int) seed, which keeps only the low 32 bits of this long.
    final long seed = 58631997194969L;
    String message = String.format(decodeString(1398647970 + 12184, 1398647970 + 19450, (int) seed),
      decodeString(1398647970 + 12185, 1398647970 - 4652, (int) seed),
      decodeString(1398647970 + 12182, -1398647970 - -2401, (int) seed));
    throw new IllegalStateException(message);
  }

  /**
   * Returns its argument as is; callers write throw failWrap(e) so the original exception object
   * is thrown.
   */
  private static IllegalStateException failWrap(IllegalStateException e) {
    return e;
  }

  /**
   * Returns the decoded form of one table entry, decoding it on first use and caching it.
   */
  private static String decodeString(int id, int key, int seed) {
    // The slot index comes from id and seed together. It must land in 0 to 2, because both arrays
    // have three slots; any other value throws ArrayIndexOutOfBoundsException.
    final int index = (id ^ seed ^ 0x5ee3) & 0xffff;
    if (decodedCache[index] == null) {
      char[] chars = decodedNames[index].toCharArray();
      int xx;
      // The low byte of the entry's first encoded char picks a base value from this fixed 256-case
      // table. The base is read before any char is decoded.
      switch (chars[0] & 0xFF) {
        case 0x00: xx = 0xC4; break;
        case 0x01: xx = 0x9F; break;
        case 0x02: xx = 0x2D; break;
        case 0x03: xx = 0x43; break;
        case 0x04: xx = 0xC3; break;
        case 0x05: xx = 0xD6; break;
        case 0x06: xx = 0xEF; break;
        case 0x07: xx = 0xA7; break;
        case 0x08: xx = 0xFB; break;
        case 0x09: xx = 0xAE; break;
        case 0x0A: xx = 0x2A; break;
        case 0x0B: xx = 0xB6; break;
        case 0x0C: xx = 0xDB; break;
        case 0x0D: xx = 0xCB; break;
        case 0x0E: xx = 0x02; break;
        case 0x0F: xx = 0x3D; break;
        case 0x10: xx = 0x41; break;
        case 0x11: xx = 0x4C; break;
        case 0x12: xx = 0x26; break;
        case 0x13: xx = 0x6E; break;
        case 0x14: xx = 0xB4; break;
        case 0x15: xx = 0x8B; break;
        case 0x16: xx = 0x5D; break;
        case 0x17: xx = 0x62; break;
        case 0x18: xx = 0x1A; break;
        case 0x19: xx = 0x14; break;
        case 0x1A: xx = 0x49; break;
        case 0x1B: xx = 0x13; break;
        case 0x1C: xx = 0x37; break;
        case 0x1D: xx = 0x3B; break;
        case 0x1E: xx = 0x9A; break;
        case 0x1F: xx = 0x10; break;
        case 0x20: xx = 0xBB; break;
        case 0x21: xx = 0x5A; break;
        case 0x22: xx = 0xB8; break;
        case 0x23: xx = 0xCC; break;
        case 0x24: xx = 0x30; break;
        case 0x25: xx = 0x3A; break;
        case 0x26: xx = 0xDD; break;
        case 0x27: xx = 0xD8; break;
        case 0x28: xx = 0xF0; break;
        case 0x29: xx = 0xDE; break;
        case 0x2A: xx = 0x03; break;
        case 0x2B: xx = 0x32; break;
        case 0x2C: xx = 0x78; break;
        case 0x2D: xx = 0xF8; break;
        case 0x2E: xx = 0x16; break;
        case 0x2F: xx = 0x29; break;
        case 0x30: xx = 0x79; break;
        case 0x31: xx = 0x12; break;
        case 0x32: xx = 0xBE; break;
        case 0x33: xx = 0x96; break;
        case 0x34: xx = 0xF9; break;
        case 0x35: xx = 0xEA; break;
        case 0x36: xx = 0x11; break;
        case 0x37: xx = 0x04; break;
        case 0x38: xx = 0x44; break;
        case 0x39: xx = 0x4B; break;
        case 0x3A: xx = 0x0F; break;
        case 0x3B: xx = 0x31; break;
        case 0x3C: xx = 0xC6; break;
        case 0x3D: xx = 0xD1; break;
        case 0x3E: xx = 0x74; break;
        case 0x3F: xx = 0xC1; break;
        case 0x40: xx = 0xE5; break;
        case 0x41: xx = 0x5B; break;
        case 0x42: xx = 0xC0; break;
        case 0x43: xx = 0xD3; break;
        case 0x44: xx = 0x4F; break;
        case 0x45: xx = 0x60; break;
        case 0x46: xx = 0x4E; break;
        case 0x47: xx = 0xBA; break;
        case 0x48: xx = 0x5F; break;
        case 0x49: xx = 0xB5; break;
        case 0x4A: xx = 0xE8; break;
        case 0x4B: xx = 0x42; break;
        case 0x4C: xx = 0x88; break;
        case 0x4D: xx = 0xF2; break;
        case 0x4E: xx = 0x0B; break;
        case 0x4F: xx = 0x09; break;
        case 0x50: xx = 0x3E; break;
        case 0x51: xx = 0x05; break;
        case 0x52: xx = 0x57; break;
        case 0x53: xx = 0x75; break;
        case 0x54: xx = 0x21; break;
        case 0x55: xx = 0x15; break;
        case 0x56: xx = 0xB9; break;
        case 0x57: xx = 0x6F; break;
        case 0x58: xx = 0xC7; break;
        case 0x59: xx = 0x0E; break;
        case 0x5A: xx = 0xD4; break;
        case 0x5B: xx = 0x0D; break;
        case 0x5C: xx = 0x9B; break;
        case 0x5D: xx = 0x59; break;
        case 0x5E: xx = 0xA2; break;
        case 0x5F: xx = 0x9D; break;
        case 0x60: xx = 0xBC; break;
        case 0x61: xx = 0xE3; break;
        case 0x62: xx = 0x08; break;
        case 0x63: xx = 0x87; break;
        case 0x64: xx = 0xC9; break;
        case 0x65: xx = 0x55; break;
        case 0x66: xx = 0x6C; break;
        case 0x67: xx = 0x8D; break;
        case 0x68: xx = 0x27; break;
        case 0x69: xx = 0x1F; break;
        case 0x6A: xx = 0x61; break;
        case 0x6B: xx = 0xEE; break;
        case 0x6C: xx = 0x19; break;
        case 0x6D: xx = 0xB7; break;
        case 0x6E: xx = 0x8F; break;
        case 0x6F: xx = 0xAA; break;
        case 0x70: xx = 0x35; break;
        case 0x71: xx = 0xFE; break;
        case 0x72: xx = 0xD9; break;
        case 0x73: xx = 0xFF; break;
        case 0x74: xx = 0x69; break;
        case 0x75: xx = 0x76; break;
        case 0x76: xx = 0x3F; break;
        case 0x77: xx = 0x92; break;
        case 0x78: xx = 0x1D; break;
        case 0x79: xx = 0x95; break;
        case 0x7A: xx = 0x1B; break;
        case 0x7B: xx = 0x9E; break;
        case 0x7C: xx = 0x81; break;
        case 0x7D: xx = 0xCD; break;
        case 0x7E: xx = 0x53; break;
        case 0x7F: xx = 0x83; break;
        case 0x80: xx = 0x2B; break;
        case 0x81: xx = 0x6A; break;
        case 0x82: xx = 0x01; break;
        case 0x83: xx = 0xDF; break;
        case 0x84: xx = 0x46; break;
        case 0x85: xx = 0xDA; break;
        case 0x86: xx = 0xCF; break;
        case 0x87: xx = 0x91; break;
        case 0x88: xx = 0x39; break;
        case 0x89: xx = 0xFC; break;
        case 0x8A: xx = 0xF5; break;
        case 0x8B: xx = 0xF1; break;
        case 0x8C: xx = 0xF6; break;
        case 0x8D: xx = 0x34; break;
        case 0x8E: xx = 0x4D; break;
        case 0x8F: xx = 0x5C; break;
        case 0x90: xx = 0xE9; break;
        case 0x91: xx = 0x8E; break;
        case 0x92: xx = 0x06; break;
        case 0x93: xx = 0x56; break;
        case 0x94: xx = 0x4A; break;
        case 0x95: xx = 0x66; break;
        case 0x96: xx = 0x45; break;
        case 0x97: xx = 0x24; break;
        case 0x98: xx = 0xBD; break;
        case 0x99: xx = 0x73; break;
        case 0x9A: xx = 0xC5; break;
        case 0x9B: xx = 0x40; break;
        case 0x9C: xx = 0xF3; break;
        case 0x9D: xx = 0x52; break;
        case 0x9E: xx = 0xF4; break;
        case 0x9F: xx = 0xA6; break;
        case 0xA0: xx = 0x82; break;
        case 0xA1: xx = 0x33; break;
        case 0xA2: xx = 0xED; break;
        case 0xA3: xx = 0xCA; break;
        case 0xA4: xx = 0xAF; break;
        case 0xA5: xx = 0x97; break;
        case 0xA6: xx = 0x6B; break;
        case 0xA7: xx = 0x98; break;
        case 0xA8: xx = 0x51; break;
        case 0xA9: xx = 0xA3; break;
        case 0xAA: xx = 0x3C; break;
        case 0xAB: xx = 0xA1; break;
        case 0xAC: xx = 0xD0; break;
        case 0xAD: xx = 0x20; break;
        case 0xAE: xx = 0xE6; break;
        case 0xAF: xx = 0xE2; break;
        case 0xB0: xx = 0x28; break;
        case 0xB1: xx = 0x68; break;
        case 0xB2: xx = 0xFA; break;
        case 0xB3: xx = 0x80; break;
        case 0xB4: xx = 0x18; break;
        case 0xB5: xx = 0xBF; break;
        case 0xB6: xx = 0xEB; break;
        case 0xB7: xx = 0x9C; break;
        case 0xB8: xx = 0x94; break;
        case 0xB9: xx = 0x07; break;
        case 0xBA: xx = 0x7A; break;
        case 0xBB: xx = 0xAD; break;
        case 0xBC: xx = 0x1E; break;
        case 0xBD: xx = 0x5E; break;
        case 0xBE: xx = 0x89; break;
        case 0xBF: xx = 0x7D; break;
        case 0xC0: xx = 0xB2; break;
        case 0xC1: xx = 0x2F; break;
        case 0xC2: xx = 0xD2; break;
        case 0xC3: xx = 0x0A; break;
        case 0xC4: xx = 0x47; break;
        case 0xC5: xx = 0x85; break;
        case 0xC6: xx = 0x77; break;
        case 0xC7: xx = 0x93; break;
        case 0xC8: xx = 0x0C; break;
        case 0xC9: xx = 0xDC; break;
        case 0xCA: xx = 0xE4; break;
        case 0xCB: xx = 0x84; break;
        case 0xCC: xx = 0x8C; break;
        case 0xCD: xx = 0x2C; break;
        case 0xCE: xx = 0xA8; break;
        case 0xCF: xx = 0xD5; break;
        case 0xD0: xx = 0xE7; break;
        case 0xD1: xx = 0xA4; break;
        case 0xD2: xx = 0x7B; break;
        case 0xD3: xx = 0xE0; break;
        case 0xD4: xx = 0x8A; break;
        case 0xD5: xx = 0xD7; break;
        case 0xD6: xx = 0x17; break;
        case 0xD7: xx = 0xC8; break;
        case 0xD8: xx = 0x1C; break;
        case 0xD9: xx = 0x23; break;
        case 0xDA: xx = 0xB0; break;
        case 0xDB: xx = 0xF7; break;
        case 0xDC: xx = 0x58; break;
        case 0xDD: xx = 0xB3; break;
        case 0xDE: xx = 0x6D; break;
        case 0xDF: xx = 0x63; break;
        case 0xE0: xx = 0x50; break;
        case 0xE1: xx = 0xB1; break;
        case 0xE2: xx = 0x67; break;
        case 0xE3: xx = 0x86; break;
        case 0xE4: xx = 0x90; break;
        case 0xE5: xx = 0xA5; break;
        case 0xE6: xx = 0x22; break;
        case 0xE7: xx = 0x48; break;
        case 0xE8: xx = 0x64; break;
        case 0xE9: xx = 0x36; break;
        case 0xEA: xx = 0x7F; break;
        case 0xEB: xx = 0xC2; break;
        case 0xEC: xx = 0x00; break;
        case 0xED: xx = 0x7C; break;
        case 0xEE: xx = 0xA9; break;
        case 0xEF: xx = 0xAB; break;
        case 0xF0: xx = 0xE1; break;
        case 0xF1: xx = 0x54; break;
        case 0xF2: xx = 0xFD; break;
        case 0xF3: xx = 0x65; break;
        case 0xF4: xx = 0xAC; break;
        case 0xF5: xx = 0x7E; break;
        case 0xF6: xx = 0x99; break;
        case 0xF7: xx = 0x2E; break;
        case 0xF8: xx = 0x38; break;
        case 0xF9: xx = 0x71; break;
        case 0xFA: xx = 0xCE; break;
        case 0xFB: xx = 0xA0; break;
        case 0xFC: xx = 0xEC; break;
        case 0xFD: xx = 0x25; break;
        case 0xFE: xx = 0x70; break;
        default: xx = 0x72; break;
      }
      int s0 = xx;

      // even and odd positions use separate rolling keys
      int mixed = key ^ seed;
      // Each seed byte minus the base is brought back into 0 to 255 by adding 256 when negative.
      // Example: a low byte of 0x10 and a base of 0x20 give -16, which becomes 240.
      int evenKey = (mixed & 0xff) - s0;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - s0;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // After each char, its stream's key is rotated right by 3 within 8 bits and XORed with
          // the just-decoded char. Example: key 0x01 rotates to 0x20 before that XOR. Each output
          // char therefore affects the next key on the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Storing the interned result means later calls for the same slot return the cached string
      // without decoding again.
      decodedCache[index] = new String(chars).intern();
    }
    return decodedCache[index];
  }

  /**
   * Because of generic erasure, the cast to T is not checked at runtime. Any Throwable, including
   * a checked one, is thrown without being declared. The RuntimeException return type lets callers
   * write throw sneakyThrow(t), so the compiler sees every path end, though the method never
   * returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
