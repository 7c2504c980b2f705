/*
 * Keeps session entries keyed by FileStore for an owning LicensingBase and answers queries about
 * them, with nearly every field read and method call resolved at run time by ReflectionHelper from
 * a numeric id and a long key. The constructor walks a collection read from the owner and files
 * each entry under a key the entry supplies. The query methods pass the FileStore to a lookup call
 * on a field and then ask the found entry, its handler or its state for the answer. attach opens a
 * token and binds a handler before returning a snapshot, detach releases and prunes the handlers
 * of a FileStore and then runs a finishing call, and scheduleRefresh hands applyUpdate to the
 * application executor. Most methods also branch on the sign of the key and on whether
 * ProjectOpenSupport.getProbe() returned null, and the methods that make calls send any throwable
 * out through rethrow.
 */
package com.intellij.ide.account;

import com.intellij.ide.coroutine.ActivityListener;
import com.intellij.ide.coroutine.ChannelHandler;
import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.account.SessionInfo;
import com.intellij.ide.placeholder.ClientSession2;
import com.intellij.ide.placeholder.SegmentedItem;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.proxy.Node;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

final class RemoteSessionManager extends SessionManagerBase implements ClientSession2 {
  /**
   * Created empty here and never named again in this class, so any later use of it goes through a
   * ReflectionHelper field lookup by id rather than through this name.
   */
  private final Map<FileStore, SessionEntry> clientSessions = new HashMap<>();
  private final ActivityListener channel;
  private final FileStore store;
  @NotNull
  private final SegmentedItem context;
  /**
   * Package-visible reference to the owner given to the constructor, the same object that is
   * passed to the superclass constructor.
   */
  final LicensingBase outer;
  /**
   * Filled once by the static initializer with up to eight strings that are still scrambled;
   * decodeString turns an entry into plain text on demand.
   */
  private static final String[] stringTable;
  /**
   * Parallel to stringTable and also eight long: slot i stays null until decodeString has
   * unscrambled stringTable[i], and then holds the interned result.
   */
  private static final String[] stringCache;

  // Unpacks the encoded string table; entries are decoded lazily by decodeString.
  static {
    // Collects the strings as they come out of the scrambling loop. It has room for eight, so both
    // passes together may yield at most eight chunks; a ninth would raise
    // ArrayIndexOutOfBoundsException inside the static initializer.
    String[] decoded = new String[8];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // The first chunk's length is this char constant; after that, the length of each chunk is the
    // char that follows the previous chunk in the packed data.
    char chunkLength = '>';
    // Starts at -1 because the loop increments before reading: a chunk of length n is read from
    // [0, n), the next length char sits at n, and the next chunk starts at n + 1.
    int position = -1;
    outerLoop:
    while (true) {
      // The seed is 1 in the first pass and 46 in the second; it is XORed with a position mask
      // into every char of the chunk.
      int seed = 1;
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      // Mode -1 marks the first pass, handled by the default branch below; mode 0 marks the second
      // pass, which publishes the tables when it runs out of data.
      int mode = -1;
      while (true) {
        int currentMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int currentSeed = seed;
        int checkEnd;
        // checkEnd decides whether the end test runs before the next char is processed. With one
        // char it starts at 0, so that char is processed before the first test.
        if (charCount <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        while (true) {
          if (checkEnd != 0) {
            if (limit <= index) {
              // The chunk is complete once index reaches its length; the unscrambled chars are
              // interned and stored in order.
              String value = new String(buffer).intern();
              // In either pass, if data remains, the next length is read and the loop goes on.
              // When the first pass runs out it loads the second packed source with its own first
              // length and switches to seed 46 and mode 0. When the second pass runs out, the
              // tables are published and the initializer ends.
              switch (currentMode) {
                case 0:
                  decoded[count++] = value;
                  if ((position += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(position);
                    break;
                  }
                  // Only reached at the end of the second pass, so both final fields are assigned
                  // exactly once.
                  stringTable = decoded;
                  stringCache = new String[8];
                  break outerLoop;
                default:
                  decoded[count++] = value;
                  if ((position += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(position);
                    continue outerLoop;
                  }
                  packed = "";
                  packedLength = "".length();
                  chunkLength = '\u001a';
                  position = -1;
                  break;
              }
              seed = 46;
              position++;
              chunk = packed.substring(position, position + chunkLength);
              mode = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int seedValue = currentSeed;
          char[] target = buffer;
          int slot = index;
          while (true) {
            char original = target[slot];
            int mask;
            // The mask cycles with the char's position modulo 7. For example, the char at index 3
            // in the first pass is XORed with 97 ^ 1 = 96, and the same char in the second pass
            // with 97 ^ 46 = 79.
            switch (index % 7) {
              case 0:
                mask = 52;
                break;
              case 1:
                mask = 71;
                break;
              case 2:
                mask = 94;
                break;
              case 3:
                mask = 97;
                break;
              case 4:
                mask = 123;
                break;
              case 5:
                mask = 92;
                break;
              default:
                mask = 32;
                break;
            }
            // XOR is its own inverse, so applying the same seed and mask again would restore the
            // packed char.
            target[slot] = (char) (original ^ (seedValue ^ mask));
            index++;
            // The seed is 1 or 46, never zero here, so each char is processed exactly once before
            // control returns to the end test.
            if (currentSeed != 0) {
              checkEnd = 1;
              break;
            }
            seedValue = currentSeed;
            target = buffer;
            slot = currentSeed;
          }
        }
      }
    }
  }

  /**
   * Builds the call key from its three parts, refuses a null context, stores the collaborators,
   * and then copies the owner's entries into this instance one by one.
   */
  RemoteSessionManager(short keyHigh, @NotNull char keyMid, int keyLow, @NlsContexts.DetailedDescription LicensingBase owner,
      @NotNull FileStore store, SegmentedItem context, @NlsContexts.DetailedDescription ActivityListener channel,
      String name) {
    super(owner, name);
    // The three key parts form the call key.
    long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
    // Every derived key in this class is the call key XORed with a fixed constant. For example,
    // with keyHigh 1, keyMid 2 and keyLow 3 the call key is 0x0001000200000003: keyHigh fills bits
    // 48 to 63, keyMid bits 32 to 47, and keyLow, zero-extended, bits 0 to 31.
    long entryKey = key ^ 0x19698c910a1aL;
    // Read once here. Whether it is null decides below whether the constructor walks every entry
    // or stops after the first.
    String[] probe = ProjectOpenSupport.getProbe();
    // formatError never returns normally. For index 0 it throws IllegalArgumentException, so a
    // null context stops construction before any field is set.
    if (context == null) {
      formatError(0);
    }

    outer = owner;
    try {
      this.store = store;
      this.context = context;
      this.channel = channel;
      // Reads a field of the owner chosen by id and key, then calls a no-argument method on it to
      // obtain the Iterator that supplies the entries.
      Object sessions = ReflectionHelper.getField(-5493827920338789172L, key).get(owner);
      Object[] iteratorArgs = ReflectionHelper.noArgs();
      Method iteratorMethod = ReflectionHelper.getMethod(-5484502312647681682L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(sessions, iteratorArgs);
      } catch (InvocationTargetException e) {
        // The invoked method's own exception is thrown in place of the reflective wrapper, so
        // callers see the real failure. Every invoke in this class follows the same pattern.
        throw e.getTargetException();
      }
      // Each pass takes one element. With a null probe the loop runs until hasNext is false and
      // then returns. With a non-null probe it stops after one entry, or at once if there is none.
      do {
        Object[] hasNextArgs = ReflectionHelper.noArgs();
        Method hasNextMethod = ReflectionHelper.getMethod(-5483799749519077296L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          return;
        }
        Object[] nextArgs = ReflectionHelper.noArgs();
        Method nextMethod = ReflectionHelper.getMethod(-5484160138598123133L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Any element that is not a SessionEntry raises ClassCastException, which leaves through
        // the outer catch.
        SessionEntry entry = (SessionEntry) next;
        // Reads a field of this instance, asks the entry for its key using entryKey, and then
        // hands that key and the entry to a two-argument call on the field.
        Object sessionMap = ReflectionHelper.getField(-5542896258993017313L, key).get(this);
        Object[] mapKeyArgs = ReflectionHelper.args(entryKey);
        Method mapKeyMethod = ReflectionHelper.getMethod(-5490077674673130674L, key);
        Object mapKey;
        try {
          mapKey = mapKeyMethod.invoke(entry, mapKeyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] putArgs = ReflectionHelper.args(mapKey, entry);
        Method putMethod = ReflectionHelper.getMethod(-5484318230929638427L, key);
        try {
          putMethod.invoke(sessionMap, putArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } while (probe == null);
    } catch (Throwable t) {
      // Also catches the checked exceptions that reflection and getTargetException can raise, and
      // throws them on without a throws clause.
      throw rethrow(t);
    }
  }

  /**
   * Returns a field of this instance chosen by id and key. If the probe is non-null, the value is
   * returned as it is, null included. If the probe is null and the field is non-null, that value
   * is returned. Only when both are null does it return what a method on this instance gives for
   * fallbackKey.
   */
  @Override
  public FileStore getParticipant(long key) {
    try {
      long fallbackKey = key ^ 0x300fef963598L;
      String[] probe = ProjectOpenSupport.getProbe();
      FileStore participant = (FileStore) ReflectionHelper.getField(456224703829611866L, key).get(this);
      FileStore result;
      try {
        result = participant;
        if (probe != null) {
          return result;
        }
        if (result != null) {
          return participant;
        }
      } catch (IllegalArgumentException e) {
        // throwException returns its argument unchanged, so this throws the same
        // IllegalArgumentException that was caught.
        throw throwException(e);
      }
      Object[] fallbackArgs = ReflectionHelper.args(fallbackKey);
      Method fallbackMethod = ReflectionHelper.getMethod(456161842908950100L, key);
      try {
        result = (FileStore) fallbackMethod.invoke(this, fallbackArgs);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Reads a field chosen by id and key. With a non-negative key and a null value it first calls a
   * static method with argument 1. If that call returns instead of throwing, the value that was
   * read is still what gets returned.
   */
  @Override
  @NotNull
  public SegmentedItem getContext(long key) {
    try {
      try {
        SegmentedItem value = (SegmentedItem) ReflectionHelper.getField(-8713264050888948693L, key).get(this);
        if (key >= 0L && value == null) {
          Object[] errorArgs = ReflectionHelper.args(1);
          Method errorMethod = ReflectionHelper.getMethod(-8711463567762588989L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      } catch (IllegalArgumentException e) {
        throw throwException(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Always returns null, whatever the key.
   */
  @Override
  public FileStore getOwner(long key) {
    return null;
  }

  /**
   * Reads a field, calls a no-argument method on it, and passes that result to a static method.
   * The Collection the static method returns is the answer.
   */
  @Override
  public Collection getParticipants(long key) {
    try {
      Object sessions = ReflectionHelper.getField(4183515241656067842L, key).get(this);
      Object[] valuesArgs = ReflectionHelper.noArgs();
      Method valuesMethod = ReflectionHelper.getMethod(4188939926979337731L, key);
      Object values;
      try {
        values = valuesMethod.invoke(sessions, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] copyArgs = ReflectionHelper.args(values);
      Method copyMethod = ReflectionHelper.getMethod(4239132554457773300L, key);
      try {
        return (Collection) copyMethod.invoke(null, copyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Rebuilds the call key from its parts and looks up the entry for fileStore. If there is none it
   * returns null. Otherwise it asks the entry for its handler and its state, asks the state
   * whether it is active, and wraps all of this in a new SessionInfo.
   */
  @Override
  public SessionInfo createSnapshot(short keyHigh, char keyMid, FileStore fileStore, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long handlerKey = key ^ 0x2311f930110bL;
      long stateKey = key ^ 0x773baa0adc6eL;
      long checkKey = key ^ 0x39a0d0a9594fL;
      // Splitting checkKey reverses the key assembly. For 0x0001000200000003, >>>48 gives 1, <<16
      // >>>48 isolates bits 32 to 47 and gives 2, and the low 32 bits give 3.
      int checkHigh = (int) (checkKey >>> 48);
      int checkMid = (int) (checkKey << 16 >>> 48);
      int checkLow = (int) (checkKey << 32 >>> 32);
      long infoKey = key ^ 0x4c2f6be79589L;
      Object sessions = ReflectionHelper.getField(-4559378165513757259L, key).get(this);
      Object[] lookupArgs = ReflectionHelper.args(fileStore);
      Method lookupMethod = ReflectionHelper.getMethod(-4593576725778298580L, key);
      Object found;
      try {
        found = lookupMethod.invoke(sessions, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SessionEntry entry = (SessionEntry) found;
      try {
        // A missing entry yields null rather than an exception, so callers of this method must
        // handle null.
        if (entry != null) {
          Object[] handlerArgs = ReflectionHelper.args(handlerKey);
          Method handlerMethod = ReflectionHelper.getMethod(-4575454878401626672L, key);
          ChannelHandler handler;
          try {
            handler = (ChannelHandler) handlerMethod.invoke(entry, handlerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] stateArgs = ReflectionHelper.args(stateKey);
          Method stateMethod = ReflectionHelper.getMethod(-4569076414712660067L, key);
          Object state;
          try {
            state = stateMethod.invoke(entry, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The state check takes the key as three separate parts in short, char, int order, the
          // same shape the key arrived in.
          Object[] checkArgs = ReflectionHelper.args((short) checkHigh, (char) checkMid, checkLow);
          Method checkMethod = ReflectionHelper.getMethod(-4568660643401939524L, key);
          boolean active;
          try {
            active = (Boolean) checkMethod.invoke(state, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The third SessionInfo argument is always the literal true, while the fifth carries the
          // result of the state check.
          return new SessionInfo(infoKey, fileStore, handler, true, active);
        }
        return null;
      } catch (IllegalArgumentException e) {
        throw throwException(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Looks up the entry for fileStore and asks it, through a resolved method, whether it is active.
   */
  @Override
  public boolean isActive(long key, FileStore fileStore) {
    try {
      long activeKey = key ^ 0x144048baf122L;
      String[] probe = ProjectOpenSupport.getProbe();
      Object sessions = ReflectionHelper.getField(3306095193572487405L, key).get(this);
      Object[] lookupArgs = ReflectionHelper.args(fileStore);
      Method lookupMethod = ReflectionHelper.getMethod(3249382275424019572L, key);
      Object found;
      try {
        found = lookupMethod.invoke(sessions, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SessionEntry entry = (SessionEntry) found;
      SessionEntry target;
      Object[] callArgs;
      boolean active;
      IllegalArgumentException failure;
      prepare:
      {
        try {
          target = entry;
          callArgs = probe;
          // With a non-positive key the call goes ahead at once, with the probe array as its
          // argument list and the found entry as receiver, with no null check.
          if (key <= 0L) {
            break prepare;
          }
          // With a positive key, a null probe and no entry for fileStore, the answer is false
          // without any further call.
          if (callArgs == null) {
            if (target == null) {
              active = false;
              return active;
            }
            target = entry;
          }
        } catch (IllegalArgumentException e) {
          throw throwException(e);
        }
        try {
          // Every other path with a positive key passes activeKey as the single argument.
          callArgs = ReflectionHelper.args(activeKey);
        } catch (IllegalArgumentException e) {
          failure = e;
          throw throwException(failure);
        }
      }
      try {
        Method activeMethod = ReflectionHelper.getMethod(3301135340053707947L, key);
        try {
          active = (Boolean) activeMethod.invoke(target, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Both exits below return exactly the boolean the call produced; the probe only decides
        // which return is taken.
        if (probe != null) {
          return active;
        }
        if (!active) {
          active = false;
          return active;
        }
        return true;
      } catch (IllegalArgumentException e) {
        failure = e;
      }
      throw throwException(failure);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Looks up a registry for fileStore and returns its channels. How the result is obtained depends
   * on the key sign, the probe and whether a registry exists, and a null result with a positive
   * key triggers a static call with argument 2 before it is returned.
   */
  @Override
  @NotNull
  public Collection getChannels(FileStore fileStore, long key) {
    try {
      long channelsKey = key ^ 0x429964e9f619L;
      String[] probe = ProjectOpenSupport.getProbe();
      Object registries = ReflectionHelper.getField(4270707726022518344L, key).get(this);
      Object[] lookupArgs = ReflectionHelper.args(fileStore);
      Method lookupMethod = ReflectionHelper.getMethod(4304625363080475345L, key);
      Object found;
      try {
        found = lookupMethod.invoke(registries, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ChannelRegistry registry = (ChannelRegistry) found;
      Collection channels;
      resolved:
      {
        ChannelRegistry target;
        Object[] callArgs;
        call:
        {
          withKey:
          {
            try {
              target = registry;
              callArgs = probe;
              // A negative key skips ahead to the channel call, with the probe array as its
              // arguments.
              if (key < 0L) {
                break call;
              }
              // With a non-negative key, a non-null probe or an existing registry leads to the
              // channel call with channelsKey.
              if (callArgs != null) {
                break withKey;
              }
              if (target != null) {
                target = registry;
                break withKey;
              }
            } catch (IllegalArgumentException e) {
              throw throwException(e);
            }
            // Reached only for a non-negative key with a null probe and no registry. A static
            // no-argument method supplies the list instead, so no registry call is made.
            Object[] emptyArgs = ReflectionHelper.noArgs();
            Method emptyMethod = ReflectionHelper.getMethod(4293298762639826589L, key);
            try {
              channels = (List) emptyMethod.invoke(null, emptyArgs);
              break resolved;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          callArgs = ReflectionHelper.args(channelsKey);
        }
        Method channelsMethod = ReflectionHelper.getMethod(4283853105031787792L, key);
        try {
          channels = (Collection) channelsMethod.invoke(target, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        // Only a strictly positive key is checked. For key 0 a null result is returned without the
        // static call.
        if (key > 0L && channels == null) {
          Object[] errorArgs = ReflectionHelper.args(2);
          Method errorMethod = ReflectionHelper.getMethod(4271011868583544476L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return channels;
      } catch (IllegalArgumentException e) {
        throw throwException(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Looks up the entry for fileStore, asks it for a session, and asks the session for its name. If
   * that produces no name and the probe is null, the name comes from a method called on fileStore
   * with the split fallbackKey.
   */
  @Override
  public String getName(FileStore fileStore, long key) {
    try {
      long entryKey = key ^ 0x496943c63512L;
      long nameKey = key ^ 0xd5634536597L;
      long fallbackKey = key ^ 0x31c806202d12L;
      int fallbackHigh = (int) (fallbackKey >>> 48);
      int fallbackMid = (int) (fallbackKey << 16 >>> 48);
      int fallbackLow = (int) (fallbackKey << 32 >>> 32);
      String name = null;
      String[] probe = ProjectOpenSupport.getProbe();
      Object sessions = ReflectionHelper.getField(3010071298608837833L, key).get(this);
      Object[] lookupArgs = ReflectionHelper.args(fileStore);
      Method lookupMethod = ReflectionHelper.getMethod(2971364326490202192L, key);
      Object found;
      try {
        found = lookupMethod.invoke(sessions, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SessionEntry entry = (SessionEntry) found;
      lookup:
      {
        SessionEntry target;
        Object[] callArgs;
        call:
        {
          try {
            target = entry;
            callArgs = probe;
            // With a non-positive key the session call runs at once, with the probe array as
            // arguments and no null check on the entry.
            if (key <= 0L) {
              break call;
            }
            if (callArgs == null) {
              // A positive key with a null probe and no entry leaves name null, which sends
              // control to the fallback below.
              if (target == null) {
                break lookup;
              }
              target = entry;
            }
          } catch (IllegalArgumentException e) {
            throw throwException(e);
          }
          // Two chained calls: the entry, given entryKey, returns a session object, and that
          // object, given nameKey, returns the name.
          callArgs = ReflectionHelper.args(entryKey);
        }
        Method sessionMethod = ReflectionHelper.getMethod(3020612873696270049L, key);
        Object session;
        try {
          session = sessionMethod.invoke(target, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] nameArgs = ReflectionHelper.args(nameKey);
        Method nameMethod = ReflectionHelper.getMethod(3020436457508676810L, key);
        try {
          name = (String) nameMethod.invoke(session, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String result;
      try {
        result = name;
        // A non-null probe returns the name even when it is null. Otherwise a non-null name wins,
        // and only a null name reaches the fallback.
        if (probe != null) {
          return result;
        }
        if (result != null) {
          return name;
        }
      } catch (IllegalArgumentException e) {
        throw throwException(e);
      }
      Object[] fallbackArgs = ReflectionHelper.args((short) fallbackHigh, (char) fallbackMid, fallbackLow);
      Method fallbackMethod = ReflectionHelper.getMethod(2961342910007426755L, key);
      try {
        // The fallback runs on fileStore itself, not on an entry, so it still works when the
        // FileStore has no entry.
        result = (String) fallbackMethod.invoke(fileStore, fallbackArgs);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Looks up the entry for fileStore. When one exists and the key and probe allow it, a token is
   * opened for the handler, and if the token accepts, the handler is bound and two follow-up calls
   * are made. Every path ends with one call on this instance whose arguments are shaped like
   * createSnapshot's parameters, and its SessionInfo is returned.
   */
  @Override
  public SessionInfo attach(FileStore fileStore, long key, ChannelHandler handler) {
    try {
      long openKey = key ^ 0x376a21ea1febL;
      long acceptKey = key ^ 0x1aa456d0d06bL;
      long bindKey = key ^ 0x60a12e673f7L;
      long notifyKey = key ^ 0x2173ca749902L;
      long flushKey = key ^ 0x95531e046adL;
      long snapshotKey = key ^ 0x36c6b1dd1f70L;
      int snapshotHigh = (int) (snapshotKey >>> 48);
      int snapshotMid = (int) (snapshotKey << 16 >>> 48);
      int snapshotLow = (int) (snapshotKey << 32 >>> 32);
      String[] probe = ProjectOpenSupport.getProbe();
      Object sessions = ReflectionHelper.getField(-2321074055270350139L, key).get(this);
      Object[] lookupArgs = ReflectionHelper.args(fileStore);
      Method lookupMethod = ReflectionHelper.getMethod(-2364283663066687908L, key);
      Object found;
      try {
        found = lookupMethod.invoke(sessions, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SessionEntry entry = (SessionEntry) found;
      RemoteSessionManager receiver;
      Object[] callArgs;
      call:
      {
        snapshot:
        {
          update:
          {
            try {
              // Without an entry no token is opened and nothing is bound; the method goes straight
              // to the snapshot call.
              if (entry == null) {
                break update;
              }
              receiver = this;
              callArgs = probe;
              // With an entry and a non-positive key, the snapshot call receives the probe array
              // as its arguments.
              if (key <= 0L) {
                break call;
              }
              // With a non-null probe the token step is skipped, but the snapshot arguments are
              // still built normally.
              if (callArgs != null) {
                break snapshot;
              }
            } catch (IllegalArgumentException e) {
              throw throwException(e);
            }
            // This field id is read three times in this method: once for the open call and again,
            // fresh, for the notify and flush calls.
            Object tokens = ReflectionHelper.getField(-2321542607227402561L, key).get(receiver);
            // The open call receives the entry, the new handler, a null third argument and
            // openKey, and returns the StateToken that decides whether binding goes ahead.
            Object[] openArgs = ReflectionHelper.args(entry, handler, null, openKey);
            Method openMethod = ReflectionHelper.getMethod(-2313151680899942825L, key);
            StateToken token;
            try {
              token = (StateToken) openMethod.invoke(tokens, openArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            try {
              Object[] acceptArgs = ReflectionHelper.args(acceptKey);
              Method acceptMethod = ReflectionHelper.getMethod(-2377151607281149027L, key);
              boolean accepted;
              try {
                accepted = (Boolean) acceptMethod.invoke(token, acceptArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Only an accepted token leads to the three calls, in this order: bind the handler
              // on the entry with true, then notify, then flush. A rejected token skips them, but
              // a snapshot is still returned.
              if (accepted) {
                Object[] bindArgs = ReflectionHelper.args(handler, true, bindKey);
                Method bindMethod = ReflectionHelper.getMethod(-2318371205517460710L, key);
                try {
                  bindMethod.invoke(entry, bindArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object notifier = ReflectionHelper.getField(-2321542607227402561L, key).get(this);
                Object[] notifyArgs = ReflectionHelper.args(true, null, notifyKey);
                Method notifyMethod = ReflectionHelper.getMethod(-2371220413992128879L, key);
                try {
                  notifyMethod.invoke(notifier, notifyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object flusher = ReflectionHelper.getField(-2321542607227402561L, key).get(this);
                Object[] flushArgs = ReflectionHelper.args(flushKey);
                Method flushMethod = ReflectionHelper.getMethod(-2312152437164855802L, key);
                try {
                  flushMethod.invoke(flusher, flushArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            } catch (IllegalArgumentException e) {
              throw throwException(e);
            }
          }
          receiver = this;
        }
        // The snapshot key is split around fileStore in short, char, FileStore, int order, the
        // parameter order of createSnapshot.
        callArgs = ReflectionHelper.args((short) snapshotHigh, (char) snapshotMid, fileStore, snapshotLow);
      }
      Method snapshotMethod = ReflectionHelper.getMethod(-2321876023776303766L, key);
      try {
        return (SessionInfo) snapshotMethod.invoke(receiver, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Gets the handlers for fileStore, runs a first pass that releases each one, then restarts
   * iteration for a second pass that prepares each handler and may remove one whose state check
   * fails. A finishing call on a field runs afterwards, whether the body ends normally or throws.
   */
  @Override
  public void detach(long key, FileStore fileStore) {
    try {
      long listKey = key ^ 0x72a1ae598c81L;
      long releaseKey = key ^ 0xe4a058be885L;
      long prepareKey = key ^ 0x2ff4b1c50a14L;
      long checkKey = key ^ 0x43c6cef28722L;
      long removeKey = key ^ 0xbdca573680cL;
      long finishKey = key ^ 0x28994932ea1L;
      String[] probe = ProjectOpenSupport.getProbe();
      // The list call on this instance takes fileStore and a long, the shape of getChannels'
      // parameters.
      Object[] listArgs = ReflectionHelper.args(fileStore, listKey);
      Method listMethod = ReflectionHelper.getMethod(-5204925337645964988L, key);
      Collection handlers;
      try {
        handlers = (Collection) listMethod.invoke(this, listArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      body:
      {
        // The catch below and the code after this block together act like try/finally: the
        // finishing call runs on both paths, and on failure the original throwable is rethrown
        // after it.
        try {
          Object[] iteratorArgs = ReflectionHelper.noArgs();
          Method iteratorMethod = ReflectionHelper.getMethod(-5246039545673643737L, key);
          Object iterator;
          try {
            iterator = (Iterator) iteratorMethod.invoke(handlers, iteratorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          while (true) {
            Object[] hasNextArgs = ReflectionHelper.noArgs();
            Method hasNextMethod = ReflectionHelper.getMethod(-5245597645084027770L, key);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object current = null;
            int phase;
            // Phase 0 means an element was taken and must be released; phase 1 means the first
            // pass is exhausted and the second pass must start.
            if (hasNext) {
              Object[] nextArgs = ReflectionHelper.noArgs();
              Method nextMethod = ReflectionHelper.getMethod(-5246098745880314539L, key);
              try {
                current = nextMethod.invoke(iterator, nextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              phase = 0;
            } else {
              phase = 1;
            }
            while (true) {
              Object pending = null;
              int step;
              select:
              {
                if (phase == 0) {
                  ChannelHandler handler = (ChannelHandler) current;
                  release:
                  {
                    try {
                      Object[] releaseArgs = ReflectionHelper.args(releaseKey);
                      Method releaseMethod = ReflectionHelper.getMethod(-5195942896019968088L, key);
                      try {
                        releaseMethod.invoke(handler, releaseArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    } catch (Throwable ignored) {
                      break release;
                    }
                    pending = probe;
                    if (key <= 0L) {
                      step = 1;
                      break select;
                    }
                    if (pending != null) {
                      step = 0;
                      break select;
                    }
                  }
                  if (probe != null) {
                    phase = 1;
                    continue;
                  }
                  // With a positive key and a null probe, this leaves the inner loop and returns
                  // to the outer one for the next handler.
                  break;
                }
                // Uses the same method id as the first iterator, so the second pass starts again
                // from the first handler.
                Object[] restartArgs = ReflectionHelper.noArgs();
                Method restartMethod = ReflectionHelper.getMethod(-5246039545673643737L, key);
                try {
                  current = (Iterator) restartMethod.invoke(handlers, restartArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (key <= 0L) {
                  phase = 0;
                  continue;
                }
                // Step 0 means the next call asks hasNext; step 1 means act on that answer, which
                // is held in pending.
                iterator = current;
                step = 0;
              }
              while (true) {
                InvocationTargetException failure;
                if (step != 0) {
                  boolean more = (Boolean) pending;
                  if (more) {
                    Object[] nextArgs = ReflectionHelper.noArgs();
                    Method nextMethod = ReflectionHelper.getMethod(-5246098745880314539L, key);
                    Object next;
                    try {
                      next = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    // For each handler in the second pass: prepare it with prepareKey, then read
                    // its state Node.
                    ChannelHandler handler = (ChannelHandler) next;
                    Object[] prepareArgs = ReflectionHelper.args(prepareKey);
                    Method prepareMethod = ReflectionHelper.getMethod(-5192002330690079027L, key);
                    try {
                      prepareMethod.invoke(handler, prepareArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] stateArgs = ReflectionHelper.noArgs();
                    Method stateMethod = ReflectionHelper.getMethod(-5256743184001482871L, key);
                    Node state;
                    try {
                      state = (Node) stateMethod.invoke(handler, stateArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Throwable error;
                    failed:
                    {
                      advance:
                      {
                        Throwable pendingError;
                        rethrowPending:
                        {
                          Node checkedState;
                          Object[] checkArgs;
                          check:
                          {
                            withKey:
                            {
                              keepState:
                              {
                                Throwable caught;
                                try {
                                  if (probe != null) {
                                    return;
                                  }
                                  try {
                                    checkedState = state;
                                    checkArgs = probe;
                                    // With a positive key and a null probe, a non-null state is
                                    // checked with checkKey, and a null state sends the loop
                                    // straight to the next handler.
                                    if (key > 0L) {
                                      if (checkArgs == null) {
                                        if (checkedState != null) {
                                          break keepState;
                                        }
                                        break advance;
                                      }
                                      break withKey;
                                    }
                                    break check;
                                  } catch (Throwable e) {
                                    caught = e;
                                  }
                                } catch (Throwable e) {
                                  try {
                                    throw throwException(e);
                                  } catch (Throwable inner) {
                                    caught = inner;
                                  }
                                }
                                throw throwException(caught);
                              }
                              checkedState = state;
                            }
                            try {
                              checkArgs = ReflectionHelper.args(checkKey);
                            } catch (Throwable e) {
                              pendingError = e;
                              break rethrowPending;
                            }
                          }
                          try {
                            Method checkMethod = ReflectionHelper.getMethod(-5258180046001588867L, key);
                            boolean kept;
                            try {
                              kept = (Boolean) checkMethod.invoke(checkedState, checkArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            // A failed check removes the handler by calling a method on this
                            // instance with fileStore, removeKey and the handler. With a
                            // non-negative key and a null probe, the pass then ends, so that path
                            // removes at most one handler per call.
                            if (!kept) {
                              try {
                                Object[] removeArgs = ReflectionHelper.args(fileStore, removeKey, handler);
                                Method removeMethod = ReflectionHelper.getMethod(-5204891612836024427L, key);
                                try {
                                  removeMethod.invoke(this, removeArgs);
                                } catch (InvocationTargetException e) {
                                  throw e.getTargetException();
                                }
                                if (key >= 0L) {
                                  if (probe != null) {
                                    break advance;
                                  }
                                  break;
                                }
                                return;
                              } catch (Throwable e) {
                                error = e;
                                break failed;
                              }
                            }
                            break advance;
                          } catch (Throwable e) {
                            pendingError = e;
                          }
                        }
                        try {
                          throw throwException(pendingError);
                        } catch (Throwable e) {
                          error = e;
                          break failed;
                        }
                      }
                      try {
                        if (probe != null) {
                          break;
                        }
                        // Back to step 0, so the next iteration asks hasNext before taking another
                        // handler.
                        step = 0;
                        continue;
                      } catch (Throwable e) {
                        error = e;
                      }
                    }
                    throw throwException(error);
                  }
                  // No handlers remain, so the second pass ends and control leaves the body for
                  // the finishing call.
                  break;
                }
                Object[] moreArgs = ReflectionHelper.noArgs();
                Method moreMethod = ReflectionHelper.getMethod(-5245597645084027770L, key);
                try {
                  pending = moreMethod.invoke(iterator, moreArgs);
                  step = 1;
                  continue;
                } catch (InvocationTargetException e) {
                  failure = e;
                }
                throw failure.getTargetException();
              }
              break body;
            }
          }
        } catch (Throwable e) {
          // The finishing call runs before the failure is rethrown. If the finishing call itself
          // throws, that exception replaces the original one.
          Object finisher = ReflectionHelper.getField(-5204979671649374541L, key).get(this);
          Object[] finishArgs = ReflectionHelper.args(finishKey);
          Method finishMethod = ReflectionHelper.getMethod(-5195572565421111798L, key);
          try {
            finishMethod.invoke(finisher, finishArgs);
          } catch (InvocationTargetException inner) {
            throw inner.getTargetException();
          }
          throw e;
        }
      }
      // The normal-exit finishing call, using the same field and method ids as the failure path.
      Object finisher = ReflectionHelper.getField(-5204979671649374541L, key).get(this);
      Object[] finishArgs = ReflectionHelper.args(finishKey);
      Method finishMethod = ReflectionHelper.getMethod(-5195572565421111798L, key);
      try {
        finishMethod.invoke(finisher, finishArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns without waiting. applyUpdate(force) is submitted as a Runnable to the shared
   * application executor through a resolved method, and the assembled key is used only to resolve
   * that method, so any failure inside applyUpdate happens on the executor's thread rather than in
   * the caller.
   */
  @Override
  public void scheduleRefresh(boolean force, short keyHigh, char keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      Object[] submitArgs = ReflectionHelper.args((Runnable) () -> applyUpdate(force));
      Method submitMethod = ReflectionHelper.getMethod(1340626484821629144L, key);
      try {
        submitMethod.invoke(appExecutorService, submitArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Runs on the executor. It resets the owner's state, then either enables directly when forced,
   * or filters nodes with isRemoteTask, applies them as an update, and disables when the update
   * reports false. On the unforced path a completion call follows, whether the update succeeds or
   * fails.
   */
  private void applyUpdate(boolean force) {
    try {
      // The key is a fixed constant rather than a parameter, so every derived key and lookup in
      // this method is the same on every run.
      long key = 120772834964033L;
      long stateKey = key ^ 0xcf32ba24f73L;
      long resetKey = key ^ 0x1d5309438e58L;
      long enableKey = key ^ 0x5c8c1fb1f464L;
      int enableHigh = (int) (enableKey >>> 48);
      int enableMid = (int) (enableKey << 16 >>> 48);
      int enableLow = (int) (enableKey << 32 >>> 32);
      long filterKey = key ^ 0x50e7a817753cL;
      long updateKey = key ^ 0xfd4654d9acdL;
      int updateHigh = (int) (updateKey >>> 48);
      int updateMid = (int) (updateKey << 16 >>> 48);
      int updateLow = (int) (updateKey << 32 >>> 32);
      long disableKey = key ^ 0x412d194f7f6aL;
      long completeKey = key ^ 0x3fea545ad527L;
      String[] probe = ProjectOpenSupport.getProbe();
      // This field id is read again before each later call instead of being kept in a local, so
      // each call sees the field's current value.
      Object owner = ReflectionHelper.getField(3744260233277811329L, key).get(this);
      Object[] stateArgs = ReflectionHelper.args(stateKey);
      Method stateMethod = ReflectionHelper.getMethod(3736800905928641105L, key);
      Object state;
      try {
        state = stateMethod.invoke(owner, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The reset happens before force is examined, so it runs on every path, forced or not.
      Object[] resetArgs = ReflectionHelper.args(resetKey);
      Method resetMethod = ReflectionHelper.getMethod(3736725606602284222L, key);
      try {
        resetMethod.invoke(state, resetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      LicensingBase completionOwner;
      RemoteSessionManager source;
      finish:
      {
        Throwable failure;
        cleanup:
        {
          boolean updated;
          check:
          {
            update:
            {
              IllegalArgumentException pending;
              try {
                updated = force;
                // A non-null probe skips both the enable and the update, and goes straight to the
                // disable test with updated equal to force.
                if (probe != null) {
                  break check;
                }
                try {
                  // Forced and with a null probe: enable with the split enableKey and return at
                  // once, so this path makes neither the update nor the completion call.
                  if (updated) {
                    Object target = ReflectionHelper.getField(3744260233277811329L, key).get(this);
                    Object[] enableArgs = ReflectionHelper.args((short) enableHigh, (char) enableMid, enableLow);
                    Method enableMethod = ReflectionHelper.getMethod(3690445461405384403L, key);
                    try {
                      enableMethod.invoke(target, enableArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (probe == null) {
                      return;
                    }
                  }
                  break update;
                } catch (IllegalArgumentException e) {
                  pending = e;
                }
              } catch (IllegalArgumentException e) {
                try {
                  throw throwException(e);
                } catch (IllegalArgumentException inner) {
                  pending = inner;
                }
              }
              throw throwException(pending);
            }
            try {
              try {
                completionOwner = (LicensingBase) ReflectionHelper.getField(3744260233277811329L, key).get(this);
                source = this;
                if (probe != null) {
                  break finish;
                }
                Object target = ReflectionHelper.getField(3744260233277811329L, key).get(source);
                // The filter call receives false, the isRemoteTask predicate and filterKey. Its
                // result is passed as the second argument of the update call, between the short
                // and char parts of updateKey.
                Object[] filterArgs = ReflectionHelper.args(false,
                    (Predicate<Node>) RemoteSessionManager::isRemoteTask, filterKey);
                Method filterMethod = ReflectionHelper.getMethod(3686699925581316783L, key);
                Object filtered;
                try {
                  filtered = filterMethod.invoke(target, filterArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] updateArgs = ReflectionHelper.args((short) updateHigh, filtered, (char) updateMid, updateLow);
                Method updateMethod = ReflectionHelper.getMethod(3733231214352838486L, key);
                try {
                  updated = (Boolean) updateMethod.invoke(completionOwner, updateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (IllegalArgumentException e) {
                throw throwException(e);
              }
            } catch (Throwable e) {
              // Any failure in filtering or updating is kept and routed to the cleanup block,
              // which runs the completion call before rethrowing it.
              failure = e;
              break cleanup;
            }
          }
          try {
            try {
              // A false update result triggers the disable call; a true result skips it.
              if (!updated) {
                Object target = ReflectionHelper.getField(3744260233277811329L, key).get(this);
                Object[] disableArgs = ReflectionHelper.args(disableKey);
                Method disableMethod = ReflectionHelper.getMethod(3690557702936361463L, key);
                try {
                  disableMethod.invoke(target, disableArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            } catch (IllegalArgumentException e) {
              throw throwException(e);
            }
          } catch (Throwable e) {
            failure = e;
            break cleanup;
          }
          completionOwner = (LicensingBase) ReflectionHelper.getField(3744260233277811329L, key).get(this);
          source = this;
          break finish;
        }
        // Failure path: the completion call runs first and the stored failure is thrown after it.
        // If the completion call itself throws, that exception propagates instead.
        Object target = ReflectionHelper.getField(3744260233277811329L, key).get(this);
        Object[] completeArgs = ReflectionHelper.args(ReflectionHelper.getField(3745033990947347560L, key).get(this),
            completeKey);
        Method completeMethod = ReflectionHelper.getMethod(3686290832143436426L, key);
        try {
          completeMethod.invoke(target, completeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        throw failure;
      }
      // Normal path: the completion call receives a second field's current value and completeKey.
      Object[] completeArgs = ReflectionHelper.args(ReflectionHelper.getField(3745033990947347560L, key).get(source),
          completeKey);
      Method completeMethod = ReflectionHelper.getMethod(3686290832143436426L, key);
      try {
        completeMethod.invoke(completionOwner, completeArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Predicate passed to the filter in applyUpdate. With a null probe, any node that is not a
   * BuildInfoRecord is accepted, and a BuildInfoRecord is accepted only when its check with
   * checkKey returns true. With a non-null probe the answer is simply whether the node is a
   * BuildInfoRecord.
   */
  private static boolean isRemoteTask(Node node) {
    try {
      long key = 42670664981035L;
      long checkKey = key ^ 0x56db36bf4de0L;
      String[] probe = ProjectOpenSupport.getProbe();
      IllegalArgumentException failure;
      IllegalArgumentException rethrown;
      check:
      {
        boolean result;
        try {
          result = node instanceof BuildInfoRecord;
          if (probe != null) {
            return result;
          }
          // Non-records pass the filter here, so only BuildInfoRecord nodes can ever be rejected.
          if (!result) {
            result = true;
            return result;
          }
        } catch (IllegalArgumentException e) {
          try {
            throw throwException(e);
          } catch (IllegalArgumentException inner) {
            failure = inner;
            break check;
          }
        }
        try {
          try {
            BuildInfoRecord record = (BuildInfoRecord) node;
            Object[] checkArgs = ReflectionHelper.args(checkKey);
            Method checkMethod = ReflectionHelper.getMethod(1993348169305442164L, key);
            try {
              result = (Boolean) checkMethod.invoke(record, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Both exits return the check's own boolean; the probe only decides which return
            // statement is used.
            if (probe != null) {
              return result;
            }
          } catch (IllegalArgumentException e) {
            failure = e;
            break check;
          }
          if (result) {
            result = true;
            return result;
          }
          return false;
        } catch (IllegalArgumentException e) {
          rethrown = e;
          throw throwException(rethrown);
        }
      }
      try {
        throw throwException(failure);
      } catch (IllegalArgumentException e) {
        rethrown = e;
      }
      throw throwException(rethrown);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a message and always throws. Index 1 or 2 uses one format with two arguments and throws
   * IllegalStateException; any other index uses another format with three arguments and throws
   * IllegalArgumentException. Every format and argument string comes from decodeString with this
   * method's fixed key.
   */
  private static void formatError(int errorIndex) {
    try {
      long key = 76136075634479L;
      String[] probe = ProjectOpenSupport.getProbe();
      String format;
      pickFormat:
      {
        try {
          switch (errorIndex) {
            case 1:
            case 2:
              break;
            default:
              // Each decodeString call passes two sums of constants plus the fixed key;
              // decodeString combines them to choose a slot and to seed its unscrambling.
              format = decodeString(809619390 + 11155, 809619390 + 1428, (int) key);
              break pickFormat;
          }
        } catch (IllegalArgumentException e) {
          throw throwException(e);
        }
        format = decodeString(809619390 + 11154, -809619390 - -18519, (int) key);
      }
      int argCount;
      sizeArgs:
      {
        IllegalArgumentException failure;
        try {
          argCount = errorIndex;
          if (probe != null) {
            break sizeArgs;
          }
          // With a null probe, index 1 or 2 sizes the array for two arguments and every other
          // index for three, matching the format chosen above.
          switch (argCount) {
            case 1:
            case 2:
              argCount = 2;
              break sizeArgs;
            default:
              break;
          }
        } catch (IllegalArgumentException e) {
          try {
            throw throwException(e);
          } catch (IllegalArgumentException inner) {
            failure = inner;
            throw throwException(failure);
          }
        }
        try {
          argCount = 3;
          break sizeArgs;
        } catch (IllegalArgumentException e) {
          failure = e;
        }
        throw throwException(failure);
      }
      Object[] formatArgs;
      firstArg:
      {
        IllegalArgumentException failure;
        altFirstArg:
        {
          IllegalArgumentException pending;
          firstArgFailed:
          {
            try {
              formatArgs = new Object[argCount];
              if (probe != null) {
                break firstArg;
              }
              // Indexes 1 and 2 take their first argument from a different table slot than the
              // other indexes.
              switch (errorIndex) {
                case 1:
                case 2:
                  break altFirstArg;
                default:
                  break;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw throwException(e);
              } catch (IllegalArgumentException inner) {
                pending = inner;
                break firstArgFailed;
              }
            }
            try {
              try {
                formatArgs[0] = decodeString(809619390 + 11157, 809619390 + 11648, (int) key);
                if (probe != null) {
                  break altFirstArg;
                }
                break firstArg;
              } catch (IllegalArgumentException e) {
                pending = e;
              }
            } catch (IllegalArgumentException e) {
              failure = e;
              throw throwException(failure);
            }
          }
          try {
            throw throwException(pending);
          } catch (IllegalArgumentException e) {
            failure = e;
            throw throwException(failure);
          }
        }
        try {
          formatArgs[0] = decodeString(809619390 + 11156, -809619390 - -13516, (int) key);
          break firstArg;
        } catch (IllegalArgumentException e) {
          failure = e;
        }
        throw throwException(failure);
      }
      secondArg:
      {
        IllegalArgumentException failure;
        altSecondArg:
        {
          IllegalArgumentException pending;
          secondArgFailed:
          {
            try {
              // Index 1 and index 2 take their second argument from different slots; any other
              // index uses a third slot.
              switch (errorIndex) {
                case 1:
                  break;
                case 2:
                  break altSecondArg;
                default:
                  formatArgs[1] = decodeString(809619390 + 11159, -809619390 - -11003, (int) key);
                  if (probe != null) {
                    break;
                  }
                  break secondArg;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw throwException(e);
              } catch (IllegalArgumentException inner) {
                pending = inner;
                break secondArgFailed;
              }
            }
            try {
              try {
                formatArgs[1] = decodeString(809619390 + 11158, -809619390 - -14930, (int) key);
                if (probe != null) {
                  break altSecondArg;
                }
                break secondArg;
              } catch (IllegalArgumentException e) {
                pending = e;
              }
            } catch (IllegalArgumentException e) {
              failure = e;
              throw throwException(failure);
            }
          }
          try {
            throw throwException(pending);
          } catch (IllegalArgumentException e) {
            failure = e;
            throw throwException(failure);
          }
        }
        try {
          formatArgs[1] = decodeString(809619390 + 11161, -809619390 - -4877, (int) key);
          break secondArg;
        } catch (IllegalArgumentException e) {
          failure = e;
        }
        throw throwException(failure);
      }
      try {
        // Only the three-argument case fills a third element, so the two-argument array is never
        // written past its end.
        switch (errorIndex) {
          case 1:
          case 2:
            break;
          default:
            formatArgs[2] = decodeString(809619390 + 11160, -809619390 - -9396, (int) key);
            break;
        }
      } catch (IllegalArgumentException e) {
        try {
          throw throwException(e);
        } catch (IllegalArgumentException inner) {
          throw throwException(inner);
        }
      }
      RuntimeException error;
      buildError:
      {
        String message;
        try {
          // A format that does not fit its arguments makes String.format throw
          // IllegalFormatException, a kind of IllegalArgumentException, which the catch below
          // throws on in place of the built error.
          message = String.format(format, formatArgs);
          switch (errorIndex) {
            case 1:
            case 2:
              break;
            default:
              error = new IllegalArgumentException(message);
              break buildError;
          }
        } catch (IllegalArgumentException e) {
          throw throwException(e);
        }
        error = new IllegalStateException(message);
      }
      throw error;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns its argument unchanged. Callers write throw throwException(e), so the caught exception
   * itself is what propagates.
   */
  private static Throwable throwException(Throwable e) {
    return e;
  }

  // Decodes one entry of the string table on first use and caches it.
  private static String decodeString(int slotCode, int mixCode, int keyCode) {
    // The slot is the low 16 bits of the three codes XORed with a constant. Both arrays have eight
    // slots, so only codes that fold to 0 through 7 are valid; any other value raises
    // ArrayIndexOutOfBoundsException.
    int slot = (slotCode ^ keyCode ^ 0xffffdc7e) & 0xffff;
    // Checking the cache first means each slot is unscrambled at most once per successful run. Two
    // threads that race here both decode and store equal interned strings.
    if (stringCache[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();
      int shift;
      // The low byte of the entry's first char selects a shift value from this 256-way table. That
      // first char is itself unscrambled in the loop below, like every other char.
      switch (chars[0] & 0xff) {
        case 0: shift = 103; break;
        case 1: shift = 160; break;
        case 2: shift = 113; break;
        case 3: shift = 26; break;
        case 4: shift = 144; break;
        case 5: shift = 217; break;
        case 6: shift = 51; break;
        case 7: shift = 139; break;
        case 8: shift = 69; break;
        case 9: shift = 110; break;
        case 10: shift = 186; break;
        case 11: shift = 87; break;
        case 12: shift = 66; break;
        case 13: shift = 70; break;
        case 14: shift = 228; break;
        case 15: shift = 125; break;
        case 16: shift = 102; break;
        case 17: shift = 118; break;
        case 18: shift = 9; break;
        case 19: shift = 24; break;
        case 20: shift = 208; break;
        case 21: shift = 41; break;
        case 22: shift = 42; break;
        case 23: shift = 183; break;
        case 24: shift = 239; break;
        case 25: shift = 203; break;
        case 26: shift = 78; break;
        case 27: shift = 57; break;
        case 28: shift = 226; break;
        case 29: shift = 65; break;
        case 30: shift = 134; break;
        case 31: shift = 184; break;
        case 32: shift = 45; break;
        case 33: shift = 36; break;
        case 34: shift = 131; break;
        case 35: shift = 21; break;
        case 36: shift = 212; break;
        case 37: shift = 162; break;
        case 38: shift = 97; break;
        case 39: shift = 214; break;
        case 40: shift = 141; break;
        case 41: shift = 40; break;
        case 42: shift = 176; break;
        case 43: shift = 197; break;
        case 44: shift = 225; break;
        case 45: shift = 0; break;
        case 46: shift = 170; break;
        case 47: shift = 253; break;
        case 48: shift = 104; break;
        case 49: shift = 236; break;
        case 50: shift = 230; break;
        case 51: shift = 180; break;
        case 52: shift = 205; break;
        case 53: shift = 195; break;
        case 54: shift = 95; break;
        case 55: shift = 115; break;
        case 56: shift = 85; break;
        case 57: shift = 198; break;
        case 58: shift = 156; break;
        case 59: shift = 47; break;
        case 60: shift = 207; break;
        case 61: shift = 189; break;
        case 62: shift = 35; break;
        case 63: shift = 250; break;
        case 64: shift = 172; break;
        case 65: shift = 8; break;
        case 66: shift = 91; break;
        case 67: shift = 4; break;
        case 68: shift = 243; break;
        case 69: shift = 11; break;
        case 70: shift = 213; break;
        case 71: shift = 187; break;
        case 72: shift = 242; break;
        case 73: shift = 32; break;
        case 74: shift = 28; break;
        case 75: shift = 229; break;
        case 76: shift = 154; break;
        case 77: shift = 192; break;
        case 78: shift = 111; break;
        case 79: shift = 130; break;
        case 80: shift = 211; break;
        case 81: shift = 114; break;
        case 82: shift = 146; break;
        case 83: shift = 241; break;
        case 84: shift = 244; break;
        case 85: shift = 188; break;
        case 86: shift = 89; break;
        case 87: shift = 121; break;
        case 88: shift = 255; break;
        case 89: shift = 64; break;
        case 90: shift = 77; break;
        case 91: shift = 155; break;
        case 92: shift = 60; break;
        case 93: shift = 74; break;
        case 94: shift = 252; break;
        case 95: shift = 120; break;
        case 96: shift = 54; break;
        case 97: shift = 174; break;
        case 98: shift = 98; break;
        case 99: shift = 124; break;
        case 100: shift = 232; break;
        case 101: shift = 17; break;
        case 102: shift = 109; break;
        case 103: shift = 92; break;
        case 104: shift = 201; break;
        case 105: shift = 151; break;
        case 106: shift = 106; break;
        case 107: shift = 137; break;
        case 108: shift = 145; break;
        case 109: shift = 175; break;
        case 110: shift = 220; break;
        case 111: shift = 202; break;
        case 112: shift = 191; break;
        case 113: shift = 6; break;
        case 114: shift = 178; break;
        case 115: shift = 161; break;
        case 116: shift = 16; break;
        case 117: shift = 128; break;
        case 118: shift = 31; break;
        case 119: shift = 196; break;
        case 120: shift = 133; break;
        case 121: shift = 119; break;
        case 122: shift = 72; break;
        case 123: shift = 200; break;
        case 124: shift = 13; break;
        case 125: shift = 50; break;
        case 126: shift = 38; break;
        case 127: shift = 143; break;
        case 128: shift = 99; break;
        case 129: shift = 62; break;
        case 130: shift = 245; break;
        case 131: shift = 218; break;
        case 132: shift = 86; break;
        case 133: shift = 33; break;
        case 134: shift = 249; break;
        case 135: shift = 88; break;
        case 136: shift = 59; break;
        case 137: shift = 12; break;
        case 138: shift = 80; break;
        case 139: shift = 122; break;
        case 140: shift = 81; break;
        case 141: shift = 107; break;
        case 142: shift = 23; break;
        case 143: shift = 169; break;
        case 144: shift = 140; break;
        case 145: shift = 222; break;
        case 146: shift = 46; break;
        case 147: shift = 129; break;
        case 148: shift = 75; break;
        case 149: shift = 157; break;
        case 150: shift = 100; break;
        case 151: shift = 63; break;
        case 152: shift = 84; break;
        case 153: shift = 148; break;
        case 154: shift = 142; break;
        case 155: shift = 251; break;
        case 156: shift = 132; break;
        case 157: shift = 247; break;
        case 158: shift = 55; break;
        case 159: shift = 193; break;
        case 160: shift = 227; break;
        case 161: shift = 10; break;
        case 162: shift = 14; break;
        case 163: shift = 68; break;
        case 164: shift = 159; break;
        case 165: shift = 34; break;
        case 166: shift = 248; break;
        case 167: shift = 138; break;
        case 168: shift = 39; break;
        case 169: shift = 123; break;
        case 170: shift = 231; break;
        case 171: shift = 215; break;
        case 172: shift = 73; break;
        case 173: shift = 147; break;
        case 174: shift = 150; break;
        case 175: shift = 71; break;
        case 176: shift = 48; break;
        case 177: shift = 158; break;
        case 178: shift = 209; break;
        case 179: shift = 20; break;
        case 180: shift = 67; break;
        case 181: shift = 126; break;
        case 182: shift = 79; break;
        case 183: shift = 29; break;
        case 184: shift = 53; break;
        case 185: shift = 44; break;
        case 186: shift = 164; break;
        case 187: shift = 52; break;
        case 188: shift = 210; break;
        case 189: shift = 165; break;
        case 190: shift = 105; break;
        case 191: shift = 56; break;
        case 192: shift = 22; break;
        case 193: shift = 235; break;
        case 194: shift = 237; break;
        case 195: shift = 117; break;
        case 196: shift = 216; break;
        case 197: shift = 90; break;
        case 198: shift = 93; break;
        case 199: shift = 233; break;
        case 200: shift = 221; break;
        case 201: shift = 206; break;
        case 202: shift = 166; break;
        case 203: shift = 135; break;
        case 204: shift = 219; break;
        case 205: shift = 3; break;
        case 206: shift = 149; break;
        case 207: shift = 18; break;
        case 208: shift = 136; break;
        case 209: shift = 83; break;
        case 210: shift = 58; break;
        case 211: shift = 27; break;
        case 212: shift = 254; break;
        case 213: shift = 163; break;
        case 214: shift = 167; break;
        case 215: shift = 108; break;
        case 216: shift = 173; break;
        case 217: shift = 25; break;
        case 218: shift = 76; break;
        case 219: shift = 5; break;
        case 220: shift = 15; break;
        case 221: shift = 37; break;
        case 222: shift = 204; break;
        case 223: shift = 2; break;
        case 224: shift = 240; break;
        case 225: shift = 30; break;
        case 226: shift = 199; break;
        case 227: shift = 152; break;
        case 228: shift = 49; break;
        case 229: shift = 177; break;
        case 230: shift = 223; break;
        case 231: shift = 171; break;
        case 232: shift = 168; break;
        case 233: shift = 127; break;
        case 234: shift = 190; break;
        case 235: shift = 82; break;
        case 236: shift = 182; break;
        case 237: shift = 246; break;
        case 238: shift = 96; break;
        case 239: shift = 7; break;
        case 240: shift = 94; break;
        case 241: shift = 61; break;
        case 242: shift = 179; break;
        case 243: shift = 1; break;
        case 244: shift = 234; break;
        case 245: shift = 43; break;
        case 246: shift = 181; break;
        case 247: shift = 112; break;
        case 248: shift = 238; break;
        case 249: shift = 101; break;
        case 250: shift = 19; break;
        case 251: shift = 153; break;
        case 252: shift = 194; break;
        case 253: shift = 116; break;
        case 254: shift = 224; break;
        default: shift = 185; break;
      }
      // Each running key starts from one byte of mixCode ^ keyCode minus the shift, wrapped into 0
      // to 255. For example, a low byte of 10 with shift 26 gives -16, which becomes 240.
      int mixed = mixCode ^ keyCode;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd-position key comes from the second byte, bits 8 to 15, with the same shift
      // subtracted and the same wrap applied.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys. After each char, its key is rotated right by 3
      // within eight bits and XORed with the char just produced, so every output char depends on
      // all earlier ones at the same parity. For example, 240 rotated right by 3 is 30, before the
      // XOR.
      for (int index = 0; index < chars.length; index++) {
        int parity = index % 2;
        char original = chars[index];
        if (parity == 0) {
          chars[index] = (char) (original ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (original ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // The result is interned, so repeated calls and the static initializer's strings share
      // instances with equal literals.
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so any throwable, checked or not, leaves here as it is
    // without a throws clause. The RuntimeException return type lets callers write throw
    // rethrow(t), and this method never returns normally.
    throw (T) thrown;
  }
}
