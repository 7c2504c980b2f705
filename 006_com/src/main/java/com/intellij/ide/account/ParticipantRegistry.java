/*
 * ParticipantRegistry keeps remote participants for a session and answers questions about them:
 * who the current user and owner are, which sessions a target has, what its display name is, and
 * how it joins. Most of its field reads and method calls go through ReflectionHelper, which hands
 * back a Field or Method for a numeric id plus the caller's long key. The constructor fills a
 * field of the instance from an iterator taken from the enclosing LicensedActivity. The lookup
 * methods compare the target with currentUser and then read either local state or a map-like
 * field. joinSession and refreshSessions drive connect, join, refresh and reconnect steps on
 * channel handlers, and scheduleValidation hands validate to the application executor.
 */
package com.intellij.ide.account;

import com.intellij.ide.coroutine.ActivityListener;
import com.intellij.ide.coroutine.ChannelHandler;
import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.account.SessionInfo;
import com.intellij.ide.placeholder.ClientSession2;
import com.intellij.ide.placeholder.SegmentedItem;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.proxy.Node;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

/**
 * Built from the enclosing activity and a label, both passed on to ReflectiveCall. Every public
 * method needs a long key, either whole or as its three split parts, because ReflectionHelper uses
 * it to resolve members. Each body is wrapped in catch (Throwable) followed by rethrow, so
 * reflective and checked failures reach the caller as the same exception object.
 */
public class ParticipantRegistry extends ReflectiveCall implements ClientSession2 {
  @NlsSafe
  private final String name;
  private final FileStore user;
  /**
   * The constructor rejects a null config through throwError(0), which throws
   * IllegalArgumentException before any field is assigned.
   */
  @NotNull
  private final SegmentedItem config;
  private final ActivityListener context;
  /**
   * Assigned from the second reflective step in the constructor: a FileStore obtained from the
   * provider object that outer returns.
   */
  private final FileStore owner;
  /**
   * Created empty with the instance, so the map exists before the constructor body starts.
   */
  private final Map<FileStore, RemoteParticipant> participants = new HashMap<>();

  /**
   * The enclosing activity given to the constructor, which also passes it to the superclass
   * together with the label.
   */
  final LicensedActivity outer;

  /**
   * Only the static initializer assigns this array; decodeString reads single entries from it by
   * slot.
   */
  private static final String[] strings;
  /**
   * decodeString fills this one slot at a time. Both this array and the table are eight long, so
   * any slot index must stay within 0 to 7.
   */
  private static final String[] decodedCache;

  // Builds the encrypted string table.
  static {
    // The table has eight slots. The number of chunks across both packed sources must not exceed
    // that, or table[count++] throws ArrayIndexOutOfBoundsException.
    String[] table = new String[8];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // The first chunk's length comes from this char constant. Each later chunk's length is the
    // char stored just before that chunk in the packed text, read at the offset where the previous
    // chunk ended.
    char chunkLength = '>';
    // Starts at -1 because offset is incremented before every substring. For the first chunk that
    // lands on index 0; for later chunks it steps past the length char.
    int offset = -1;
    decode:
    while (true) {
      // Chunks from the first packed source are mixed with salt 38. After the switch to the second
      // source, the code below sets the salt to 43.
      int salt = 38;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // Mode -1 marks the first source. Its default branch either continues with the next chunk
      // or, once the source is used up, moves to the second source and sets mode 0. In mode 0,
      // running out of data publishes the table and leaves the initializer.
      int mode = -1;
      while (true) {
        int currentMode = mode;
        int previousMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int currentSalt = salt;
        int pending;
        // A chunk of zero or one chars goes straight to the XOR step. A longer chunk first meets
        // the bounds check, which finds position 0 below the limit and falls through to the XOR
        // step anyway.
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int saltCopy = currentSalt;
            limit = limitCopy;
            // Once position reaches the chunk length, every char has been transformed. The buffer
            // is interned and stored, and the switch then decides whether to read another chunk,
            // change source, or finish.
            if (limitCopy <= position) {
              String decoded = new String(buffer).intern();
              int remaining = limit;
              switch (currentMode) {
                case 0:
                  table[count++] = decoded;
                  // Adding chunkLength to offset lands on the next length char. When that offset
                  // is past the end, the current source is used up.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  // Both static arrays are published together here, so decodeString sees a filled
                  // table and a cache whose entries are all null.
                  strings = table;
                  decodedCache = new String[8];
                  break decode;
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue decode;
                  }
                  // This switches to the second packed source. Its first chunk length comes from
                  // the constant below, and the lines after the switch set salt 43 and mode 0
                  // before the inner loop starts again.
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u001a';
                  offset = -1;
                  break;
              }
              salt = 43;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int saltValue = currentSalt;
          char[] target = buffer;
          int index = position;
          while (true) {
            char[] out = target;
            int at = index;
            int mix = saltValue;
            char ch = target[index];
            int xor;
            // The mask cycles with period 7 over each chunk's positions and is combined with the
            // salt, so a char becomes ch ^ (salt ^ mask[position % 7]). For example, position 8
            // uses the same mask as position 1, and position 14 the same as position 0.
            switch (position % 7) {
              case 0:
                xor = 98;
                break;
              case 1:
                xor = 24;
                break;
              case 2:
                xor = 106;
                break;
              case 3:
                xor = 66;
                break;
              case 4:
                xor = 96;
                break;
              case 5:
                xor = 105;
                break;
              default:
                xor = 71;
                break;
            }
            // XOR is its own inverse, so running the same salt and mask sequence over the
            // transformed chars would give back the packed ones.
            out[at] = (char) (ch ^ (mix ^ xor));
            position++;
            // Both salts set in this initializer are nonzero. Each pass therefore transforms
            // exactly one char and returns to the bounds check, and the zero-salt lines below are
            // not reached with these values.
            if (currentSalt != 0) {
              pending = 1;
              break;
            }
            saltValue = currentSalt;
            target = buffer;
            index = currentSalt;
          }
        }
      }
    }
  }

  /**
   * Stores the arguments and obtains the owner in two reflective steps. It then walks an iterator
   * taken from a field of outer and registers each element under an id obtained from that element.
   * A null config is rejected before any field is set. When ControlFlags.current() returns a
   * non-null array, the do-while body runs at most once. Otherwise it repeats until hasNext
   * reports false, which returns from the constructor.
   */
  ParticipantRegistry(LicensedActivity outer, String name, @NotNull FileStore user, SegmentedItem config,
      @NlsContexts.DetailedDescription ActivityListener context, long key, String label) {
    super(outer, label);
    this.outer = outer;
    // Each derived key is the caller's key XORed with its own constant, so one incoming key gives
    // a different value at each reflective call site.
    long providerKey = key ^ 0x723f5c7b31fcL;
    // The derived key is split to fit a (short, char, int) parameter list: the top 16 bits via >>>
    // 48, the next 16 via << 16 >>> 48, and the low 32 via << 32 >>> 32. For example,
    // 0x0001_0002_0000_0003 splits into 1, 2 and 3.
    int providerHigh = (int) (providerKey >>> 48);
    int providerMid = (int) (providerKey << 16 >>> 48);
    int providerLow = (int) (providerKey << 32 >>> 32);
    long ownerKey = key ^ 0x4168dfaaa761L;
    long participantIdKey = key ^ 0x559fd432609L;
    // Read once per call. Throughout this class a non-null array sends branches down alternative
    // paths, so it has to be read before the first branch that tests it.
    String[] flags = ControlFlags.current();
    // Checked before the try block and before any assignment. throwError(0) takes its default
    // case, formats a three-argument message and throws IllegalArgumentException.
    if (config == null) {
      throwError(0);
    }
    try {
      this.name = name;
      this.user = user;
      this.config = config;
      this.context = context;
      // The provider comes from a method on outer that takes the three parts of providerKey. The
      // owner then comes from a method on that provider that takes ownerKey whole.
      Object[] providerArgs = ReflectionHelper.args((short) providerHigh, (char) providerMid, providerLow);
      Method providerCall = ReflectionHelper.method(-6973430965765799131L, key);
      Object provider;
      // Each reflective invoke unwraps InvocationTargetException, so the outer catch hands rethrow
      // the callee's own exception rather than the reflection wrapper.
      try {
        provider = providerCall.invoke(outer, providerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] ownerArgs = ReflectionHelper.args(ownerKey);
      Method ownerCall = ReflectionHelper.method(-6933732866215974884L, key);
      FileStore resolvedOwner;
      try {
        resolvedOwner = (FileStore) ownerCall.invoke(provider, ownerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.owner = resolvedOwner;
      // The element source is read from a field of outer, not of this. outer must therefore be
      // non-null and already hold that source when the registry is built.
      Object sessionSource = ReflectionHelper.field(-6930726820601433889L, key).get(outer);
      Object[] iteratorArgs = ReflectionHelper.noArgs();
      Method iteratorCall = ReflectionHelper.method(-6921964439881009795L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorCall.invoke(sessionSource, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Because this is a do-while, the body runs at least once, and the loop repeats only while
      // the flags array is null.
      do {
        Object[] hasNextArgs = ReflectionHelper.noArgs();
        Method hasNextCall = ReflectionHelper.method(-6920135837248635837L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextCall.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Running out of elements returns from the constructor. With null flags this is the normal
        // exit.
        if (!hasNext) {
          return;
        }
        Object[] nextArgs = ReflectionHelper.noArgs();
        Method nextCall = ReflectionHelper.method(-6919986051891964528L, key);
        Object next;
        try {
          next = nextCall.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Each element is cast to RemoteParticipant, so an element of another type fails here with
        // ClassCastException, which leaves the constructor through rethrow.
        RemoteParticipant participant = (RemoteParticipant) next;
        // The receiving object is read from a field of this on every pass, and each element is
        // stored by a two-argument call with (id, participant). If two elements share an id, that
        // call decides which one is kept; this loop does not check.
        Object participantMap = ReflectionHelper.field(-6980549576446330127L, key).get(this);
        Object[] idArgs = ReflectionHelper.args(participantIdKey);
        Method idCall = ReflectionHelper.method(-6927574985236275363L, key);
        Object participantId;
        try {
          participantId = idCall.invoke(participant, idArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] putArgs = ReflectionHelper.args(participantId, participant);
        Method putCall = ReflectionHelper.method(-6921797811810904074L, key);
        try {
          putCall.invoke(participantMap, putArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } while (flags == null);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the FileStore held in a field of this when the flags array is non-null or the field is
   * non-null. Only a null field together with null flags falls through to a reflective call on
   * this with lookupKey, whose result is returned as it is.
   */
  @Override
  public FileStore currentUser(long key) {
    try {
      long lookupKey = key ^ 0x300fef963598L;
      String[] flags = ControlFlags.current();
      FileStore cached = (FileStore) ReflectionHelper.field(466068538344392003L, key)
          .get(this);
      String[] flagsCopy = flags;
      FileStore result;
      try {
        result = cached;
        if (flagsCopy != null) {
          return result;
        }
        // With null flags, a null field is the only case that reaches the lookup. Nothing here
        // writes the lookup's result back, so repeated calls repeat the lookup while the field
        // stays null.
        if (result != null) {
          return cached;
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      Object[] args = ReflectionHelper.args(lookupKey);
      Method lookup = ReflectionHelper.method(465126932003085699L, key);
      try {
        result = (FileStore) lookup.invoke(this, args);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads the config field by id. For a key of zero or more, a null value triggers a static call
   * with argument 1, the index that throwError maps to IllegalStateException. If that call returns
   * normally, the value is still returned, null included. A negative key skips the check.
   */
  @Override
  @NotNull
  public SegmentedItem getConfig(long key) {
    try {
      try {
        SegmentedItem value = (SegmentedItem) ReflectionHelper.field(-8703579724146208439L, key).get(this);
        if (key >= 0L && value == null) {
          Object[] args = ReflectionHelper.args(1);
          Method report = ReflectionHelper.method(-8703905105287726392L, key);
          try {
            report.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the value read from the field by id. Nothing is computed or checked, so a null field
   * comes back as null.
   */
  @Override
  public FileStore getOwner(long key) {
    try {
      return (FileStore) ReflectionHelper.field(3740316108606791324L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Takes a view from a map-like field with a no-argument call and passes it to a static
   * one-argument method. The caller receives whatever that static call builds from the view, cast
   * to Collection.
   */
  @Override
  public Collection getParticipants(long key) {
    try {
      Object participantMap = ReflectionHelper.field(4192427800504639487L, key).get(this);
      Object[] valuesArgs = ReflectionHelper.noArgs();
      Method valuesCall = ReflectionHelper.method(4188939926979337731L, key);
      Object values;
      try {
        values = valuesCall.invoke(participantMap, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] copyArgs = ReflectionHelper.args(values);
      Method copyCall = ReflectionHelper.method(4239132554457773300L, key);
      try {
        return (Collection) copyCall.invoke(null, copyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Resolves the target in one of three ways. If it equals currentUser, a method on a local-state
   * field answers directly. Otherwise the target is looked up in a map-like field, and a hit
   * produces a new SessionInfo built from the participant's handler and a flag read from its
   * state. An unknown target yields null. With non-null flags, the target itself is cast to
   * RemoteParticipant and used as the participant.
   */
  @Override
  public SessionInfo createSession(short keyHigh, char keyMid, FileStore target, int keyLow) {
    try {
      // (long) keyHigh << 48 keeps the short's 16 bits at the top. keyMid << 48 >>> 16 places the
      // char in bits 32 to 47. keyLow << 32 >>> 32 zero-extends the int. For example, keyHigh 1,
      // keyMid 2 and keyLow -1 give 0x0001_0002_FFFF_FFFF. The sign of the result follows
      // keyHigh's sign bit.
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long currentKey = key ^ 0x78752133f37bL;
      long localKey = key ^ 0x16806da96e45L;
      int localHigh = (int) (localKey >>> 48);
      int localMid = (int) (localKey << 16 >>> 48);
      int localLow = (int) (localKey << 32 >>> 32);
      long handlerKey = key ^ 0x2311f930110bL;
      long stateKey = key ^ 0x773baa0adc6eL;
      long flagKey = key ^ 0x39a0d0a9594fL;
      int flagHigh = (int) (flagKey >>> 48);
      int flagMid = (int) (flagKey << 16 >>> 48);
      int flagLow = (int) (flagKey << 32 >>> 32);
      long infoKey = key ^ 0x4c2f6be79589L;
      String[] flags = ControlFlags.current();
      Object found;
      resolved: {
        remote: {
          IllegalArgumentException e;
          try {
            found = target;
            if (flags != null) {
              break resolved;
            }
            Object[] args = ReflectionHelper.args(currentKey);
            Method lookup = ReflectionHelper.method(-4569115126230738080L, key);
            FileStore currentUser;
            try {
              currentUser = (FileStore) lookup.invoke(this, args);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            // found.equals(currentUser) throws NullPointerException for a null target, before any
            // table lookup happens.
            if (!found.equals(currentUser)) {
              break remote;
            }
          } catch (IllegalArgumentException e1) {
            try {
              throw unwrap(e1);
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw unwrap(e);
            }
          }
          try {
            // The target is the current user, so the SessionInfo comes straight from a method on
            // the local-state field called with the split localKey, and the participant table is
            // not consulted.
            Object localState = ReflectionHelper.field(-4568348277301842556L, key).get(this);
            Object[] args = ReflectionHelper.args((short) localHigh, (char) localMid, localLow);
            Method lookup = ReflectionHelper.method(-4575655276023096164L, key);
            try {
              return (SessionInfo) lookup.invoke(localState, args);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw unwrap(e);
        }
        // Any other target is looked up in a map-like field, with the target as the only argument.
        Object participantMap = ReflectionHelper.field(-4568480046528076472L, key).get(this);
        Object[] args = ReflectionHelper.args(target);
        Method lookup = ReflectionHelper.method(-4593576725778298580L, key);
        try {
          found = lookup.invoke(participantMap, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      RemoteParticipant participant = (RemoteParticipant) found;
      try {
        // A null lookup result returns null instead of a SessionInfo, so callers have to handle an
        // unknown target.
        if (participant != null) {
          Object[] args = ReflectionHelper.args(handlerKey);
          Method lookup = ReflectionHelper.method(-4575454878401626672L, key);
          ChannelHandler handler;
          try {
            handler = (ChannelHandler) lookup.invoke(participant, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] stateArgs = ReflectionHelper.args(stateKey);
          Method stateLookup = ReflectionHelper.method(-4569076414712660067L, key);
          Object state;
          try {
            state = stateLookup.invoke(participant, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] flagArgs = ReflectionHelper.args((short) flagHigh, (char) flagMid, flagLow);
          Method flagLookup = ReflectionHelper.method(-4568660643401939524L, key);
          boolean flag;
          try {
            flag = (Boolean) flagLookup.invoke(state, flagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The fourth constructor argument is fixed to true. The fifth is the boolean read from
          // the participant's state object, and the handler is the one the participant returned.
          return new SessionInfo(infoKey, target, handler, true, flag);
        }
        return null;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Looks the target up in a map-like field and, when an entry exists, returns the boolean from a
   * check method called on it with checkKey. With null flags and a key of zero or more, a missing
   * entry returns false without calling the check.
   */
  @Override
  public boolean hasParticipant(long key, FileStore target) {
    try {
      long checkKey = key ^ 0x144048baf122L;
      String[] flags = ControlFlags.current();
      Object participantMap = ReflectionHelper.field(3296975925464860688L, key).get(this);
      Object[] args = ReflectionHelper.args(target);
      Method lookup = ReflectionHelper.method(3249382275424019572L, key);
      Object value;
      try {
        value = lookup.invoke(participantMap, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RemoteParticipant participant = (RemoteParticipant) value;
      String[] flagsCopy = flags;
      RemoteParticipant receiver;
      Object[] callArgs;
      boolean result;
      IllegalArgumentException e;
      prepared: {
        try {
          receiver = participant;
          callArgs = flagsCopy;
          // For a negative key, the check is called on whatever the lookup returned, with the
          // flags array as its argument list in place of checkKey.
          if (key < 0L) {
            break prepared;
          }
          if (callArgs == null) {
            if (receiver == null) {
              result = false;
              return result;
            }
            receiver = participant;
          }
        } catch (IllegalArgumentException e1) {
          throw unwrap(e1);
        }
        try {
          callArgs = ReflectionHelper.args(checkKey);
        } catch (IllegalArgumentException e1) {
          e = e1;
          throw unwrap(e);
        }
      }
      try {
        Method check = ReflectionHelper.method(3301135340053707947L, key);
        RemoteParticipant checkedParticipant = receiver;
        Object[] checkArgs = callArgs;
        try {
          result = (Boolean) check.invoke(checkedParticipant, checkArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        // With null flags, the check's answer is turned into a plain true or false before
        // returning. With non-null flags it is returned as read.
        if (flagsCopy != null) {
          return result;
        }
        if (!result) {
          result = false;
          return result;
        }
        return true;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw unwrap(e);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Resolves a Participant the same three ways createSession does: the target cast when flags are
   * non-null, a local-state field when the target equals currentUser, otherwise a lookup by
   * target. It then asks that participant for its sessions. With a positive key and null flags, a
   * missing participant yields the result of a no-argument static call cast to List instead of an
   * error.
   */
  @Override
  @NotNull
  public Collection getSessionsOf(FileStore target, long key) {
    try {
      long currentKey = key ^ 0x37ce9bc40886L;
      long sessionsKey = key ^ 0x429964e9f619L;
      String[] flags = ControlFlags.current();
      Participant participant;
      resolved: {
        Object found;
        lookedUp: {
          remote: {
            IllegalArgumentException e;
            try {
              found = target;
              if (flags != null) {
                break lookedUp;
              }
              Object[] args = ReflectionHelper.args(currentKey);
              Method lookup = ReflectionHelper.method(4281359445919850653L, key);
              FileStore currentUser;
              try {
                currentUser = (FileStore) lookup.invoke(this, args);
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
              if (!found.equals(currentUser)) {
                break remote;
              }
            } catch (IllegalArgumentException e1) {
              try {
                throw unwrap(e1);
              } catch (IllegalArgumentException e2) {
                e = e2;
                throw unwrap(e);
              }
            }
            try {
              Object localState = ReflectionHelper.field(4279748721816639097L, key).get(this);
              // For the current user, the Participant is a field of the local-state object, not a
              // table entry.
              participant = (Participant) ReflectionHelper.field(4291720395879738452L, key).get(localState);
              break resolved;
            } catch (IllegalArgumentException e1) {
              e = e1;
            }
            throw unwrap(e);
          }
          Object participantMap = ReflectionHelper.field(4279598466445614773L, key).get(this);
          Object[] args = ReflectionHelper.args(target);
          Method lookup = ReflectionHelper.method(4304625363080475345L, key);
          try {
            found = lookup.invoke(participantMap, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        participant = (Participant) found;
      }
      Participant resolvedParticipant = participant;
      Collection sessions;
      collected: {
        Participant receiver;
        Object[] callArgs;
        prepared: {
          present: {
            try {
              receiver = resolvedParticipant;
              callArgs = flags;
              // A key of zero or less skips the null screen and the sessionsKey argument. The
              // sessions method is invoked on whatever participant was resolved, with the flags
              // array as its arguments.
              if (key <= 0L) {
                break prepared;
              }
              if (callArgs != null) {
                break present;
              }
              if (receiver != null) {
                receiver = resolvedParticipant;
                break present;
              }
            } catch (IllegalArgumentException e) {
              throw unwrap(e);
            }
            // Only reached with a positive key, null flags and no participant.
            Object[] emptyArgs = ReflectionHelper.noArgs();
            Method emptyList = ReflectionHelper.method(4293298762639826589L, key);
            try {
              sessions = (List) emptyList.invoke(null, emptyArgs);
              break collected;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          callArgs = ReflectionHelper.args(sessionsKey);
        }
        Method sessionsLookup = ReflectionHelper.method(4283853105031787792L, key);
        Participant sessionOwner = receiver;
        Object[] sessionArgs = callArgs;
        try {
          sessions = (Collection) sessionsLookup.invoke(sessionOwner, sessionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        // Key 0 falls under both this check and the key <= 0 branch above. A zero key therefore
        // calls the sessions method with the flags as arguments and still reports a null result
        // through a static call with argument 2.
        if (key >= 0L && sessions == null) {
          Object[] args = ReflectionHelper.args(2);
          Method report = ReflectionHelper.method(4281376010424485527L, key);
          try {
            report.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return sessions;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Resolves the participant for the target and decides whether it may join. It then performs
   * either a connect or a join through the local-state field and, on success, runs record, attach,
   * notify and reset in that order. It ends by asking a method on this for the target's
   * SessionInfo using the split infoKey. The notes below follow the path with a positive key and
   * null flags; other key signs or non-null flags jump through the labels to shorter branches.
   */
  @Override
  public SessionInfo joinSession(FileStore target, long key, ChannelHandler handler) {
    try {
      long currentKey = key ^ 0x4eb390eeec0bL;
      long activeKey = key ^ 0x11c90a35a2b2L;
      long acceptKey = key ^ 0x47d0beaa0ce5L;
      long validKey = key ^ 0x5aea4945ec57L;
      int validHigh = (int) (validKey >>> 48);
      int validMid = (int) (validKey << 16 >>> 48);
      int validLow = (int) (validKey << 32 >>> 32);
      long resetKey = key ^ 0x95531e046adL;
      long connectKey = key ^ 0x376a21ea1febL;
      long stateKey = key ^ 0x6fde58430232L;
      long joinKey = key ^ 0x25243a6174e1L;
      int joinHigh = (int) (joinKey >>> 48);
      int joinMid = (int) (joinKey << 16 >>> 48);
      int joinLow = (int) (joinKey << 32 >>> 32);
      long successKey = key ^ 0x1aa456d0d06bL;
      long idKey = key ^ 0x15ab76c3a75aL;
      long recordKey = key ^ 0x4ebb3b166ca6L;
      long attachKey = key ^ 0x60a12e673f7L;
      long notifyKey = key ^ 0x2173ca749902L;
      long infoKey = key ^ 0x36c6b1dd1f70L;
      int infoHigh = (int) (infoKey >>> 48);
      int infoMid = (int) (infoKey << 16 >>> 48);
      int infoLow = (int) (infoKey << 32 >>> 32);
      String[] flags = ControlFlags.current();
      Object[] args = ReflectionHelper.args(currentKey);
      Method lookup = ReflectionHelper.method(-2312870234803272688L, key);
      FileStore currentUser;
      try {
        currentUser = (FileStore) lookup.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // target.equals throws NullPointerException for a null target. isCurrent chooses where the
      // participant comes from, and later decides both whether acceptance is checked and whether
      // the join is recorded.
      boolean isCurrent = target.equals(currentUser);
      String[] flagsCopy = flags;
      Participant participant;
      participantResolved: {
        try {
          if (isCurrent) {
            // The current user's participant is read from a field of the local-state object, not
            // from the lookup table.
            Object localState = ReflectionHelper.field(-2312103952273181964L, key).get(this);
            participant = (Participant) ReflectionHelper.field(-2377274383386343207L, key).get(localState);
            break participantResolved;
          }
        } catch (IllegalArgumentException e) {
          throw unwrap(e);
        }
        Object participantMap = ReflectionHelper.field(-2312236271794718152L, key).get(this);
        Object[] mapArgs = ReflectionHelper.args(target);
        Method mapLookup = ReflectionHelper.method(-2364283663066687908L, key);
        Object value;
        try {
          value = mapLookup.invoke(participantMap, mapArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        participant = (Participant) value;
      }
      Participant resolved = participant;
      ParticipantRegistry receiver;
      Object[] infoArgs;
      argsReady: {
        argsNeeded: {
          done: {
            boolean matches;
            connect: {
              IllegalArgumentException e;
              IllegalArgumentException e1;
              acceptBranchFailed: {
                IllegalArgumentException e2;
                acceptCheckFailed: {
                  IllegalArgumentException e3;
                  currentBranchFailed: {
                    IllegalArgumentException e4;
                    currentCheckFailed: {
                      IllegalArgumentException e5;
                      activeCheckFailed: {
                        IllegalArgumentException e6;
                        selectFailed: {
                          IllegalArgumentException e7;
                          typeCheckFailed: {
                            try {
                              // A positive key with no participant skips joining entirely and goes
                              // straight to the final SessionInfo call.
                              if (key > 0L && resolved == null) {
                                break done;
                              }
                              // A LocalHandler takes the validation branch below. For any other
                              // handler, matches is replaced by whether the participant is a
                              // RemoteParticipant, and that later picks connect over join.
                              matches = handler instanceof LocalHandler;
                              // Taken together these tests mean key <= 0. Any non-positive key, or
                              // non-null flags, goes straight to connect-or-join with matches
                              // still holding the LocalHandler test.
                              if (key < 0L || flagsCopy != null || key <= 0L) {
                                break connect;
                              }
                            } catch (IllegalArgumentException e8) {
                              try {
                                throw unwrap(e8);
                              } catch (IllegalArgumentException e9) {
                                e7 = e9;
                                break typeCheckFailed;
                              }
                            }
                            IllegalArgumentException e8;
                            notLocal: {
                              try {
                                try {
                                  if (!matches) {
                                    break notLocal;
                                  }
                                } catch (IllegalArgumentException e9) {
                                  e7 = e9;
                                  break typeCheckFailed;
                                }
                                receiver = this;
                                if (flagsCopy != null) {
                                  break argsNeeded;
                                }
                              } catch (IllegalArgumentException e9) {
                                e6 = e9;
                                break selectFailed;
                              }
                              boolean allowed;
                              validated: {
                                try {
                                  try {
                                    // First gate of the local-handler branch: an activity check on
                                    // the local state. A false answer skips to the final
                                    // SessionInfo call without connecting.
                                    Object localState = ReflectionHelper.field(-2312103952273181964L, key)
                                        .get(receiver);
                                    Object[] activeArgs = ReflectionHelper.args(activeKey);
                                    Method activeCall = ReflectionHelper.method(-2376815072594160164L, key);
                                    boolean active;
                                    try {
                                      active = (Boolean) activeCall.invoke(localState, activeArgs);
                                    } catch (InvocationTargetException e9) {
                                      throw e9.getTargetException();
                                    }
                                    if (!active) {
                                      break done;
                                    }
                                  } catch (IllegalArgumentException e9) {
                                    e5 = e9;
                                    break activeCheckFailed;
                                  }
                                  // Second gate: the current user passes automatically. Anyone
                                  // else must pass a static check called with (target, acceptKey).
                                  allowed = isCurrent;
                                  if (flagsCopy != null) {
                                    break validated;
                                  }
                                } catch (IllegalArgumentException e9) {
                                  e4 = e9;
                                  break currentCheckFailed;
                                }
                                accepted: {
                                  try {
                                    try {
                                      if (allowed) {
                                        break accepted;
                                      }
                                    } catch (IllegalArgumentException e9) {
                                      e3 = e9;
                                      break currentBranchFailed;
                                    }
                                    Object[] acceptArgs = ReflectionHelper.args(target, acceptKey);
                                    Method acceptCall = ReflectionHelper.method(-2377535497383317152L, key);
                                    try {
                                      allowed = (Boolean) acceptCall.invoke(null, acceptArgs);
                                    } catch (InvocationTargetException e9) {
                                      throw e9.getTargetException();
                                    }
                                    if (flagsCopy != null) {
                                      break validated;
                                    }
                                  } catch (IllegalArgumentException e9) {
                                    e2 = e9;
                                    break acceptCheckFailed;
                                  }
                                  try {
                                    try {
                                      if (!allowed) {
                                        break done;
                                      }
                                    } catch (IllegalArgumentException e9) {
                                      e = e9;
                                      break acceptBranchFailed;
                                    }
                                  } catch (IllegalArgumentException e9) {
                                    e1 = e9;
                                    throw unwrap(e1);
                                  }
                                }
                                try {
                                  receiver = this;
                                  infoArgs = flagsCopy;
                                  if (key <= 0L) {
                                    break argsReady;
                                  }
                                  if (infoArgs != null) {
                                    break argsNeeded;
                                  }
                                } catch (IllegalArgumentException e9) {
                                  e1 = e9;
                                  throw unwrap(e1);
                                }
                                // Third gate: a validity call on the local state receives the
                                // participant, the split validKey, and a Date built from
                                // ApplicationInfoImpl's build time in epoch milliseconds.
                                Object localState = ReflectionHelper.field(-2312103952273181964L, key).get(receiver);
                                Object[] validArgs = ReflectionHelper.args(resolved,
                                    (short) validHigh, (char) validMid, validLow,
                                    new Date(ApplicationInfoImpl.getShadowInstance()
                                        .getBuildTime().toInstant().toEpochMilli()));
                                Method validCall = ReflectionHelper.method(-2306616745073087569L, key);
                                try {
                                  allowed = (Boolean) validCall.invoke(localState, validArgs);
                                } catch (InvocationTargetException e9) {
                                  throw e9.getTargetException();
                                }
                              }
                              try {
                                // After all three gates pass, a reset call runs on the local
                                // state. With null flags the method then goes to the final
                                // SessionInfo call, so on this path a local handler is validated
                                // and reset, but neither connect nor join is called.
                                if (!allowed) {
                                  break done;
                                }
                                Object localState = ReflectionHelper.field(-2312103952273181964L, key).get(this);
                                Object[] resetArgs = ReflectionHelper.args(resetKey);
                                Method resetCall = ReflectionHelper.method(-2312152437164855802L, key);
                                try {
                                  resetCall.invoke(localState, resetArgs);
                                } catch (InvocationTargetException e9) {
                                  throw e9.getTargetException();
                                }
                                if (flagsCopy == null) {
                                  break done;
                                }
                              } catch (IllegalArgumentException e9) {
                                try {
                                  throw unwrap(e9);
                                } catch (IllegalArgumentException e10) {
                                  e8 = e10;
                                  throw unwrap(e8);
                                }
                              }
                            }
                            try {
                              // Non-local handler: a RemoteParticipant takes the connect branch,
                              // and any other participant takes the join branch.
                              matches = resolved instanceof RemoteParticipant;
                              break connect;
                            } catch (IllegalArgumentException e9) {
                              e8 = e9;
                            }
                            throw unwrap(e8);
                          }
                          // Each of these handlers only rethrows the captured
                          // IllegalArgumentException. unwrap returns its argument, so the
                          // exception that leaves is the one caught first.
                          try {
                            throw unwrap(e7);
                          } catch (IllegalArgumentException e8) {
                            e6 = e8;
                          }
                        }
                        try {
                          throw unwrap(e6);
                        } catch (IllegalArgumentException e7) {
                          e5 = e7;
                        }
                      }
                      try {
                        throw unwrap(e5);
                      } catch (IllegalArgumentException e6) {
                        e4 = e6;
                      }
                    }
                    try {
                      throw unwrap(e4);
                    } catch (IllegalArgumentException e5) {
                      e3 = e5;
                    }
                  }
                  try {
                    throw unwrap(e3);
                  } catch (IllegalArgumentException e4) {
                    e2 = e4;
                  }
                }
                try {
                  throw unwrap(e2);
                } catch (IllegalArgumentException e3) {
                  e = e3;
                }
              }
              try {
                throw unwrap(e);
              } catch (IllegalArgumentException e2) {
                e1 = e2;
              }
              throw unwrap(e1);
            }
            JoinResult result;
            joined: {
              try {
                // Connect branch: the local state receives the participant as RemoteParticipant,
                // the handler, a null third argument and connectKey.
                if (matches) {
                  Object localState = ReflectionHelper.field(-2312103952273181964L, key).get(this);
                  Object[] connectArgs = ReflectionHelper.args((RemoteParticipant) resolved, handler, null, connectKey);
                  Method connectCall = ReflectionHelper.method(-2313151680899942825L, key);
                  try {
                    result = (JoinResult) connectCall.invoke(localState, connectArgs);
                    break joined;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
              } catch (IllegalArgumentException e) {
                throw unwrap(e);
              }
              // Join branch: the participant's state object is fetched first. It is then passed,
              // with the handler, between the split joinKey parts to a join method on the local
              // state.
              Object localState = ReflectionHelper.field(-2312103952273181964L, key).get(this);
              Object[] stateArgs = ReflectionHelper.args(stateKey);
              Method stateCall = ReflectionHelper.method(-2311372496484748070L, key);
              Object state;
              try {
                state = stateCall.invoke(resolved, stateArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] joinArgs = ReflectionHelper.args((short) joinHigh, (char) joinMid, state, handler, joinLow);
              Method joinCall = ReflectionHelper.method(-2306243400964137971L, key);
              try {
                result = (JoinResult) joinCall.invoke(localState, joinArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            JoinResult joinResult = result;
            // Both branches produce a JoinResult. Only a success answer from it runs the follow-up
            // steps; a failed join still ends with the final SessionInfo call.
            Object[] successArgs = ReflectionHelper.args(successKey);
            Method successCall = ReflectionHelper.method(-2377151607281149027L, key);
            boolean succeeded;
            try {
              succeeded = (Boolean) successCall.invoke(joinResult, successArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (succeeded) {
              Object[] nodeArgs = ReflectionHelper.noArgs();
              Method nodeCall = ReflectionHelper.method(-2377830026884032635L, key);
              Node node;
              try {
                // The handler's Node is fetched before the follow-up steps and is used only by the
                // record step.
                node = (Node) nodeCall.invoke(handler, nodeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The nested labels fix the order. Breaking beforeAttach runs attach, notify and
              // reset; breaking beforeNotify runs notify and reset; breaking beforeReset runs
              // reset only. A non-positive key skips all three and goes to the final call.
              beforeReset: {
                beforeNotify: {
                  beforeAttach: {
                    IllegalArgumentException e;
                    IllegalArgumentException e1;
                    recordFailed: {
                      IllegalArgumentException e2;
                      preconditionFailed: {
                        try {
                          if (key <= 0L) {
                            break done;
                          }
                          if (flagsCopy != null) {
                            break beforeReset;
                          }
                          // A target other than the current user goes to attach without a record
                          // being written.
                          if (!isCurrent) {
                            break beforeAttach;
                          }
                        } catch (IllegalArgumentException e3) {
                          try {
                            throw unwrap(e3);
                          } catch (IllegalArgumentException e4) {
                            e2 = e4;
                            break preconditionFailed;
                          }
                        }
                        try {
                          try {
                            if (key < 0L) {
                              break beforeNotify;
                            }
                            // For the current user, a record is written only when the JoinResult
                            // is the same instance as the one in a static field (compared with !=,
                            // not equals) and the Node is non-null. Otherwise the record is
                            // skipped and attach follows.
                            if (joinResult != (JoinResult) ReflectionHelper.field(-2307902064450488139L, key)
                                .get(null)) {
                              break beforeAttach;
                            }
                          } catch (IllegalArgumentException e3) {
                            e2 = e3;
                            break preconditionFailed;
                          }
                          if (key < 0L) {
                            break beforeNotify;
                          }
                          if (node == null) {
                            break beforeAttach;
                          }
                        } catch (IllegalArgumentException e3) {
                          e = e3;
                          break recordFailed;
                        }
                        try {
                          Object localState = ReflectionHelper.field(-2312103952273181964L, key).get(this);
                          // The record goes to a registry-like field of the local state, with the
                          // target's id, the Node, recordKey and the current time.
                          Object registry = ReflectionHelper.field(-2371571139147612015L, key).get(localState);
                          Object[] idArgs = ReflectionHelper.args(idKey);
                          Method idCall = ReflectionHelper.method(-2369064860057618097L, key);
                          Object id;
                          try {
                            id = idCall.invoke(target, idArgs);
                          } catch (InvocationTargetException e3) {
                            throw e3.getTargetException();
                          }
                          Object[] recordArgs = ReflectionHelper.args(id, node, recordKey, new Date());
                          Method recordCall = ReflectionHelper.method(-2375216483432999638L, key);
                          try {
                            recordCall.invoke(registry, recordArgs);
                            break beforeAttach;
                          } catch (InvocationTargetException e3) {
                            throw e3.getTargetException();
                          }
                        } catch (IllegalArgumentException e3) {
                          e1 = e3;
                          throw unwrap(e1);
                        }
                      }
                      try {
                        throw unwrap(e2);
                      } catch (IllegalArgumentException e3) {
                        e = e3;
                      }
                    }
                    try {
                      throw unwrap(e);
                    } catch (IllegalArgumentException e2) {
                      e1 = e2;
                    }
                    throw unwrap(e1);
                  }
                  // Attach is called on the participant with the handler and true. Notify then
                  // runs on the local state with true and a null second argument.
                  Object[] attachArgs = ReflectionHelper.args(handler, true, attachKey);
                  Method attachCall = ReflectionHelper.method(-2306146675832654212L, key);
                  try {
                    attachCall.invoke(resolved, attachArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                Object localState = ReflectionHelper.field(-2312103952273181964L, key).get(this);
                Object[] notifyArgs = ReflectionHelper.args(true, null, notifyKey);
                Method notifyCall = ReflectionHelper.method(-2371220413992128879L, key);
                try {
                  notifyCall.invoke(localState, notifyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              // Reset on the local state is the last follow-up step. It is the same reset call
              // used at the end of the local-handler branch.
              Object localState = ReflectionHelper.field(-2312103952273181964L, key).get(this);
              Object[] resetArgs = ReflectionHelper.args(resetKey);
              Method resetCall = ReflectionHelper.method(-2312152437164855802L, key);
              try {
                resetCall.invoke(localState, resetArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          // Leaving the done block lands here. The final call's arguments place the target between
          // the split infoKey parts. The key <= 0 exit in the local-handler branch reaches the
          // final call with the flags array as arguments instead.
          receiver = this;
        }
        infoArgs = ReflectionHelper.args((short) infoHigh, (char) infoMid, target, infoLow);
      }
      // The returned SessionInfo comes from this final reflective call on the registry, not from
      // the JoinResult.
      Method infoCall = ReflectionHelper.method(-2313084742975719018L, key);
      ParticipantRegistry infoReceiver = receiver;
      Object[] finalArgs = infoArgs;
      try {
        return (SessionInfo) infoCall.invoke(infoReceiver, finalArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Finds a name in three steps. For the current user, it reads a String field of this. For anyone
   * else, it gets a profile object from the participant in the lookup table and then a name from
   * that profile. If that yields null, it calls a fallback method on the target itself with the
   * split fallbackKey. With a key of zero or more and null flags, a target with no participant
   * goes straight to the fallback.
   */
  @Override
  public String getDisplayName(FileStore target, long key) {
    try {
      long currentKey = key ^ 0x4627c8ff1a07L;
      long profileKey = key ^ 0x496943c63512L;
      long nameKey = key ^ 0xd5634536597L;
      long fallbackKey = key ^ 0x31c806202d12L;
      int fallbackHigh = (int) (fallbackKey >>> 48);
      int fallbackMid = (int) (fallbackKey << 16 >>> 48);
      int fallbackLow = (int) (fallbackKey << 32 >>> 32);
      String[] flags = ControlFlags.current();
      String displayName = null;
      String[] flagsCopy = flags;
      resolved: {
        Object found;
        lookedUp: {
          remote: {
            try {
              found = target;
              if (flagsCopy != null) {
                break lookedUp;
              }
              Object[] args = ReflectionHelper.args(currentKey);
              Method lookup = ReflectionHelper.method(3020508330808046108L, key);
              FileStore currentUser;
              try {
                currentUser = (FileStore) lookup.invoke(this, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!found.equals(currentUser)) {
                break remote;
              }
            } catch (IllegalArgumentException e) {
              throw unwrap(e);
            }
            // For the current user, the name comes from a field of this rather than from any
            // participant profile.
            displayName = (String) ReflectionHelper.field(3020468111422178720L, key).get(this);
            break resolved;
          }
          Object participantMap = ReflectionHelper.field(3018891456077564980L, key).get(this);
          Object[] args = ReflectionHelper.args(target);
          Method lookup = ReflectionHelper.method(2971364326490202192L, key);
          try {
            found = lookup.invoke(participantMap, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        RemoteParticipant participant = (RemoteParticipant) found;
        RemoteParticipant receiver;
        Object[] profileArgs;
        prepared: {
          try {
            receiver = participant;
            profileArgs = flagsCopy;
            // A negative key calls the profile method with the flags array as arguments and
            // without a null check on the participant.
            if (key < 0L) {
              break prepared;
            }
            if (profileArgs == null) {
              if (receiver == null) {
                break resolved;
              }
              receiver = participant;
            }
          } catch (IllegalArgumentException e) {
            throw unwrap(e);
          }
          // On the other paths the profile call gets profileKey, and the name call on the returned
          // profile follows with nameKey.
          profileArgs = ReflectionHelper.args(profileKey);
        }
        Method profileCall = ReflectionHelper.method(3020612873696270049L, key);
        RemoteParticipant profileOwner = receiver;
        Object[] callArgs = profileArgs;
        Object profile;
        try {
          profile = profileCall.invoke(profileOwner, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] nameArgs = ReflectionHelper.args(nameKey);
        Method nameCall = ReflectionHelper.method(3020436457508676810L, key);
        try {
          displayName = (String) nameCall.invoke(profile, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String result;
      try {
        result = displayName;
        // With non-null flags, the value found so far is returned even when it is null. Otherwise
        // null falls through to the fallback.
        if (flagsCopy != null) {
          return result;
        }
        if (result != null) {
          return displayName;
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      // The fallback asks the target FileStore itself, so a target that is not in the table can
      // still yield a name.
      Object[] fallbackArgs = ReflectionHelper.args((short) fallbackHigh, (char) fallbackMid, fallbackLow);
      Method fallbackCall = ReflectionHelper.method(2961342910007426755L, key);
      try {
        result = (String) fallbackCall.invoke(target, fallbackArgs);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Fetches a collection of ChannelHandlers through a method on this called with (target,
   * sessionsKey) and makes two passes over it. The first pass calls a prepare method on each
   * handler and ignores anything it throws. The second pass, on a fresh iterator, calls refresh on
   * each handler, reads its Node and checks it with validKey. An invalid Node triggers a call on
   * this with (target, reconnectKey, handler). A release call on a field of this follows the loop
   * and also runs before any exception is rethrown.
   */
  @Override
  public void refreshSessions(long key, FileStore target) {
    try {
      long sessionsKey = key ^ 0x72a1ae598c81L;
      long prepareKey = key ^ 0xe4a058be885L;
      long refreshKey = key ^ 0x2ff4b1c50a14L;
      long validKey = key ^ 0x43c6cef28722L;
      long reconnectKey = key ^ 0xbdca573680cL;
      long releaseKey = key ^ 0x28994932ea1L;
      String[] flags = ControlFlags.current();
      processed: {
        try {
          Object[] sessionsArgs = ReflectionHelper.args(target, sessionsKey);
          Method sessionsCall = ReflectionHelper.method(-5196015393772163601L, key);
          Collection sessions;
          try {
            sessions = (Collection) sessionsCall.invoke(this, sessionsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Collection sessionList = sessions;
          Object[] iteratorArgs = ReflectionHelper.noArgs();
          Method iteratorCall = ReflectionHelper.method(-5246039545673643737L, key);
          Object iterator;
          try {
            iterator = (Iterator) iteratorCall.invoke(sessionList, iteratorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // First pass: each hasNext/next pair feeds one handler to the inner loop. Once hasNext
          // is false, exhausted becomes 1 and the inner loop starts the second pass.
          while (true) {
            Object currentIterator = iterator;
            Object[] hasNextArgs = ReflectionHelper.noArgs();
            Method hasNextCall = ReflectionHelper.method(-5245597645084027770L, key);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextCall.invoke(currentIterator, hasNextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object element = null;
            int exhausted;
            if (hasNext) {
              Object source = iterator;
              Object[] nextArgs = ReflectionHelper.noArgs();
              Method nextCall = ReflectionHelper.method(-5246098745880314539L, key);
              try {
                element = nextCall.invoke(source, nextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              exhausted = 0;
            } else {
              exhausted = 1;
            }
            while (true) {
              Object pending = null;
              int state;
              iterate: {
                if (exhausted == 0) {
                  ChannelHandler handler = (ChannelHandler) element;
                  prepareFailed: {
                    try {
                      Object[] prepareArgs = ReflectionHelper.args(prepareKey);
                      Method prepareCall = ReflectionHelper.method(-5195942896019968088L,
                          key);
                      try {
                        prepareCall.invoke(handler, prepareArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    } catch (Throwable e) {
                      break prepareFailed;
                    }
                    pending = flags;
                    if (key < 0L) {
                      state = 1;
                      break iterate;
                    }
                    if (pending != null) {
                      state = 0;
                      break iterate;
                    }
                  }
                  // With null flags and a key of zero or more, every handler ends here, returning
                  // to the outer loop for the next hasNext.
                  if (flags != null) {
                    exhausted = 1;
                    continue;
                  }
                  break;
                }
                // The second pass takes a new iterator from the same collection, so it starts
                // again from the collection's beginning.
                Object[] restartArgs = ReflectionHelper.noArgs();
                Method restartCall = ReflectionHelper.method(-5246039545673643737L, key);
                try {
                  element = (Iterator) restartCall.invoke(sessionList, restartArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (key <= 0L) {
                  exhausted = 0;
                  continue;
                }
                iterator = element;
                state = 0;
              }
              while (true) {
                InvocationTargetException e;
                // State 0 asks hasNext and stores the answer in pending. State 1 reads that answer
                // and, when it is true, processes one handler. Alternating between the two drives
                // the second pass.
                if (state != 0) {
                  boolean more;
                  try {
                    if (false) {
                      throw (InvocationTargetException) null;
                    }
                    more = (Boolean) pending;
                  } catch (InvocationTargetException e1) {
                    e = e1;
                    throw e.getTargetException();
                  }
                  if (more) {
                    Object source = iterator;
                    Object[] nextArgs = ReflectionHelper.noArgs();
                    Method nextCall = ReflectionHelper.method(-5246098745880314539L, key);
                    Object nextElement;
                    try {
                      nextElement = nextCall.invoke(source, nextArgs);
                    } catch (InvocationTargetException e1) {
                      throw e1.getTargetException();
                    }
                    ChannelHandler handler = (ChannelHandler) nextElement;
                    // The Node is read only after refresh on the handler has returned.
                    Object[] refreshArgs = ReflectionHelper.args(refreshKey);
                    Method refreshCall = ReflectionHelper.method(-5192002330690079027L, key);
                    try {
                      refreshCall.invoke(handler, refreshArgs);
                    } catch (InvocationTargetException e1) {
                      throw e1.getTargetException();
                    }
                    Object[] nodeArgs = ReflectionHelper.noArgs();
                    Method nodeCall = ReflectionHelper.method(-5256743184001482871L, key);
                    Node node;
                    try {
                      node = (Node) nodeCall.invoke(handler, nodeArgs);
                    } catch (InvocationTargetException e1) {
                      throw e1.getTargetException();
                    }
                    Throwable e1;
                    failed: {
                      nextSession: {
                        Throwable e2;
                        checkFailed: {
                          Node checkedNode;
                          Object[] validArgs;
                          argsLoaded: {
                            loadArgs: {
                              nodePresent: {
                                Throwable e3;
                                try {
                                  // Non-null flags return here, which skips the release call after
                                  // the loop.
                                  if (flags != null) {
                                    return;
                                  }
                                  try {
                                    checkedNode = node;
                                    validArgs = flags;
                                    // With a key of zero or more and null flags, a null Node moves
                                    // on to the next handler and a non-null Node goes to the
                                    // validity check.
                                    if (key >= 0L) {
                                      if (validArgs == null) {
                                        if (checkedNode != null) {
                                          break nodePresent;
                                        }
                                        break nextSession;
                                      }
                                      break loadArgs;
                                    }
                                    break argsLoaded;
                                  } catch (Throwable e4) {
                                    e3 = e4;
                                  }
                                } catch (Throwable e4) {
                                  try {
                                    throw unwrap(e4);
                                  } catch (Throwable e5) {
                                    e3 = e5;
                                  }
                                }
                                throw unwrap(e3);
                              }
                              checkedNode = node;
                            }
                            try {
                              validArgs = ReflectionHelper.args(validKey);
                            } catch (Throwable e3) {
                              e2 = e3;
                              break checkFailed;
                            }
                          }
                          try {
                            Method validCall = ReflectionHelper.method(-5258180046001588867L,
                                key);
                            Node validTarget = checkedNode;
                            Object[] validCallArgs = validArgs;
                            boolean valid;
                            try {
                              valid = (Boolean) validCall.invoke(validTarget, validCallArgs);
                            } catch (InvocationTargetException e3) {
                              throw e3.getTargetException();
                            }
                            // An invalid Node makes this registry call a method with (target,
                            // reconnectKey, handler). On the path with a key of zero or more and
                            // null flags, the plain break then leaves the second pass, so at most
                            // one reconnect happens per call and the remaining handlers go
                            // unchecked.
                            if (!valid) {
                              try {
                                Object[] reconnectArgs = ReflectionHelper.args(target, reconnectKey,
                                    handler);
                                Method reconnectCall = ReflectionHelper.method(-5195842425092301392L,
                                    key);
                                try {
                                  reconnectCall.invoke(this, reconnectArgs);
                                } catch (InvocationTargetException e3) {
                                  throw e3.getTargetException();
                                }
                                if (key >= 0L) {
                                  if (flags != null) {
                                    break nextSession;
                                  }
                                  break;
                                }
                                // A negative key returns straight after the reconnect call.
                                return;
                              } catch (Throwable e3) {
                                e1 = e3;
                                break failed;
                              }
                            }
                            break nextSession;
                          } catch (Throwable e3) {
                            e2 = e3;
                          }
                        }
                        try {
                          throw unwrap(e2);
                        } catch (Throwable e3) {
                          e1 = e3;
                          break failed;
                        }
                      }
                      try {
                        // After a valid Node or a null Node, state is reset to 0 so that hasNext
                        // is asked again.
                        if (flags != null) {
                          break;
                        }
                        state = 0;
                        continue;
                      } catch (Throwable e2) {
                        e1 = e2;
                      }
                    }
                    throw unwrap(e1);
                  }
                  break;
                }
                Object source = iterator;
                Object[] moreArgs = ReflectionHelper.noArgs();
                Method moreCall = ReflectionHelper.method(-5245597645084027770L, key);
                try {
                  pending = moreCall.invoke(source, moreArgs);
                  state = 1;
                  continue;
                } catch (InvocationTargetException e1) {
                  e = e1;
                }
                throw e.getTargetException();
              }
              break processed;
            }
          }
        } catch (Throwable e) {
          Object releaseTarget = ReflectionHelper.field(-5195524046044161288L, key).get(this);
          Object[] releaseArgs = ReflectionHelper.args(releaseKey);
          Method releaseCall = ReflectionHelper.method(-5195572565421111798L, key);
          try {
            releaseCall.invoke(releaseTarget, releaseArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          throw e;
        }
      }
      // Normal exit after the second pass ends, either by running out of handlers or by a
      // reconnect.
      Object releaseTarget = ReflectionHelper.field(-5195524046044161288L, key).get(this);
      Object[] releaseArgs = ReflectionHelper.args(releaseKey);
      Method releaseCall = ReflectionHelper.method(-5195572565421111798L, key);
      try {
        releaseCall.invoke(releaseTarget, releaseArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Submits validate(abort) to the application executor through a reflective call that passes a
   * Runnable lambda. With abort set, it first completes StartupUtil.isInitialStart with false when
   * that deferred exists and is still open. Non-null flags return at once, and nothing is
   * submitted.
   */
  @Override
  public void scheduleValidation(boolean abort, short keyHigh, char keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      String[] flags = ControlFlags.current();
      CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
      String[] flagsCopy = flags;
      submit: {
        IllegalArgumentException e;
        IllegalArgumentException e1;
        failed: {
          try {
            if (flagsCopy != null) {
              return;
            }
            if (!abort) {
              break submit;
            }
          } catch (IllegalArgumentException e2) {
            try {
              throw unwrap(e2);
            } catch (IllegalArgumentException e3) {
              e = e3;
              break failed;
            }
          }
          CompletableDeferred deferred;
          resolved: {
            try {
              try {
                deferred = isInitialStart;
                // A negative keyHigh, which also makes the rebuilt key negative, skips the null
                // check on the deferred and uses it as read.
                if (keyHigh < 0 || flagsCopy != null) {
                  break resolved;
                }
              } catch (IllegalArgumentException e2) {
                e = e2;
                break failed;
              }
              if (deferred == null) {
                break submit;
              }
            } catch (IllegalArgumentException e2) {
              e1 = e2;
              throw unwrap(e1);
            }
            deferred = isInitialStart;
          }
          IllegalArgumentException e2;
          try {
            // complete is attempted only while the deferred is still open, so a value set earlier
            // is kept.
            boolean completed = deferred.isCompleted();
            if (flagsCopy != null || completed) {
              break submit;
            }
          } catch (IllegalArgumentException e3) {
            try {
              throw unwrap(e3);
            } catch (IllegalArgumentException e4) {
              e2 = e4;
              throw unwrap(e2);
            }
          }
          try {
            isInitialStart.complete(false);
            break submit;
          } catch (IllegalArgumentException e3) {
            e2 = e3;
          }
          throw unwrap(e2);
        }
        try {
          throw unwrap(e);
        } catch (IllegalArgumentException e2) {
          e1 = e2;
        }
        throw unwrap(e1);
      }
      // The executor comes from AppExecutorUtil. Submission goes through the Method looked up by
      // id, with the Runnable as the only argument, and the call's return value is not kept.
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      // The lambda captures abort, so the background validate sees the same value that was passed
      // here.
      Object[] args = ReflectionHelper.args((Runnable) () -> validate(abort));
      Method submitCall = ReflectionHelper.method(1345205295731997521L, key);
      try {
        submitCall.invoke(appExecutorService, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Runs on the executor thread. It first refreshes a manager obtained from a
   * LicensedActivity-typed field; with abort set, it then calls reject and stops. Otherwise it
   * reads a SessionInfo and its Node through that field. A null Node, a Node the predicate
   * refuses, or a failed registry verification leads to reject. The other outcomes evaluate
   * candidates filtered by isLocalSession, call decline when that evaluation answers false, and
   * end with a release call that also runs if those steps throw.
   */
  private void validate(boolean abort) {
    try {
      // validate has no key parameter, so every derived key below comes from this constant.
      long key = 17304962916384L;
      long managerKey = key ^ 0x6e9996659d12L;
      long refreshKey = key ^ 0x7f39b4845c39L;
      long rejectKey = key ^ 0x3ee6a2762605L;
      int rejectHigh = (int) (rejectKey >>> 48);
      int rejectMid = (int) (rejectKey << 16 >>> 48);
      int rejectLow = (int) (rejectKey << 32 >>> 32);
      long infoKey = key ^ 0x33b803d04f6aL;
      int infoHigh = (int) (infoKey >>> 48);
      int infoMid = (int) (infoKey << 16 >>> 48);
      int infoLow = (int) (infoKey << 32 >>> 32);
      long nodeKey = key ^ 0xd8ea366b9a8L;
      int nodeHigh = (int) (nodeKey >>> 48);
      int nodeMid = (int) (nodeKey << 16 >>> 48);
      int nodeLow = (int) (nodeKey << 32 >>> 32);
      long checkKey = key ^ 0x5be4b425d171L;
      long ownerKey = key ^ 0xef8001d9f7L;
      long idKey = key ^ 0x655a9679905L;
      long verifyKey = key ^ 0x7cc6fc90d97cL;
      long candidatesKey = key ^ 0x328d15d0a75dL;
      long acceptKey = key ^ 0x6dbed88a48acL;
      int acceptHigh = (int) (acceptKey >>> 48);
      int acceptMid = (int) (acceptKey << 16 >>> 48);
      int acceptLow = (int) (acceptKey << 32 >>> 32);
      long declineKey = key ^ 0x2347a488ad0bL;
      long releaseKey = key ^ 0x5d80e99d0746L;
      String[] flags = ControlFlags.current();
      Object outerValue = ReflectionHelper.field(-2182325752947618645L, key).get(this);
      Object[] managerArgs = ReflectionHelper.args(managerKey);
      Method managerCall = ReflectionHelper.method(-2181243282263386064L, key);
      Object manager;
      try {
        manager = managerCall.invoke(outerValue, managerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] refreshArgs = ReflectionHelper.args(refreshKey);
      Method refreshCall = ReflectionHelper.method(-2181177844252193057L, key);
      String[] flagsCopy;
      try {
        // Refresh on the manager runs before the abort check, so an aborted validation still
        // refreshes first.
        refreshCall.invoke(manager, refreshArgs);
        flagsCopy = flags;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      proceed: {
        stopped: {
          IllegalArgumentException e;
          try {
            if (flagsCopy != null) {
              break stopped;
            }
            try {
              // On abort, reject is called with the split rejectKey. With null flags the method
              // then returns without reading session info and without the release call at the end.
              if (abort) {
                Object rejectTarget = ReflectionHelper.field(-2182325752947618645L, key).get(this);
                Object[] rejectArgs = ReflectionHelper.args((short) rejectHigh, (char) rejectMid, rejectLow);
                Method rejectCall = ReflectionHelper.method(-2209443384764732238L, key);
                try {
                  rejectCall.invoke(rejectTarget, rejectArgs);
                  break stopped;
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
              }
              break proceed;
            } catch (IllegalArgumentException e1) {
              e = e1;
            }
          } catch (IllegalArgumentException e1) {
            try {
              throw unwrap(e1);
            } catch (IllegalArgumentException e2) {
              e = e2;
            }
          }
          throw unwrap(e);
        }
        if (flagsCopy == null) {
          return;
        }
      }
      // The same method reference is tested directly on the Node and also handed to the candidate
      // query, so both steps apply the same rule.
      Predicate predicate = (Predicate<Node>) ParticipantRegistry::isLocalSession;
      Object infoSource = ReflectionHelper.field(-2182325752947618645L, key).get(this);
      Object[] infoArgs = ReflectionHelper.args((short) infoHigh, (char) infoMid, infoLow);
      Method infoCall = ReflectionHelper.method(-2184486626875834957L, key);
      SessionInfo info;
      try {
        // The SessionInfo and its Node come from two reflective calls with split keys. The Node
        // drives the decision below, while the SessionInfo supplies the owner used in
        // verification.
        info = (SessionInfo) infoCall.invoke(infoSource, infoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SessionInfo currentInfo = info;
      Object[] nodeArgs = ReflectionHelper.args((short) nodeHigh, (char) nodeMid, nodeLow);
      Method nodeCall = ReflectionHelper.method(-2210297198020582269L, key);
      Node node;
      try {
        node = (Node) nodeCall.invoke(currentInfo, nodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      LicensedActivity activity;
      ParticipantRegistry self;
      release: {
        Throwable e;
        failed: {
          boolean accepted;
          decided: {
            accept: {
              finished: {
                IllegalArgumentException e1;
                failCallFailed: {
                  reject: {
                    predicatePassed: {
                      IllegalArgumentException e2;
                      checkFailed: {
                        IllegalArgumentException e3;
                        predicateFailed: {
                          IllegalArgumentException e4;
                          try {
                            if (flagsCopy != null) {
                              break finished;
                            }
                            try {
                              // A null Node goes straight to reject.
                              if (node != null) {
                                try {
                                  Object[] predicateArgs = ReflectionHelper.args(node);
                                  Method testCall = ReflectionHelper.method(-2181307884687759303L,
                                      key);
                                  try {
                                    // predicate.test is reached through a reflective invoke on the
                                    // Predicate. A Node it refuses is rejected; a Node it accepts
                                    // is checked again with checkKey.
                                    accepted = (Boolean) testCall.invoke(predicate,
                                        predicateArgs);
                                  } catch (InvocationTargetException e5) {
                                    throw e5.getTargetException();
                                  }
                                  if (flagsCopy == null) {
                                    try {
                                      if (accepted) {
                                        Object[] checkArgs = ReflectionHelper.args(checkKey);
                                        Method checkCall = ReflectionHelper.method(-2210096192143989970L,
                                            key);
                                        try {
                                          accepted = (Boolean) checkCall.invoke(node, checkArgs);
                                          // The second check's answer goes on to predicatePassed.
                                          // A false answer there skips verification and leads to
                                          // the candidate evaluation, not to reject.
                                          break predicatePassed;
                                        } catch (InvocationTargetException e5) {
                                          throw e5.getTargetException();
                                        }
                                      }
                                      break reject;
                                    } catch (IllegalArgumentException e5) {
                                      e2 = e5;
                                      break checkFailed;
                                    }
                                  }
                                  break predicatePassed;
                                } catch (IllegalArgumentException e5) {
                                  e3 = e5;
                                  break predicateFailed;
                                }
                              }
                              break reject;
                            } catch (IllegalArgumentException e5) {
                              e4 = e5;
                            }
                          } catch (IllegalArgumentException e5) {
                            try {
                              throw unwrap(e5);
                            } catch (IllegalArgumentException e6) {
                              e4 = e6;
                            }
                          }
                          try {
                            throw unwrap(e4);
                          } catch (IllegalArgumentException e5) {
                            e3 = e5;
                          }
                        }
                        try {
                          throw unwrap(e3);
                        } catch (IllegalArgumentException e4) {
                          e2 = e4;
                        }
                      }
                      throw unwrap(e2);
                    }
                    IllegalArgumentException e2;
                    verifyFailed: {
                      IllegalArgumentException e3;
                      try {
                        if (flagsCopy != null) {
                          break decided;
                        }
                        try {
                          if (accepted) {
                            try {
                              Object activityRef = ReflectionHelper.field(-2182325752947618645L,
                                  key).get(this);
                              // Verification reads a registry-like field from the activity field
                              // and passes it the session owner's id, verifyKey and the Node. A
                              // false answer rejects; a true answer moves on to the candidate
                              // evaluation.
                              Object registry = ReflectionHelper.field(-2213115266921005362L,
                                  key).get(activityRef);
                              Object[] ownerArgs = ReflectionHelper.args(ownerKey);
                              Method ownerCall = ReflectionHelper.method(-2211215505747503478L,
                                  key);
                              Object infoOwner;
                              try {
                                infoOwner = ownerCall.invoke(currentInfo, ownerArgs);
                              } catch (InvocationTargetException e4) {
                                throw e4.getTargetException();
                              }
                              Object[] idArgs = ReflectionHelper.args(idKey);
                              Method idCall = ReflectionHelper.method(-2215639139263215856L,
                                  key);
                              Object ownerId;
                              try {
                                ownerId = idCall.invoke(infoOwner, idArgs);
                              } catch (InvocationTargetException e4) {
                                throw e4.getTargetException();
                              }
                              Object[] verifyArgs = ReflectionHelper.args(ownerId, verifyKey,
                                  node);
                              Method verifyCall = ReflectionHelper.method(-2181084601535822640L,
                                  key);
                              try {
                                accepted = (Boolean) verifyCall.invoke(registry, verifyArgs);
                              } catch (InvocationTargetException e4) {
                                throw e4.getTargetException();
                              }
                              if (flagsCopy == null) {
                                try {
                                  if (!accepted) {
                                    break reject;
                                  }
                                  break accept;
                                } catch (IllegalArgumentException e4) {
                                  e1 = e4;
                                  break failCallFailed;
                                }
                              }
                              break decided;
                            } catch (IllegalArgumentException e4) {
                              e2 = e4;
                              break verifyFailed;
                            }
                          }
                          break accept;
                        } catch (IllegalArgumentException e4) {
                          e3 = e4;
                        }
                      } catch (IllegalArgumentException e4) {
                        try {
                          throw unwrap(e4);
                        } catch (IllegalArgumentException e5) {
                          e3 = e5;
                        }
                      }
                      try {
                        throw unwrap(e3);
                      } catch (IllegalArgumentException e4) {
                        e2 = e4;
                      }
                    }
                    try {
                      throw unwrap(e2);
                    } catch (IllegalArgumentException e3) {
                      e1 = e3;
                      break failCallFailed;
                    }
                  }
                  // Reject path: the same reject call as on abort. With null flags the method
                  // returns right after it, without the release call.
                  try {
                    Object activityRef = ReflectionHelper.field(-2182325752947618645L, key)
                        .get(this);
                    Object[] rejectArgs = ReflectionHelper.args((short) rejectHigh, (char) rejectMid, rejectLow);
                    Method rejectCall = ReflectionHelper.method(-2209443384764732238L, key);
                    try {
                      rejectCall.invoke(activityRef, rejectArgs);
                      break finished;
                    } catch (InvocationTargetException e2) {
                      throw e2.getTargetException();
                    }
                  } catch (IllegalArgumentException e2) {
                    e1 = e2;
                  }
                }
                throw unwrap(e1);
              }
              if (flagsCopy == null) {
                return;
              }
            }
            try {
              try {
                activity = (LicensedActivity) ReflectionHelper.field(-2182325752947618645L, key).get(this);
                self = this;
                if (flagsCopy != null) {
                  break release;
                }
                Object activityRef = ReflectionHelper.field(-2182325752947618645L, key).get(self);
                // Candidates are queried from the activity with false, the shared predicate and
                // candidatesKey. They are then handed, between the split acceptKey parts, to an
                // accept method on the activity, whose boolean decides whether decline runs.
                Object[] candidateArgs = ReflectionHelper.args(false, predicate, candidatesKey);
                Method candidateCall = ReflectionHelper.method(-2213334060334575410L, key);
                Object candidates;
                try {
                  candidates = candidateCall.invoke(activityRef, candidateArgs);
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                Object[] acceptArgs = ReflectionHelper.args((short) acceptHigh, candidates, (char) acceptMid, acceptLow);
                Method acceptCall = ReflectionHelper.method(-2184676380248015561L, key);
                LicensedActivity acceptTarget = activity;
                try {
                  accepted = (Boolean) acceptCall.invoke(acceptTarget, acceptArgs);
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
              } catch (IllegalArgumentException e1) {
                throw unwrap(e1);
              }
            } catch (Throwable e1) {
              e = e1;
              break failed;
            }
          }
          try {
            try {
              // Decline runs only when the accept step answered false. Either way, execution
              // continues to the release call.
              if (!accepted) {
                Object activityRef = ReflectionHelper.field(-2182325752947618645L, key).get(this);
                Object[] declineArgs = ReflectionHelper.args(declineKey);
                Method declineCall = ReflectionHelper.method(-2209546922541339754L, key);
                try {
                  declineCall.invoke(activityRef, declineArgs);
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
              }
            } catch (IllegalArgumentException e1) {
              throw unwrap(e1);
            }
          } catch (Throwable e1) {
            e = e1;
            break failed;
          }
          activity = (LicensedActivity) ReflectionHelper.field(-2182325752947618645L, key).get(this);
          self = this;
          break release;
        }
        // Failure path: any Throwable from the candidate or decline steps triggers release, with
        // the value of a field of this and releaseKey, before it is rethrown.
        Object activityRef = ReflectionHelper.field(-2182325752947618645L, key).get(this);
        Object[] releaseArgs = ReflectionHelper.args(ReflectionHelper.field(-2181053735071269202L,
            key).get(this), releaseKey);
        Method releaseCall = ReflectionHelper.method(-2187870917776072161L, key);
        try {
          releaseCall.invoke(activityRef, releaseArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        throw e;
      }
      // Release on the normal path: the same call and arguments as the failure path, sent to the
      // activity read just before.
      Object[] releaseArgs = ReflectionHelper.args(ReflectionHelper.field(-2181053735071269202L,
          key).get(self), releaseKey);
      Method releaseCall = ReflectionHelper.method(-2187870917776072161L, key);
      LicensedActivity releaseTarget = activity;
      try {
        releaseCall.invoke(releaseTarget, releaseArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Passes every Node that is not a BuildInfoRecord, including null, because instanceof is false
   * for null. A BuildInfoRecord passes only when a check method on it, called with checkKey,
   * answers true. With non-null flags the instanceof result itself is returned.
   */
  private static boolean isLocalSession(Node node) {
    try {
      long key = 3524418657240L;
      long checkKey = key ^ 0x7320a8d38c13L;
      String[] flags = ControlFlags.current();
      IllegalArgumentException e;
      IllegalArgumentException e1;
      failed: {
        boolean result;
        try {
          result = node instanceof BuildInfoRecord;
          if (flags != null) {
            return result;
          }
          if (!result) {
            result = true;
            return result;
          }
        } catch (IllegalArgumentException e2) {
          try {
            throw unwrap(e2);
          } catch (IllegalArgumentException e3) {
            e = e3;
            break failed;
          }
        }
        try {
          try {
            BuildInfoRecord record = (BuildInfoRecord) node;
            Object[] args = ReflectionHelper.args(checkKey);
            Method check = ReflectionHelper.method(-2712593717250980217L, key);
            try {
              result = (Boolean) check.invoke(record, args);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            if (flags != null) {
              return result;
            }
          } catch (IllegalArgumentException e2) {
            e = e2;
            break failed;
          }
          if (result) {
            result = true;
            return result;
          }
          return false;
        } catch (IllegalArgumentException e2) {
          e1 = e2;
          throw unwrap(e1);
        }
      }
      try {
        throw unwrap(e);
      } catch (IllegalArgumentException e2) {
        e1 = e2;
      }
      throw unwrap(e1);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Builds and throws the error for a null argument or a null result.
  private static void throwError(int index) {
    // Index 0, and any index other than 1 or 2, gives an IllegalArgumentException built from a
    // three-argument format. Indexes 1 and 2 give an IllegalStateException built from a
    // two-argument format. Every text piece comes from decodeString with fixed arguments.
    try {
      long key = 87343149078668L;
      String[] flags = ControlFlags.current();
      String format;
      formatChosen: {
        try {
          switch (index) {
            case 1:
            case 2:
              break;
            default:
              format = decodeString(694146720 - 6363, -694146720 - -1865, (int) key);
              break formatChosen;
          }
        } catch (IllegalArgumentException e) {
          throw unwrap(e);
        }
        format = decodeString(694146720 - 6364, -694146720 - -2304, (int) key);
      }
      // With non-null flags, argCount is left equal to index, so the array length then follows the
      // index instead of being 2 or 3.
      int argCount;
      counted: {
        IllegalArgumentException e;
        try {
          argCount = index;
          if (flags != null) {
            break counted;
          }
          switch (argCount) {
            case 1:
            case 2:
              argCount = 2;
              break counted;
            default:
              break;
          }
        } catch (IllegalArgumentException e1) {
          try {
            throw unwrap(e1);
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw unwrap(e);
          }
        }
        try {
          argCount = 3;
          break counted;
        } catch (IllegalArgumentException e1) {
          e = e1;
        }
        throw unwrap(e);
      }
      Object[] args;
      firstArg: {
        IllegalArgumentException e;
        firstForState: {
          IllegalArgumentException e1;
          firstFailed: {
            try {
              args = new Object[argCount];
              if (flags != null) {
                break firstArg;
              }
              // Indexes 1 and 2 share the format and the first piece and differ only in the second
              // piece. Other indexes get their own pieces for all three slots.
              switch (index) {
                case 1:
                case 2:
                  break firstForState;
                default:
                  break;
              }
            } catch (IllegalArgumentException e2) {
              try {
                throw unwrap(e2);
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                break firstFailed;
              }
            }
            try {
              try {
                args[0] = decodeString(694146720 - 6361, -694146720 - -11342, (int) key);
                if (flags != null) {
                  break firstForState;
                }
                break firstArg;
              } catch (IllegalArgumentException e2) {
                e1 = e2;
              }
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw unwrap(e);
            }
          }
          try {
            throw unwrap(e1);
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw unwrap(e);
          }
        }
        try {
          args[0] = decodeString(694146720 - 6362, 694146720 + 5517, (int) key);
          break firstArg;
        } catch (IllegalArgumentException e1) {
          e = e1;
        }
        throw unwrap(e);
      }
      secondArg: {
        IllegalArgumentException e;
        secondForState: {
          IllegalArgumentException e1;
          secondFailed: {
            try {
              switch (index) {
                case 1:
                  break;
                case 2:
                  break secondForState;
                default:
                  args[1] = decodeString(694146720 - 6367, 694146720 - 10669, (int) key);
                  if (flags != null) {
                    break;
                  }
                  break secondArg;
              }
            } catch (IllegalArgumentException e2) {
              try {
                throw unwrap(e2);
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                break secondFailed;
              }
            }
            try {
              try {
                args[1] = decodeString(694146720 - 6368, 694146720 - 7368, (int) key);
                if (flags != null) {
                  break secondForState;
                }
                break secondArg;
              } catch (IllegalArgumentException e2) {
                e1 = e2;
              }
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw unwrap(e);
            }
          }
          try {
            throw unwrap(e1);
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw unwrap(e);
          }
        }
        try {
          args[1] = decodeString(694146720 - 6365, 694146720 - 9396, (int) key);
          break secondArg;
        } catch (IllegalArgumentException e1) {
          e = e1;
        }
        throw unwrap(e);
      }
      try {
        switch (index) {
          case 1:
          case 2:
            break;
          default:
            args[2] = decodeString(694146720 - 6366, -694146720 - -22120, (int) key);
            break;
        }
      } catch (IllegalArgumentException e) {
        try {
          throw unwrap(e);
        } catch (IllegalArgumentException e1) {
          throw unwrap(e1);
        }
      }
      RuntimeException exception;
      created: {
        String message;
        try {
          // The exception type is chosen only after the message has been formatted.
          message = String.format(format, args);
          switch (index) {
            case 1:
            case 2:
              break;
            default:
              exception = new IllegalArgumentException(message);
              break created;
          }
        } catch (IllegalArgumentException e1) {
          throw unwrap(e1);
        }
        exception = new IllegalStateException(message);
      }
      // The exception is thrown directly. The enclosing catch then passes the same object through
      // rethrow, so the caller sees it unchanged.
      throw exception;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged, so each throw unwrap(e) in this class rethrows the very
   * exception that was caught.
   */
  private static Throwable unwrap(Throwable e) {
    return e;
  }

  // Decrypts an entry of the string table and caches it.
  private static String decodeString(int code, int salt, int seed) {
    // The slot is code ^ seed ^ 0x6549 masked to 16 bits. The callers' code and seed must combine
    // to an index below eight, the size of both arrays.
    int slot = (code ^ seed ^ 0x6549) & 0xffff;
    // Each slot is transformed only once. Later calls return the cached interned String, so salt
    // and seed matter only on the first call for a slot.
    if (decodedCache[slot] == null) {
      char[] chars = ParticipantRegistry.strings[slot].toCharArray();
      int shift;
      // The low byte of the stored string's first char selects an offset from this mapping. Values
      // 0 to 254 have explicit cases, and 255 falls to default.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 226;
          break;
        case 1:
          shift = 91;
          break;
        case 2:
          shift = 186;
          break;
        case 3:
          shift = 141;
          break;
        case 4:
          shift = 217;
          break;
        case 5:
          shift = 219;
          break;
        case 6:
          shift = 92;
          break;
        case 7:
          shift = 202;
          break;
        case 8:
          shift = 184;
          break;
        case 9:
          shift = 86;
          break;
        case 10:
          shift = 6;
          break;
        case 11:
          shift = 140;
          break;
        case 12:
          shift = 44;
          break;
        case 13:
          shift = 178;
          break;
        case 14:
          shift = 28;
          break;
        case 15:
          shift = 70;
          break;
        case 16:
          shift = 97;
          break;
        case 17:
          shift = 154;
          break;
        case 18:
          shift = 246;
          break;
        case 19:
          shift = 239;
          break;
        case 20:
          shift = 127;
          break;
        case 21:
          shift = 165;
          break;
        case 22:
          shift = 190;
          break;
        case 23:
          shift = 72;
          break;
        case 24:
          shift = 196;
          break;
        case 25:
          shift = 215;
          break;
        case 26:
          shift = 199;
          break;
        case 27:
          shift = 23;
          break;
        case 28:
          shift = 167;
          break;
        case 29:
          shift = 40;
          break;
        case 30:
          shift = 113;
          break;
        case 31:
          shift = 12;
          break;
        case 32:
          shift = 131;
          break;
        case 33:
          shift = 192;
          break;
        case 34:
          shift = 207;
          break;
        case 35:
          shift = 241;
          break;
        case 36:
          shift = 244;
          break;
        case 37:
          shift = 168;
          break;
        case 38:
          shift = 35;
          break;
        case 39:
          shift = 243;
          break;
        case 40:
          shift = 52;
          break;
        case 41:
          shift = 195;
          break;
        case 42:
          shift = 163;
          break;
        case 43:
          shift = 126;
          break;
        case 44:
          shift = 224;
          break;
        case 45:
          shift = 176;
          break;
        case 46:
          shift = 208;
          break;
        case 47:
          shift = 68;
          break;
        case 48:
          shift = 60;
          break;
        case 49:
          shift = 94;
          break;
        case 50:
          shift = 148;
          break;
        case 51:
          shift = 137;
          break;
        case 52:
          shift = 104;
          break;
        case 53:
          shift = 191;
          break;
        case 54:
          shift = 107;
          break;
        case 55:
          shift = 213;
          break;
        case 56:
          shift = 89;
          break;
        case 57:
          shift = 82;
          break;
        case 58:
          shift = 45;
          break;
        case 59:
          shift = 211;
          break;
        case 60:
          shift = 63;
          break;
        case 61:
          shift = 9;
          break;
        case 62:
          shift = 194;
          break;
        case 63:
          shift = 119;
          break;
        case 64:
          shift = 114;
          break;
        case 65:
          shift = 200;
          break;
        case 66:
          shift = 115;
          break;
        case 67:
          shift = 43;
          break;
        case 68:
          shift = 122;
          break;
        case 69:
          shift = 90;
          break;
        case 70:
          shift = 4;
          break;
        case 71:
          shift = 30;
          break;
        case 72:
          shift = 221;
          break;
        case 73:
          shift = 110;
          break;
        case 74:
          shift = 138;
          break;
        case 75:
          shift = 58;
          break;
        case 76:
          shift = 22;
          break;
        case 77:
          shift = 225;
          break;
        case 78:
          shift = 33;
          break;
        case 79:
          shift = 48;
          break;
        case 80:
          shift = 0;
          break;
        case 81:
          shift = 67;
          break;
        case 82:
          shift = 223;
          break;
        case 83:
          shift = 3;
          break;
        case 84:
          shift = 17;
          break;
        case 85:
          shift = 123;
          break;
        case 86:
          shift = 5;
          break;
        case 87:
          shift = 222;
          break;
        case 88:
          shift = 205;
          break;
        case 89:
          shift = 38;
          break;
        case 90:
          shift = 20;
          break;
        case 91:
          shift = 142;
          break;
        case 92:
          shift = 49;
          break;
        case 93:
          shift = 130;
          break;
        case 94:
          shift = 64;
          break;
        case 95:
          shift = 21;
          break;
        case 96:
          shift = 56;
          break;
        case 97:
          shift = 39;
          break;
        case 98:
          shift = 203;
          break;
        case 99:
          shift = 161;
          break;
        case 100:
          shift = 76;
          break;
        case 101:
          shift = 88;
          break;
        case 102:
          shift = 57;
          break;
        case 103:
          shift = 179;
          break;
        case 104:
          shift = 255;
          break;
        case 105:
          shift = 242;
          break;
        case 106:
          shift = 238;
          break;
        case 107:
          shift = 59;
          break;
        case 108:
          shift = 85;
          break;
        case 109:
          shift = 143;
          break;
        case 110:
          shift = 50;
          break;
        case 111:
          shift = 109;
          break;
        case 112:
          shift = 209;
          break;
        case 113:
          shift = 132;
          break;
        case 114:
          shift = 95;
          break;
        case 115:
          shift = 212;
          break;
        case 116:
          shift = 198;
          break;
        case 117:
          shift = 145;
          break;
        case 118:
          shift = 159;
          break;
        case 119:
          shift = 80;
          break;
        case 120:
          shift = 81;
          break;
        case 121:
          shift = 37;
          break;
        case 122:
          shift = 150;
          break;
        case 123:
          shift = 157;
          break;
        case 124:
          shift = 231;
          break;
        case 125:
          shift = 15;
          break;
        case 126:
          shift = 177;
          break;
        case 127:
          shift = 156;
          break;
        case 128:
          shift = 162;
          break;
        case 129:
          shift = 77;
          break;
        case 130:
          shift = 11;
          break;
        case 131:
          shift = 112;
          break;
        case 132:
          shift = 24;
          break;
        case 133:
          shift = 111;
          break;
        case 134:
          shift = 146;
          break;
        case 135:
          shift = 228;
          break;
        case 136:
          shift = 53;
          break;
        case 137:
          shift = 1;
          break;
        case 138:
          shift = 13;
          break;
        case 139:
          shift = 253;
          break;
        case 140:
          shift = 174;
          break;
        case 141:
          shift = 78;
          break;
        case 142:
          shift = 29;
          break;
        case 143:
          shift = 108;
          break;
        case 144:
          shift = 93;
          break;
        case 145:
          shift = 102;
          break;
        case 146:
          shift = 237;
          break;
        case 147:
          shift = 118;
          break;
        case 148:
          shift = 188;
          break;
        case 149:
          shift = 46;
          break;
        case 150:
          shift = 227;
          break;
        case 151:
          shift = 235;
          break;
        case 152:
          shift = 254;
          break;
        case 153:
          shift = 14;
          break;
        case 154:
          shift = 236;
          break;
        case 155:
          shift = 187;
          break;
        case 156:
          shift = 41;
          break;
        case 157:
          shift = 87;
          break;
        case 158:
          shift = 170;
          break;
        case 159:
          shift = 151;
          break;
        case 160:
          shift = 79;
          break;
        case 161:
          shift = 31;
          break;
        case 162:
          shift = 116;
          break;
        case 163:
          shift = 144;
          break;
        case 164:
          shift = 206;
          break;
        case 165:
          shift = 135;
          break;
        case 166:
          shift = 181;
          break;
        case 167:
          shift = 229;
          break;
        case 168:
          shift = 180;
          break;
        case 169:
          shift = 106;
          break;
        case 170:
          shift = 74;
          break;
        case 171:
          shift = 124;
          break;
        case 172:
          shift = 182;
          break;
        case 173:
          shift = 160;
          break;
        case 174:
          shift = 54;
          break;
        case 175:
          shift = 42;
          break;
        case 176:
          shift = 248;
          break;
        case 177:
          shift = 99;
          break;
        case 178:
          shift = 232;
          break;
        case 179:
          shift = 105;
          break;
        case 180:
          shift = 216;
          break;
        case 181:
          shift = 26;
          break;
        case 182:
          shift = 51;
          break;
        case 183:
          shift = 210;
          break;
        case 184:
          shift = 47;
          break;
        case 185:
          shift = 147;
          break;
        case 186:
          shift = 139;
          break;
        case 187:
          shift = 201;
          break;
        case 188:
          shift = 173;
          break;
        case 189:
          shift = 117;
          break;
        case 190:
          shift = 251;
          break;
        case 191:
          shift = 73;
          break;
        case 192:
          shift = 185;
          break;
        case 193:
          shift = 166;
          break;
        case 194:
          shift = 197;
          break;
        case 195:
          shift = 220;
          break;
        case 196:
          shift = 25;
          break;
        case 197:
          shift = 172;
          break;
        case 198:
          shift = 65;
          break;
        case 199:
          shift = 204;
          break;
        case 200:
          shift = 149;
          break;
        case 201:
          shift = 128;
          break;
        case 202:
          shift = 189;
          break;
        case 203:
          shift = 169;
          break;
        case 204:
          shift = 36;
          break;
        case 205:
          shift = 121;
          break;
        case 206:
          shift = 134;
          break;
        case 207:
          shift = 83;
          break;
        case 208:
          shift = 249;
          break;
        case 209:
          shift = 247;
          break;
        case 210:
          shift = 158;
          break;
        case 211:
          shift = 100;
          break;
        case 212:
          shift = 175;
          break;
        case 213:
          shift = 164;
          break;
        case 214:
          shift = 84;
          break;
        case 215:
          shift = 252;
          break;
        case 216:
          shift = 75;
          break;
        case 217:
          shift = 7;
          break;
        case 218:
          shift = 27;
          break;
        case 219:
          shift = 230;
          break;
        case 220:
          shift = 98;
          break;
        case 221:
          shift = 152;
          break;
        case 222:
          shift = 103;
          break;
        case 223:
          shift = 171;
          break;
        case 224:
          shift = 69;
          break;
        case 225:
          shift = 183;
          break;
        case 226:
          shift = 153;
          break;
        case 227:
          shift = 10;
          break;
        case 228:
          shift = 250;
          break;
        case 229:
          shift = 71;
          break;
        case 230:
          shift = 155;
          break;
        case 231:
          shift = 101;
          break;
        case 232:
          shift = 218;
          break;
        case 233:
          shift = 129;
          break;
        case 234:
          shift = 34;
          break;
        case 235:
          shift = 62;
          break;
        case 236:
          shift = 233;
          break;
        case 237:
          shift = 245;
          break;
        case 238:
          shift = 96;
          break;
        case 239:
          shift = 2;
          break;
        case 240:
          shift = 133;
          break;
        case 241:
          shift = 234;
          break;
        case 242:
          shift = 16;
          break;
        case 243:
          shift = 120;
          break;
        case 244:
          shift = 32;
          break;
        case 245:
          shift = 61;
          break;
        case 246:
          shift = 125;
          break;
        case 247:
          shift = 18;
          break;
        case 248:
          shift = 8;
          break;
        case 249:
          shift = 193;
          break;
        case 250:
          shift = 66;
          break;
        case 251:
          shift = 214;
          break;
        case 252:
          shift = 19;
          break;
        case 253:
          shift = 240;
          break;
        case 254:
          shift = 136;
          break;
        default:
          shift = 55;
          break;
      }
      int offset = shift;
      int mixed;
      // The even-position key is the low byte of salt ^ seed minus the offset, wrapped into 0 to
      // 255. For example, a low byte of 10 with an offset of 20 gives -10, which becomes 246.
      int evenKey = ((mixed = salt ^ seed) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd-position key uses bits 8 to 15 of salt ^ seed in the same way. For example, salt ^
      // seed of 0x1234 gives 0x12, that is 18, before the offset is subtracted.
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each keep their own rolling key. After a char is XORed, its key is
      // rotated right by 3 within 8 bits (8 becomes 1, 1 becomes 32) and mixed with the resulting
      // char, so each output char depends on all earlier chars of the same parity.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interning means equal decoded texts share a single String instance.
      decodedCache[slot] = new String(chars).intern();
    }
    return decodedCache[slot];
  }

  /**
   * The cast to T is erased at run time, so throw (T) thrown throws any Throwable, checked ones
   * included, without a throws clause at the caller. The RuntimeException return type only lets
   * callers write throw rethrow(t), and the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
