/*
 * Tracks plugins that are loaded or unloaded at runtime and passes their ids to a delayed batch
 * step. pluginLoaded (only for descriptors with a product code) and pluginUnloaded each hand the
 * plugin id to a static method looked up by key. They then call an instance method on this
 * listener with that result and a key derived by XOR. scheduleUnload uses Boolean results from
 * calls on values read from this object to decide whether to pass refreshPluginIds, with a delay,
 * to a static method. refreshPluginIds copies and empties a set under its own lock and sends the
 * copy on. unloadPlugins checks several Boolean conditions, makes a keyed processing call and
 * requeues the ids when the checks say so. Each reflective call unwraps InvocationTargetException,
 * and every failure leaves through rethrow unchanged.
 */
package com.intellij.ide.account;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.jetbrains.codeWithMe.model.l;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

class PluginStateListener implements DynamicPluginListener {
  /**
   * Starts false in the constructor and is never read or written directly anywhere else in this
   * class.
   */
  private final AtomicBoolean loadingFlag;
  /**
   * Starts false in the constructor, like loadingFlag, and has no other direct use in this class.
   */
  private final AtomicBoolean unloadingFlag;
  /**
   * Set returned by the static call in the constructor, which is given a new empty HashSet.
   */
  private final Set<PluginId> pluginIds;
  /**
   * Package-private, final, and set once from the constructor argument.
   */
  final LicensingBase licensingBase;
  /**
   * Filled once by the static initializer and read only by decodeString, which uses it as the
   * source for each slot of caches.
   */
  private static final String[] encryptedCache;
  /**
   * Five slots, each null until decodeString fills it for the first time.
   */
  private static final String[] caches;

  // fills the string table that decodeString reads from
  static {
    // Result table with five slots. count advances once per decoded chunk, so at most five chunks
    // fit before the writes overrun it.
    String[] decoded = new String[5];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Length of the first chunk. Each later chunk length is read from the char that follows the
    // previous chunk.
    char chunkLength = '>';
    int position = -1;
    int seed = 44;
    boolean secondBlock = false;
    while (true) {
      position++;
      char[] chunk = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // Picks one of seven masks by index mod 7. With seed 44 at index 9, 9 % 7 = 2 gives mask
        // 54, so that char is XORed with 44 ^ 54 = 26.
        switch (index % 7) {
          case 0:
            mask = 61;
            break;
          case 1:
            mask = 6;
            break;
          case 2:
            mask = 54;
            break;
          case 3:
            mask = 88;
            break;
          case 4:
            mask = 42;
            break;
          case 5:
            mask = 23;
            break;
          default:
            mask = 58;
        }
        chunk[index] = (char) (chunk[index] ^ (seed ^ mask));
        index++;
      } while (index < chunk.length);
      decoded[count++] = new String(chunk).intern();
      // Skips past the chunk just decoded. The char at the new position, if there is one, is the
      // length of the next chunk.
      position += chunkLength;
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
      } else if (!secondBlock) {
        // the second block is decoded with another seed
        packed = "";
        packedLength = "".length();
        chunkLength = '\f';
        position = -1;
        seed = 57;
        secondBlock = true;
      } else {
        break;
      }
    }
    // caches keeps the same size as the decoded table, so one index addresses both arrays in
    // decodeString.
    encryptedCache = decoded;
    caches = new String[5];
  }

  /**
   * key is supplied by the caller and goes only into the method lookup. The three calls below must
   * finish before pluginIds is set, and any failure leaves through rethrow.
   */
  PluginStateListener(long key, LicensingBase model) {
    super();
    try {
      this.licensingBase = model;
      this.loadingFlag = new AtomicBoolean(false);
      this.unloadingFlag = new AtomicBoolean(false);
      // The argument array holds a new empty HashSet. The static call's result is cast to Set and
      // becomes pluginIds.
      Object[] args = l.a(new HashSet());
      Method method = l.d(8842613016183880961L, key);
      Set set;
      try {
        set = (Set) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Throws the exception raised inside the invoked method instead of the reflection wrapper.
        // The outer catch then passes it on unchanged.
        throw e.getTargetException();
      }
      this.pluginIds = set;
    } catch (Throwable t) {
      // rethrow throws t as it is, checked or not. Its RuntimeException return type only lets this
      // be written as a throw statement.
      throw rethrow(t);
    }
  }

  /**
   * Ignores descriptors whose product code is null. For the others, the plugin id is turned into a
   * value by one static call, and that value goes into an instance call on this with scheduleKey.
   */
  public void pluginLoaded(@NotNull IdeaPluginDescriptor descriptor) {
    try {
      long key = 6101617235794L;
      // Derived by XOR from the fixed key in the line above, so the two values change together if
      // one of them is edited.
      long scheduleKey = key ^ 0x29736dde6148L;
      String[] flags = FlowFlags.current();
      try {
        // Only when FlowFlags.current() returns null and the descriptor is null does this make the
        // keyed static call with argument 0. pluginUnloaded makes its matching call with 1.
        if (flags == null && descriptor == null) {
          // rejects the missing argument
          Object[] args = l.a(0);
          Method method = l.d(6055241514708184714L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        if (descriptor.getProductCode() != null) {
          Object[] args = l.a(descriptor.getPluginId());
          Method method = l.d(6242768829091915289L, key);
          Object ids;
          try {
            ids = method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The instance call gets the static call's result together with scheduleKey. Both values
          // are worked out in this method.
          Object[] scheduleArgs = l.a(ids, scheduleKey);
          Method schedule = l.d(6055812451892860256L, key);
          try {
            schedule.invoke(this, scheduleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * isUpdate is not read, so an update takes the same path as any other unload. Unlike
   * pluginLoaded, there is no product-code filter here.
   */
  public void pluginUnloaded(@NotNull IdeaPluginDescriptor descriptor, boolean isUpdate) {
    try {
      long key = 4481981602249L;
      // Same pattern as pluginLoaded: a fixed key XORed with a constant. Both keys are passed on,
      // and neither is used in any other way.
      long scheduleKey = key ^ 0x28ec438fefd3L;
      try {
        // Checks only the descriptor, not FlowFlags. Argument 1 is the counterpart of the 0 used
        // in pluginLoaded.
        if (descriptor == null) {
          // rejects the missing argument
          Object[] args = l.a(1);
          Method method = l.d(-2696658316453437423L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }

      // The plugin id goes through a keyed static call. Its result and scheduleKey are then given
      // to an instance call on this.
      Object[] args = l.a(descriptor.getPluginId());
      Method method = l.d(-2866043412506335102L, key);
      Object ids;
      try {
        ids = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] scheduleArgs = l.a(ids, scheduleKey);
      Method schedule = l.d(-2697215512426341381L, key);
      try {
        schedule.invoke(this, scheduleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Decides whether to request a delayed run of refreshPluginIds. Its signature, a Set plus a long
   * key, matches the calls that pluginLoaded and pluginUnloaded make on this.
   */
  void scheduleUnload(Set pluginIds, long key) {
    try {
      // Passed only to the delayed-run call below, alongside the delay and the Runnable.
      long delayKey = key ^ 0x721bec595ed5L;
      String[] flags = FlowFlags.current();
      try {
        boolean result;
        // The value read with l.c(...).get(this) is given the id set, and the Boolean result
        // decides whether to go on.
        Object pending = l.c(3840997429814784104L, key).get(this);
        Object[] args = l.a(pluginIds);
        Method method = l.d(3837657339502557123L, key);
        try {
          result = (Boolean) method.invoke(pending, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // Case by case with a null FlowFlags result: first call false returns; first true and
        // second false requests the delayed run; both true does nothing. With non-null flags, only
        // the first result counts.
        if (flags == null) {
          if (!result) {
            return;
          }

          // A separate value read from this object, invoked with true. The delay is requested only
          // when this returns false.
          Object scheduled = l.c(3837731560749153007L, key).get(this);
          Object[] flagArgs = l.a(true);
          Method flagMethod = l.d(3981428696551095682L, key);
          try {
            result = (Boolean) flagMethod.invoke(scheduled, flagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        if (!result) {
          // hands refreshPluginIds over with a delay of 5000
          Object[] delayArgs = l.a(5000L, (Runnable) this::refreshPluginIds, delayKey);
          Method delayMethod = l.d(4029166453716536547L, key);
          try {
            delayMethod.invoke(null, delayArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * A Boolean from the id set ends the method early. Otherwise a value on this object is invoked
   * with true, a ready check and a blocked check follow, and then the keyed processing call runs.
   * The last step may hand the ids back to an instance method on this for another pass.
   */
  private void unloadPlugins(Set pluginIds, long key) {
    try {
      long readyKey = key ^ 0x254176849d36L;
      long processKey = key ^ 0x56977a88fa65L;
      // Splits processKey into its top 16 bits, next 16 bits and low 32 bits. For
      // 0x0001000200000003 these are 1, 2 and 3, passed later as short, char and int.
      int keyHigh = (int) (processKey >>> 48);
      int keyMiddle = (int) (processKey << 16 >>> 48);
      int keyLow = (int) (processKey << 32 >>> 32);
      // Only used when the ids are handed back for another pass.
      long requeueKey = key ^ 0x1a34cf1446f3L;
      String[] flags = FlowFlags.current();
      boolean empty;
      try {
        // A call with no arguments on the id set. A true result with a null FlowFlags ends the
        // method before any state is touched.
        Object[] args = l.d();
        Method method = l.d(8336666400012687051L, key);
        try {
          empty = (Boolean) method.invoke(pluginIds, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          if (empty) {
            return;
          }
          empty = false;
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }

      // With a null FlowFlags this starts false. With non-null flags it starts as the Boolean
      // returned by the call on the id set.
      boolean requeue = empty;
      try {
        // Invoked with true. Its Boolean result (busy) decides whether this pass stops here and
        // asks for a requeue.
        Object running = l.c(8336215532295714275L, key).get(this);
        Object[] runningArgs = l.a(true);
        Method runningMethod = l.d(8193167552691387249L, key);
        boolean busy;
        try {
          busy = (Boolean) runningMethod.invoke(running, runningArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // With non-null flags, requeue just copies busy and nothing further runs in this block.
        if (flags != null) {
          requeue = busy;
        } else if (busy) {
          requeue = true;
        } else {
          // Controls whether the call with false on the same value as above runs on the normal
          // path. On the failure path the catch below makes that call itself.
          boolean resetRunning = true;
          try {
            // Static call with readyKey. A false result asks for a requeue without touching the
            // processing target.
            Object[] readyArgs = l.a(readyKey);
            Method readyMethod = l.d(8351379880951709364L, key);
            boolean ready;
            try {
              ready = (Boolean) readyMethod.invoke(null, readyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            if (flags != null) {
              requeue = ready;
            } else if (!ready) {
              requeue = true;
            } else {
              // Reads one value from this object and then a second value from it. A no-argument
              // call on the second returns the blocked flag.
              Object outer = l.c(8336263797166721763L, key).get(this);
              Object state = l.c(8167658083277136469L, key).get(outer);
              Object[] stateArgs = l.d();
              Method stateMethod = l.d(8182364285369790424L, key);
              boolean blocked;
              try {
                blocked = (Boolean) stateMethod.invoke(state, stateArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              // With a non-negative key, an unblocked state runs the processing call and a blocked
              // one asks for a requeue. A negative key only copies blocked into requeue.
              if (flags == null && key >= 0L) {
                if (!blocked) {
                  Object target = l.c(8336263797166721763L, key).get(this);
                  // Arguments are the three key parts with the id set placed between the first
                  // two, in the order and types the lookup key expects.
                  Object[] processArgs = l.a((short) keyHigh, pluginIds, (char) keyMiddle, keyLow);
                  Method processMethod = l.d(8336363178957950394L, key);
                  try {
                    processMethod.invoke(target, processArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (key >= 0L) {
                    if (flags != null) {
                      requeue = true;
                    }
                  } else {
                    resetRunning = false;
                  }
                } else {
                  requeue = true;
                }
              } else {
                requeue = blocked;
              }
            }
          } catch (Throwable failure) {
            // The value invoked with true earlier gets false here before the failure is rethrown,
            // so the two calls stay paired even when the ready, blocked or processing step throws.
            Object runningFlag = l.c(8336215532295714275L, key).get(this);
            Object[] resetArgs = l.a(false);
            Method resetMethod = l.d(8183187846170449271L, key);
            try {
              resetMethod.invoke(runningFlag, resetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw failure;
          }

          // Normal-path counterpart of the catch above. It makes the same call with false, with
          // the same key pair, on the same value.
          if (resetRunning) {
            Object runningFlag = l.c(8336215532295714275L, key).get(this);
            Object[] resetArgs = l.a(false);
            Method resetMethod = l.d(8183187846170449271L, key);
            try {
              resetMethod.invoke(runningFlag, resetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          if (key > 0L && flags != null) {
            requeue = true;
          }
        }
      } catch (Throwable error) {
        // Even when the body fails, a pending requeue is still sent before the original error is
        // thrown again.
        try {
          if (key > 0L && requeue) {
            Object[] requeueArgs = l.a(pluginIds, requeueKey);
            Method requeueMethod = l.d(8336622577656804059L, key);
            try {
              requeueMethod.invoke(this, requeueArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        throw error;
      }

      try {
        // A requeue needs a key above zero, so a key of exactly 0 never hands the ids back.
        if (key > 0L && requeue) {
          Object[] requeueArgs = l.a(pluginIds, requeueKey);
          Method requeueMethod = l.d(8336622577656804059L, key);
          try {
            requeueMethod.invoke(this, requeueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Passed as a Runnable from scheduleUnload. Its own keys are fixed, so it needs no caller input.
   */
  private void refreshPluginIds() {
    try {
      long key = 40025142856094L;
      long unloadKey = key ^ 0x12ac121c7977L;
      // A call with false on a value of this object. It runs before the copy below is taken.
      Object scheduled = l.c(776400472130585963L, key).get(this);
      Object[] flagArgs = l.a(false);
      Method flagMethod = l.d(641647847402695680L, key);
      try {
        flagMethod.invoke(scheduled, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // takes a copy of the collected ids and empties the collection
      HashSet snapshot;
      // Locks on the set object itself. Copy and clear both happen inside this one monitor, so
      // other code that also locks on this set never runs between the two.
      synchronized ((Set) l.c(777432060418871276L, key).get(this)) {
        snapshot = new HashSet<>((Set) l.c(777432060418871276L, key).get(this));
        Object ids = l.c(777432060418871276L, key).get(this);
        Object[] clearArgs = l.d();
        Method clearMethod = l.d(776824034980100697L, key);
        try {
          clearMethod.invoke(ids, clearArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Only the copy is passed on, together with a key derived from this method's fixed key. The
      // emptied set stays with this object.
      Object[] unloadArgs = l.a(snapshot, unloadKey);
      Method unloadMethod = l.d(775780642672003135L, key);
      try {
        unloadMethod.invoke(this, unloadArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a message from a format string and three arguments, all taken from decodeString with
   * one fixed key, and throws it as an IllegalArgumentException. It never returns normally.
   */
  private static void throwIllegalArgument(int index) {
    long key = 2473569844411L;
    String[] flags = FlowFlags.current();
    String format = decodeString(-331344960 - 3765, 331344960 - 6906, (int) key);
    Object[] args = new Object[3];
    args[0] = decodeString(-331344960 - 3766, -331344960 - -7365, (int) key);
    args[1] = decodeString(-331344960 - 3767, -331344960 - -24174, (int) key);
    // index 1 picks one third argument and any other value picks another. With non-null FlowFlags
    // the third slot stays null.
    if (flags == null) {
      switch (index) {
        case 1:
          args[2] = decodeString(-331344960 - 3761, 331344960 - 19781, (int) key);
          break;
        default:
          args[2] = decodeString(-331344960 - 3768, -331344960 - 3330, (int) key);
      }
    }

    // The format string decides how the three arguments, including a possible null in the third
    // slot, appear in the message.
    String message = String.format(format, args);
    throw new IllegalArgumentException(message);
  }

  /**
   * Returns its argument unchanged. Callers write throw passThrough(e), so the same exception
   * object continues upward.
   */
  private static IllegalArgumentException passThrough(IllegalArgumentException exception) {
    return exception;
  }

  /**
   * Returns a cached string for a slot and decodes it only on first use. The slot comes from
   * offset and offset2, and length together with offset2 forms the starting keys.
   */
  private static String decodeString(int offset, int length, int offset2) {
    // XOR of the two offsets and a constant, cut to 16 bits. The result must land in 0 to 4, or
    // the arrays of five slots throw ArrayIndexOutOfBoundsException.
    int indexInMap = offset ^ offset2 ^ 0x79b0;
    indexInMap &= '\uffff';
    // A slot is decoded only once. Later calls with the same index return the interned string
    // without reading encryptedCache.
    if (caches[indexInMap] == null) {
      char[] data = encryptedCache[indexInMap].toCharArray();
      int decryptionKey;
      // The low byte of the first encrypted char picks a base value from this 256-entry table.
      // That value is subtracted from both running keys below.
      switch (data[0] & 255) {
        case 0:
          decryptionKey = 31;
          break;
        case 1:
          decryptionKey = 188;
          break;
        case 2:
          decryptionKey = 237;
          break;
        case 3:
          decryptionKey = 231;
          break;
        case 4:
          decryptionKey = 46;
          break;
        case 5:
          decryptionKey = 90;
          break;
        case 6:
          decryptionKey = 109;
          break;
        case 7:
          decryptionKey = 161;
          break;
        case 8:
          decryptionKey = 141;
          break;
        case 9:
          decryptionKey = 39;
          break;
        case 10:
          decryptionKey = 44;
          break;
        case 11:
          decryptionKey = 181;
          break;
        case 12:
          decryptionKey = 190;
          break;
        case 13:
          decryptionKey = 118;
          break;
        case 14:
          decryptionKey = 36;
          break;
        case 15:
          decryptionKey = 138;
          break;
        case 16:
          decryptionKey = 220;
          break;
        case 17:
          decryptionKey = 221;
          break;
        case 18:
          decryptionKey = 230;
          break;
        case 19:
          decryptionKey = 205;
          break;
        case 20:
          decryptionKey = 89;
          break;
        case 21:
          decryptionKey = 42;
          break;
        case 22:
          decryptionKey = 164;
          break;
        case 23:
          decryptionKey = 27;
          break;
        case 24:
          decryptionKey = 198;
          break;
        case 25:
          decryptionKey = 21;
          break;
        case 26:
          decryptionKey = 251;
          break;
        case 27:
          decryptionKey = 73;
          break;
        case 28:
          decryptionKey = 14;
          break;
        case 29:
          decryptionKey = 61;
          break;
        case 30:
          decryptionKey = 151;
          break;
        case 31:
          decryptionKey = 139;
          break;
        case 32:
          decryptionKey = 176;
          break;
        case 33:
          decryptionKey = 5;
          break;
        case 34:
          decryptionKey = 57;
          break;
        case 35:
          decryptionKey = 56;
          break;
        case 36:
          decryptionKey = 107;
          break;
        case 37:
          decryptionKey = 136;
          break;
        case 38:
          decryptionKey = 206;
          break;
        case 39:
          decryptionKey = 210;
          break;
        case 40:
          decryptionKey = 119;
          break;
        case 41:
          decryptionKey = 219;
          break;
        case 42:
          decryptionKey = 227;
          break;
        case 43:
          decryptionKey = 22;
          break;
        case 44:
          decryptionKey = 144;
          break;
        case 45:
          decryptionKey = 245;
          break;
        case 46:
          decryptionKey = 105;
          break;
        case 47:
          decryptionKey = 225;
          break;
        case 48:
          decryptionKey = 16;
          break;
        case 49:
          decryptionKey = 24;
          break;
        case 50:
          decryptionKey = 76;
          break;
        case 51:
          decryptionKey = 72;
          break;
        case 52:
          decryptionKey = 87;
          break;
        case 53:
          decryptionKey = 173;
          break;
        case 54:
          decryptionKey = 240;
          break;
        case 55:
          decryptionKey = 133;
          break;
        case 56:
          decryptionKey = 132;
          break;
        case 57:
          decryptionKey = 180;
          break;
        case 58:
          decryptionKey = 51;
          break;
        case 59:
          decryptionKey = 68;
          break;
        case 60:
          decryptionKey = 153;
          break;
        case 61:
          decryptionKey = 160;
          break;
        case 62:
          decryptionKey = 204;
          break;
        case 63:
          decryptionKey = 170;
          break;
        case 64:
          decryptionKey = 167;
          break;
        case 65:
          decryptionKey = 254;
          break;
        case 66:
          decryptionKey = 155;
          break;
        case 67:
          decryptionKey = 177;
          break;
        case 68:
          decryptionKey = 102;
          break;
        case 69:
          decryptionKey = 32;
          break;
        case 70:
          decryptionKey = 92;
          break;
        case 71:
          decryptionKey = 6;
          break;
        case 72:
          decryptionKey = 108;
          break;
        case 73:
          decryptionKey = 88;
          break;
        case 74:
          decryptionKey = 252;
          break;
        case 75:
          decryptionKey = 83;
          break;
        case 76:
          decryptionKey = 4;
          break;
        case 77:
          decryptionKey = 84;
          break;
        case 78:
          decryptionKey = 104;
          break;
        case 79:
          decryptionKey = 85;
          break;
        case 80:
          decryptionKey = 224;
          break;
        case 81:
          decryptionKey = 193;
          break;
        case 82:
          decryptionKey = 70;
          break;
        case 83:
          decryptionKey = 163;
          break;
        case 84:
          decryptionKey = 114;
          break;
        case 85:
          decryptionKey = 207;
          break;
        case 86:
          decryptionKey = 226;
          break;
        case 87:
          decryptionKey = 126;
          break;
        case 88:
          decryptionKey = 149;
          break;
        case 89:
          decryptionKey = 94;
          break;
        case 90:
          decryptionKey = 152;
          break;
        case 91:
          decryptionKey = 232;
          break;
        case 92:
          decryptionKey = 93;
          break;
        case 93:
          decryptionKey = 116;
          break;
        case 94:
          decryptionKey = 146;
          break;
        case 95:
          decryptionKey = 137;
          break;
        case 96:
          decryptionKey = 196;
          break;
        case 97:
          decryptionKey = 45;
          break;
        case 98:
          decryptionKey = 235;
          break;
        case 99:
          decryptionKey = 215;
          break;
        case 100:
          decryptionKey = 50;
          break;
        case 101:
          decryptionKey = 199;
          break;
        case 102:
          decryptionKey = 192;
          break;
        case 103:
          decryptionKey = 75;
          break;
        case 104:
          decryptionKey = 148;
          break;
        case 105:
          decryptionKey = 18;
          break;
        case 106:
          decryptionKey = 47;
          break;
        case 107:
          decryptionKey = 142;
          break;
        case 108:
          decryptionKey = 95;
          break;
        case 109:
          decryptionKey = 77;
          break;
        case 110:
          decryptionKey = 156;
          break;
        case 111:
          decryptionKey = 157;
          break;
        case 112:
          decryptionKey = 197;
          break;
        case 113:
          decryptionKey = 212;
          break;
        case 114:
          decryptionKey = 174;
          break;
        case 115:
          decryptionKey = 12;
          break;
        case 116:
          decryptionKey = 216;
          break;
        case 117:
          decryptionKey = 98;
          break;
        case 118:
          decryptionKey = 52;
          break;
        case 119:
          decryptionKey = 140;
          break;
        case 120:
          decryptionKey = 234;
          break;
        case 121:
          decryptionKey = 55;
          break;
        case 122:
          decryptionKey = 168;
          break;
        case 123:
          decryptionKey = 171;
          break;
        case 124:
          decryptionKey = 69;
          break;
        case 125:
          decryptionKey = 38;
          break;
        case 126:
          decryptionKey = 169;
          break;
        case 127:
          decryptionKey = 79;
          break;
        case 128:
          decryptionKey = 222;
          break;
        case 129:
          decryptionKey = 179;
          break;
        case 130:
          decryptionKey = 54;
          break;
        case 131:
          decryptionKey = 131;
          break;
        case 132:
          decryptionKey = 58;
          break;
        case 133:
          decryptionKey = 248;
          break;
        case 134:
          decryptionKey = 0;
          break;
        case 135:
          decryptionKey = 19;
          break;
        case 136:
          decryptionKey = 159;
          break;
        case 137:
          decryptionKey = 122;
          break;
        case 138:
          decryptionKey = 30;
          break;
        case 139:
          decryptionKey = 200;
          break;
        case 140:
          decryptionKey = 40;
          break;
        case 141:
          decryptionKey = 62;
          break;
        case 142:
          decryptionKey = 65;
          break;
        case 143:
          decryptionKey = 15;
          break;
        case 144:
          decryptionKey = 189;
          break;
        case 145:
          decryptionKey = 233;
          break;
        case 146:
          decryptionKey = 63;
          break;
        case 147:
          decryptionKey = 78;
          break;
        case 148:
          decryptionKey = 162;
          break;
        case 149:
          decryptionKey = 166;
          break;
        case 150:
          decryptionKey = 239;
          break;
        case 151:
          decryptionKey = 86;
          break;
        case 152:
          decryptionKey = 17;
          break;
        case 153:
          decryptionKey = 244;
          break;
        case 154:
          decryptionKey = 134;
          break;
        case 155:
          decryptionKey = 186;
          break;
        case 156:
          decryptionKey = 53;
          break;
        case 157:
          decryptionKey = 120;
          break;
        case 158:
          decryptionKey = 223;
          break;
        case 159:
          decryptionKey = 111;
          break;
        case 160:
          decryptionKey = 96;
          break;
        case 161:
          decryptionKey = 241;
          break;
        case 162:
          decryptionKey = 129;
          break;
        case 163:
          decryptionKey = 255;
          break;
        case 164:
          decryptionKey = 242;
          break;
        case 165:
          decryptionKey = 33;
          break;
        case 166:
          decryptionKey = 112;
          break;
        case 167:
          decryptionKey = 43;
          break;
        case 168:
          decryptionKey = 125;
          break;
        case 169:
          decryptionKey = 82;
          break;
        case 170:
          decryptionKey = 194;
          break;
        case 171:
          decryptionKey = 195;
          break;
        case 172:
          decryptionKey = 41;
          break;
        case 173:
          decryptionKey = 2;
          break;
        case 174:
          decryptionKey = 7;
          break;
        case 175:
          decryptionKey = 37;
          break;
        case 176:
          decryptionKey = 202;
          break;
        case 177:
          decryptionKey = 49;
          break;
        case 178:
          decryptionKey = 178;
          break;
        case 179:
          decryptionKey = 229;
          break;
        case 180:
          decryptionKey = 246;
          break;
        case 181:
          decryptionKey = 184;
          break;
        case 182:
          decryptionKey = 203;
          break;
        case 183:
          decryptionKey = 11;
          break;
        case 184:
          decryptionKey = 117;
          break;
        case 185:
          decryptionKey = 1;
          break;
        case 186:
          decryptionKey = 64;
          break;
        case 187:
          decryptionKey = 253;
          break;
        case 188:
          decryptionKey = 187;
          break;
        case 189:
          decryptionKey = 208;
          break;
        case 190:
          decryptionKey = 13;
          break;
        case 191:
          decryptionKey = 147;
          break;
        case 192:
          decryptionKey = 124;
          break;
        case 193:
          decryptionKey = 130;
          break;
        case 194:
          decryptionKey = 228;
          break;
        case 195:
          decryptionKey = 145;
          break;
        case 196:
          decryptionKey = 26;
          break;
        case 197:
          decryptionKey = 165;
          break;
        case 198:
          decryptionKey = 80;
          break;
        case 199:
          decryptionKey = 213;
          break;
        case 200:
          decryptionKey = 172;
          break;
        case 201:
          decryptionKey = 249;
          break;
        case 202:
          decryptionKey = 128;
          break;
        case 203:
          decryptionKey = 3;
          break;
        case 204:
          decryptionKey = 182;
          break;
        case 205:
          decryptionKey = 236;
          break;
        case 206:
          decryptionKey = 113;
          break;
        case 207:
          decryptionKey = 106;
          break;
        case 208:
          decryptionKey = 74;
          break;
        case 209:
          decryptionKey = 103;
          break;
        case 210:
          decryptionKey = 154;
          break;
        case 211:
          decryptionKey = 121;
          break;
        case 212:
          decryptionKey = 35;
          break;
        case 213:
          decryptionKey = 135;
          break;
        case 214:
          decryptionKey = 60;
          break;
        case 215:
          decryptionKey = 81;
          break;
        case 216:
          decryptionKey = 250;
          break;
        case 217:
          decryptionKey = 158;
          break;
        case 218:
          decryptionKey = 209;
          break;
        case 219:
          decryptionKey = 34;
          break;
        case 220:
          decryptionKey = 191;
          break;
        case 221:
          decryptionKey = 175;
          break;
        case 222:
          decryptionKey = 123;
          break;
        case 223:
          decryptionKey = 28;
          break;
        case 224:
          decryptionKey = 99;
          break;
        case 225:
          decryptionKey = 97;
          break;
        case 226:
          decryptionKey = 100;
          break;
        case 227:
          decryptionKey = 247;
          break;
        case 228:
          decryptionKey = 10;
          break;
        case 229:
          decryptionKey = 243;
          break;
        case 230:
          decryptionKey = 185;
          break;
        case 231:
          decryptionKey = 59;
          break;
        case 232:
          decryptionKey = 66;
          break;
        case 233:
          decryptionKey = 67;
          break;
        case 234:
          decryptionKey = 150;
          break;
        case 235:
          decryptionKey = 110;
          break;
        case 236:
          decryptionKey = 9;
          break;
        case 237:
          decryptionKey = 23;
          break;
        case 238:
          decryptionKey = 214;
          break;
        case 239:
          decryptionKey = 217;
          break;
        case 240:
          decryptionKey = 238;
          break;
        case 241:
          decryptionKey = 218;
          break;
        case 242:
          decryptionKey = 183;
          break;
        case 243:
          decryptionKey = 71;
          break;
        case 244:
          decryptionKey = 115;
          break;
        case 245:
          decryptionKey = 8;
          break;
        case 246:
          decryptionKey = 201;
          break;
        case 247:
          decryptionKey = 29;
          break;
        case 248:
          decryptionKey = 91;
          break;
        case 249:
          decryptionKey = 101;
          break;
        case 250:
          decryptionKey = 25;
          break;
        case 251:
          decryptionKey = 48;
          break;
        case 252:
          decryptionKey = 211;
          break;
        case 253:
          decryptionKey = 127;
          break;
        case 254:
          decryptionKey = 20;
          break;
        default:
          decryptionKey = 143;
      }

      int decryptionKey0 = decryptionKey;
      // The low byte and the next byte of this value give the two starting keys.
      int obfuscatedKey = length ^ offset2;
      // Subtraction modulo 256. If the low byte is 10 and the table value is 31, then 10 - 31 =
      // -21, and adding 256 gives 235.
      int decryptionKey1 = (obfuscatedKey & 255) - decryptionKey0;
      if (decryptionKey1 < 0) {
        decryptionKey1 += 256;
      }
      // Same as above but for bits 8 to 15. The 0xffff mask drops any higher bits before the
      // shift.
      int decryptionKey2 = ((obfuscatedKey & '\uffff') >>> 8) - decryptionKey0;
      if (decryptionKey2 < 0) {
        decryptionKey2 += 256;
      }

      // Even positions use the first key and odd positions the second, so each key changes only
      // with the chars at its own parity.
      for (int i = 0; i < data.length; ++i) {
        int keyByte;
        char currentChar;
        if (i % 2 == 0) {
          currentChar = data[i];
          keyByte = decryptionKey1;
          data[i] = (char) (currentChar ^ keyByte);
          // Rotates the key right by three within eight bits and XORs in the char just decoded. A
          // key of 1 rotates to 32 before that XOR.
          decryptionKey1 = ((decryptionKey1 >>> 3 | decryptionKey1 << 5) ^ data[i]) & 255;
        } else {
          currentChar = data[i];
          keyByte = decryptionKey2;
          data[i] = (char) (currentChar ^ keyByte);
          decryptionKey2 = ((decryptionKey2 >>> 3 | decryptionKey2 << 5) ^ data[i]) & 255;
        }
      }

      // Interned and stored, so this slot is never decoded again for the rest of the run.
      caches[indexInMap] = (new String(data)).intern();
    }

    return caches[indexInMap];
  }

  /**
   * The cast to T is unchecked and erased, so any Throwable, checked ones included, is thrown as
   * it is. The declared return is never reached.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
