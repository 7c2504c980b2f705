/*
 * Builds and logs usage-statistics events for one session, and manages a pending event and a
 * session state object held by the instance; most member calls and field accesses go through
 * java.lang.reflect Method and Field handles. Most public methods follow one path: derive sub-keys
 * by XOR-ing the incoming key with constants, obtain a builder by invoking a method on this
 * instance, add field/value pairs to it, build a payload, then invoke a logging method on this
 * instance with an event id, the payload and a log key. Several methods take the key split into a
 * short, a char and an int and rebuild one long from them first. A static depth counter, set to 75
 * during class initialisation and changed by startEvent, decides through getDepth and getStatus
 * whether the lifecycle methods return early on a null pending event or session state. Reflective
 * failures are unwrapped to the invoked method's own exception and rethrown unchanged through
 * rethrow.
 */
package com.intellij.ide.eventlog.remote;

import com.intellij.ide.coroutine.PluginDescriptorItem;
import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.intellij.ide.account.SessionState;

// Calls go through reflective handles that ReflectionHelper resolves from the key arguments.
@SuppressWarnings({"unchecked", "rawtypes"})
public class SessionHandle {
  private static final AtomicInteger counter;
  // Set once in the constructor from the Long returned by a static, argument-free reflective call.
  private final long token;
  // Set once in the constructor from the Integer returned by a method invoked on an object read
  // from a static field.
  protected final int version;
  // The pending event is stored and read through reflective field handles typed as PendingEvent;
  // volatile makes a write by one thread visible to reads on other threads.
  protected volatile PendingEvent pendingEvent;
  // The session state is created by openSession and read through reflective handles by
  // stopSession, finishSession, closeSession and resetSession; volatile gives cross-thread
  // visibility of each replacement or clearing.
  protected volatile SessionState item;
  // Shared by all instances; the static block sets it to 75, startEvent may overwrite it, and
  // getStatus, failWithMessage and several lifecycle methods branch on whether it is zero.
  private static int depth;
  // Thirteen encoded entries filled by the static block; decodeString only reads from this array
  // and works on a copy of the chosen entry's chars.
  private static final String[] encodedStrings;
  // Lazy cache parallel to encodedStrings: a slot stays null until decodeString first decodes that
  // index, after which the interned result is returned directly.
  private static final String[] decodedStrings;

  static {
    // Receives the decoded chunks in order; count is the next free slot, so more than 13 chunks
    // would overrun the array.
    String[] strings = new String[13];
    int count = 0;
    // Decoding runs in two passes over two packed strings: the first with seed 13 and an initial
    // chunk length of 42 (the char '*'), the second with seed 96 and an initial length of 19. Each
    // packed string is a chain of chunks, and every chunk after the first is preceded by one char
    // holding its length.
    String data = "";
    int dataLength = "".length();
    char chunkLength = '*';
    // Depth is set to a nonzero value before any instance exists, so getStatus starts out
    // returning 0 and the null-guarded branches of the lifecycle methods are the ones taken.
    SessionHandle.setDepth(75);
    // pos starts at -1 because each outer iteration first advances it past a length char; for the
    // very first chunk this lands on 0, where no length char precedes the data.
    int pos = -1;
    outer:
    while (true) {
      // seed is reset to 13 on every outer iteration, so all first-pass chunks share it; the
      // second pass sets 96 further down and loops through the inner loop without coming back
      // here.
      int seed = 13;
      pos++;
      // Trace for the first chunk: pos is 0 and chunkLength 42, so chars 0 to 41 form the chunk;
      // afterwards pos moves to 42, the char there becomes the next length, and the next outer
      // iteration increments pos to 43 before cutting the next chunk.
      String chunk = data.substring(pos, pos + chunkLength);
      // mode -1 marks the first packed string, handled by the default case of the switch below; 0
      // marks the second.
      int mode = -1;
      while (true) {
        int currentMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int charIndex = 0;
        int currentSeed = seed;
        // decoded is a flag: 1 means check whether every char has been processed, 0 means XOR the
        // char at charIndex. Starting at 1 for chunks longer than one char makes the completion
        // check run once before the first XOR.
        int decoded = charCount <= 1 ? 0 : 1;
        while (true) {
          if (decoded != 0) {
            // Every char has been XOR-ed, so the chunk is interned and stored; the next step
            // depends on which packed string is being read.
            if (charCount <= charIndex) {
              String value = new String(chars).intern();
              switch (currentMode) {
                case 0:
                  strings[count++] = value;
                  // Second pass: step past this chunk; if a length char remains it gives the next
                  // chunk's length and decoding continues with seed 96, otherwise decoding ends.
                  if ((pos += chunkLength) < dataLength) {
                    chunkLength = data.charAt(pos);
                    break;
                  }
                  break outer;
                default:
                  strings[count++] = value;
                  // First pass: more data means another outer iteration with seed 13; running out
                  // switches to the second packed string with initial length 19 and pos back at
                  // -1.
                  if ((pos += chunkLength) < dataLength) {
                    chunkLength = data.charAt(pos);
                    continue outer;
                  }
                  data = "";
                  dataLength = "".length();
                  chunkLength = '\u0013';
                  pos = -1;
                  break;
              }
              // Second-pass setup, shared by the switch-over and every later second-pass chunk:
              // seed 96, step pos past the length char (or from -1 to 0), cut the chunk, and
              // restart the inner loop in mode 0.
              seed = 96;
              pos++;
              chunk = data.substring(pos, pos + chunkLength);
              mode = 0;
              break;
            }
            decoded = 0;
            continue;
          }
          // XOR one char with the seed combined with a mask chosen by position modulo 7, so the
          // pattern repeats every 7 chars. Example in the first pass: at charIndex 2 the mask is
          // 8, giving 13 ^ 8 = 5, and charIndex 9 (9 % 7 = 2) uses the same 5.
          int xorSeed = currentSeed;
          char[] target = chars;
          int targetIndex = charIndex;
          while (true) {
            char original = target[targetIndex];
            int mask = switch (charIndex % 7) {
              case 0 -> 68;
              case 1 -> 105;
              case 2 -> 8;
              case 3 -> 16;
              case 4 -> 76;
              case 5 -> 94;
              default -> 78;
            };
            target[targetIndex] = (char) (original ^ (xorSeed ^ mask));
            charIndex++;
            // Both seeds used here, 13 and 96, are nonzero, so this loop exits after one char and
            // control returns to the completion check.
            if (currentSeed != 0) {
              decoded = 1;
              break;
            }
            xorSeed = currentSeed;
            target = chars;
            targetIndex = currentSeed;
          }
        }
      }
    }
    // Published only after both passes finish; the decoded-string cache starts with 13 null slots
    // to match.
    encodedStrings = strings;
    decodedStrings = new String[13];
    counter = new AtomicInteger(0);
  }

  // Both final instance fields are fixed here from two reflective calls and never change
  // afterwards.
  SessionHandle() {
    try {
      // The same key is passed to every lookup in the constructor, so all handles resolved here
      // come from one key.
      long key = 121064662618972L;
      Object[] args = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.method(-3304709222531209640L, key);
      long tokenValue;
      try {
        // A static method is invoked with no arguments and its Long result is unboxed into the
        // token, so a null result ends in a NullPointerException.
        tokenValue = (Long) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwrapping InvocationTargetException makes callers see the invoked method's own
        // exception instead of the reflection wrapper; every reflective invoke in this class
        // follows this pattern.
        throw e.getTargetException();
      }
      this.token = tokenValue;
      // The object stored in a static field is the receiver for the next call, whose Integer
      // result becomes version.
      Object target = ReflectionHelper.field(-3333417446283296664L, key).get(null);
      args = ReflectionHelper.noArgs();
      method = ReflectionHelper.method(-3333630463958788829L, key);
      int versionValue;
      try {
        versionValue = (Integer) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.version = versionValue;
    } catch (Throwable thrown) {
      // Anything thrown, checked or not, leaves the constructor unchanged; rethrow only lets the
      // compiler accept checked exceptions here.
      throw rethrow(thrown);
    }
  }

  protected void logEvent(VarargEventId varargEventId, List list, long key) {
    try {
      // The incoming key is XOR-ed with a constant and split back into the short, char and int the
      // invoked method takes, the inverse of the packing in setOptions: callKey 0x0001000200000003
      // gives 1, 2 and 3.
      long callKey = key ^ 0x212F9A8E226CL;
      // Logging itself is wrapped in a Runnable, so the VarargEventId receives the list only when,
      // and if, the reflectively invoked static method runs it.
      Object[] args = ReflectionHelper.args((short) (int) (callKey >>> 48), (Runnable) () -> varargEventId.log(list),
          (char) (int) (callKey << 16 >>> 48), (int) (callKey << 32 >>> 32));
      Method method = ReflectionHelper.method(-1013013157515776626L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Starts a fresh SessionException as the builder and adds two entries through the same
  // reflective add method with (field, value, addKey): first a boxed int read from this instance,
  // then the time elapsed since a long held by this instance. Each add returns the builder used by
  // the next step, and the last result is returned.
  @NotNull
  protected SessionException createEventBuilder(long key) {
    try {
      // addKey is derived once and reused for both add calls.
      long addKey = key ^ 0x2330CC4F51D0L;
      try {
        SessionException builder = new SessionException();
        Object[] args = ReflectionHelper.args(ReflectionHelper.field(-128573535633648561L, key).get(null),
            Integer.valueOf(ReflectionHelper.field(-128475436325393560L, key).getInt(this)), addKey);
        Method method = ReflectionHelper.method(-129405752327977219L, key);
        Object withVersion;
        try {
          withVersion = method.invoke(builder, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        EventField field = (EventField) ReflectionHelper.field(-128380668235673456L, key).get(null);
        args = ReflectionHelper.noArgs();
        method = ReflectionHelper.method(-168474371286447662L, key);
        long timestamp;
        try {
          // A static no-argument call supplies the current timestamp as a Long.
          timestamp = (Long) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        args = ReflectionHelper.args(field,
            Long.valueOf(timestamp - ReflectionHelper.field(-129476556444490949L, key).getLong(this)), addKey);
        method = ReflectionHelper.method(-129405752327977219L, key);
        SessionException result;
        try {
          result = (SessionException) method.invoke(withVersion, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Only with a non-negative key is a null result reported, by invoking a static method with
        // 0, an id that falls to the default IllegalStateException branch in failWithMessage; with
        // a negative key a null result is returned as is.
        if (key >= 0L && result == null) {
          args = ReflectionHelper.args(0);
          method = ReflectionHelper.method(-129206818136157011L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw rethrowState(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void flush(long key) {
    try {
      // The whole work is one static call whose sole argument is the XOR-derived key.
      Object[] args = ReflectionHelper.args(key ^ 0x7A30BA798925L);
      Method method = ReflectionHelper.method(-8212572010867943596L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void setFlags(boolean firstFlag, boolean secondFlag, boolean thirdFlag, long key) {
    try {
      // Four sub-keys are derived up front, one per stage: createKey to obtain the builder from
      // this instance, addKey shared by every add, buildKey to turn the builder into a List, and
      // logKey for the final logging call.
      long createKey = key ^ 0x109EEE1315E7L;
      long addKey = key ^ 0x33AE225C4437L;
      long buildKey = key ^ 0x302A7737CE4L;
      long logKey = key ^ 0x4CBFC68D1931L;
      Object[] args = ReflectionHelper.args(createKey);
      Method method = ReflectionHelper.method(-1453858043876996736L, key);
      Object builder;
      try {
        // The builder comes from a method invoked on this instance with createKey; each following
        // add replaces builder with its return value, so the chain depends on every add returning
        // something the next add can be invoked on.
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each flag is boxed and paired with a key object from its own static field; the three adds
      // run in argument order, firstFlag, secondFlag, thirdFlag, with the same add method and
      // addKey.
      args = ReflectionHelper.args(ReflectionHelper.field(-1453671728430339354L, key).get(null), Boolean.valueOf(firstFlag), addKey);
      method = ReflectionHelper.method(-1453727297863789798L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(-1453976042687874251L, key).get(null), Boolean.valueOf(secondFlag), addKey);
      method = ReflectionHelper.method(-1453727297863789798L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(-1454070878783090058L, key).get(null), Boolean.valueOf(thirdFlag), addKey);
      method = ReflectionHelper.method(-1453727297863789798L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-1453905223302719060L, key);
      List list;
      try {
        // The build step has to yield a List; any other type fails this cast with a
        // ClassCastException before anything is logged.
        list = (List) method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The logging call gets an event id from a static field, the built list and logKey, and is
      // invoked on this instance.
      args = ReflectionHelper.args(ReflectionHelper.field(-1453148391214174388L, key).get(null), list, logKey);
      method = ReflectionHelper.method(-1453250969185443401L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void setOptions(short keyHigh, boolean firstFlag, char keyMid, int keyLow, boolean secondFlag) {
    try {
      // The three key parts are combined into one long: keyHigh fills bits 48 to 63, keyMid bits
      // 32 to 47 and keyLow bits 0 to 31. Example: keyHigh 1, keyMid 2, keyLow 3 give
      // 0x0001000200000003. The shift pairs drop sign extension, so a negative keyLow adds only
      // its low 32 bits.
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long createKey = key ^ 0x454B7BE45408L;
      long addKey = key ^ 0x667BB7AB05D8L;
      long buildKey = key ^ 0x56D732843D0BL;
      long logKey = key ^ 0x196A537A58DEL;
      Object[] args = ReflectionHelper.args(createKey);
      Method method = ReflectionHelper.method(-6179626870134716305L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Two flags, so two adds, firstFlag then secondFlag, each under the key object from its own
      // static field.
      args = ReflectionHelper.args(ReflectionHelper.field(-6180107743836403713L, key).get(null), Boolean.valueOf(firstFlag), addKey);
      method = ReflectionHelper.method(-6180056427693010187L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(-6181156677945631049L, key).get(null), Boolean.valueOf(secondFlag), addKey);
      method = ReflectionHelper.method(-6180056427693010187L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-6179531108120291261L, key);
      List list;
      try {
        list = (List) method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(-6181072045551037716L, key).get(null), list, logKey);
      method = ReflectionHelper.method(-6180532822206128040L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void applyState(long key, boolean firstFlag, boolean secondFlag) {
    try {
      long createKey = key ^ 0x78F1EE425D18L;
      long addKey = key ^ 0x5BC1220D0CC8L;
      long buildKey = key ^ 0x6B6DA722341BL;
      long logKey = key ^ 0x24D0C6DC51CEL;
      // Here the event id is read before the builder is created, and the build result is passed on
      // as a plain Object instead of being cast to List.
      Object eventId = ReflectionHelper.field(-6689802875102644524L, key).get(null);
      Object[] args = ReflectionHelper.args(createKey);
      Method method = ReflectionHelper.method(-6688492368098803329L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // firstFlag and then secondFlag are added, both boxed, under key objects from two static
      // fields.
      args = ReflectionHelper.args(ReflectionHelper.field(-6689924810235190785L, key).get(null), Boolean.valueOf(firstFlag), addKey);
      method = ReflectionHelper.method(-6688906653425001499L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(-6689847950751335520L, key).get(null), Boolean.valueOf(secondFlag), addKey);
      method = ReflectionHelper.method(-6688906653425001499L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-6688451792752766637L, key);
      Object data;
      try {
        data = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, data, logKey);
      method = ReflectionHelper.method(-6689415968203675320L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void setEnabledState(boolean enabled, short keyHigh, char keyMid, int keyLow) {
    try {
      // Same packing as setOptions, with enabled ahead of the three key parts in the parameter
      // list.
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long createKey = key ^ 0x2C380DA75A72L;
      long addKey = key ^ 0xF08C1E80BA2L;
      long buildKey = key ^ 0x3FA444C73371L;
      long logKey = key ^ 0x7019253956A4L;
      Object[] args = ReflectionHelper.args(createKey);
      Method method = ReflectionHelper.method(-6609059488921401835L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A single boolean entry is added before building, so the logged list comes from one add.
      args = ReflectionHelper.args(ReflectionHelper.field(-6609391009160370829L, key).get(null), Boolean.valueOf(enabled), addKey);
      method = ReflectionHelper.method(-6609474321930904433L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-6609159713445603783L, key);
      List list;
      try {
        list = (List) method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(-6611047004655940904L, key).get(null), list, logKey);
      method = ReflectionHelper.method(-6611214607543308766L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logGroup(@NotNull long key, @NotNull @Nullable ConfigFlags configFlags, @Nullable DialogModelItem dialogItem) {
    try {
      long createKey = key ^ 0x7D9A7754A642L;
      long addKey = key ^ 0x5EAABB1BF792L;
      long buildKey = key ^ 0x6E063E34CF41L;
      long logKey = key ^ 0x21BB5FCAAA94L;
      try {
        // A null configFlags leads to a static call with the argument 1 before any event work
        // starts; 1 is among the ids 1 to 6 that failWithMessage turns into an
        // IllegalArgumentException.
        if (configFlags == null) {
          Object[] args = ReflectionHelper.args(1);
          Method method = ReflectionHelper.method(6374434670066217711L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw rethrowState(e);
      }
      Object eventId = ReflectionHelper.field(6373628040341363742L, key).get(null);
      Object[] args = ReflectionHelper.args(createKey);
      Method method = ReflectionHelper.method(6374764781728545317L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // configFlags and then dialogItem are added as values; dialogItem may be null and is handed
      // to the add method as is.
      args = ReflectionHelper.args(ReflectionHelper.field(6373537788627047687L, key).get(null), configFlags, addKey);
      method = ReflectionHelper.method(6374352403903144127L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(6372956799865992976L, key).get(null), dialogItem, addKey);
      method = ReflectionHelper.method(6374352403903144127L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(6374807767054772745L, key);
      Object data;
      try {
        data = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, data, logKey);
      method = ReflectionHelper.method(6372715475258970642L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void setGroup(@NotNull long key, @NotNull ConfigFlags configFlags) {
    try {
      long createKey = key ^ 0x67157B22BD1AL;
      long addKey = key ^ 0x4425B76DECCAL;
      long buildKey = key ^ 0x74893242D419L;
      long logKey = key ^ 0x3B3453BCB1CCL;
      try {
        // Null check with id 2; only configFlags is added afterwards, so this event carries one
        // entry.
        if (configFlags == null) {
          Object[] args = ReflectionHelper.args(2);
          Method method = ReflectionHelper.method(4840964979770075575L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw rethrowState(e);
      }
      Object eventId = ReflectionHelper.field(4840230426357104361L, key).get(null);
      Object[] args = ReflectionHelper.args(createKey);
      Method method = ReflectionHelper.method(4841277533744767357L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(4840032965366042207L, key).get(null), configFlags, addKey);
      method = ReflectionHelper.method(4840847546680867815L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(4841307393780707665L, key);
      Object data;
      try {
        data = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, data, logKey);
      method = ReflectionHelper.method(4839245870719568202L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void setGroupData(@NotNull long key, @NotNull @Nullable ConfigFlags configFlags, @Nullable DialogModelItem dialogItem) {
    try {
      long createKey = key ^ 0x5ABC20E26CD2L;
      long addKey = key ^ 0x798CECAD3D02L;
      long buildKey = key ^ 0x4920698205D1L;
      long logKey = key ^ 0x69D087C6004L;
      try {
        // Same steps as logGroup, with check id 3 and its own reflective handles and sub-keys.
        if (configFlags == null) {
          Object[] args = ReflectionHelper.args(3);
          Method method = ReflectionHelper.method(-7861405156044310401L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw rethrowState(e);
      }
      Object eventId = ReflectionHelper.field(-7859844842157085742L, key).get(null);
      Object[] args = ReflectionHelper.args(createKey);
      Method method = ReflectionHelper.method(-7861154177153535819L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(-7862301986093129833L, key).get(null), configFlags, addKey);
      method = ReflectionHelper.method(-7861569044380702161L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(-7862883250101092992L, key).get(null), dialogItem, addKey);
      method = ReflectionHelper.method(-7861569044380702161L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-7861038897230929767L, key);
      Object data;
      try {
        data = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, data, logKey);
      method = ReflectionHelper.method(-7863203775668496254L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void reportEvent(@Nullable FusInputEvent fusInputEvent, @Nullable DialogModelItem dialogItem, @NotNull ConfigFlags configFlags, short keyHigh, char keyMid, int keyLow) {
    try {
      // Key rebuilt from its three parts as in setOptions.
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long createKey = key ^ 0x6CFB540A9569L;
      long addKey = key ^ 0x4FCB9845C4B9L;
      long buildKey = key ^ 0x7F671D6AFC6AL;
      long logKey = key ^ 0x30DA7C9499BFL;
      try {
        // Check id 4 covers configFlags only; fusInputEvent and dialogItem are not checked and may
        // be added as null.
        if (configFlags == null) {
          Object[] args = ReflectionHelper.args(4);
          Method method = ReflectionHelper.method(7736511181571293636L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw rethrowState(e);
      }
      Object eventId = ReflectionHelper.field(7734818297969029356L, key).get(null);
      Object[] args = ReflectionHelper.args(createKey);
      Method method = ReflectionHelper.method(7736242610226301198L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Three adds in this order: fusInputEvent, dialogItem, configFlags, each under a key object
      // from its own static field.
      args = ReflectionHelper.args(ReflectionHelper.field(7734771275936121443L, key).get(null), fusInputEvent, addKey);
      method = ReflectionHelper.method(7736391258135057300L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(7735595436717769787L, key).get(null), dialogItem, addKey);
      method = ReflectionHelper.method(7736391258135057300L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(7735015616053700140L, key).get(null), configFlags, addKey);
      method = ReflectionHelper.method(7736391258135057300L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(7736283121618606370L, key);
      Object data;
      try {
        data = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, data, logKey);
      method = ReflectionHelper.method(7735917062029844793L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void stopPending(long key) {
    try {
      long stopKey = key ^ 0x3AFC8650172CL;
      // getStatus is 0 while depth is nonzero. In that state a null pending event returns early
      // and a non-null one is read again before use; when status is nonzero the event is used as
      // first read, without a null test, and the stop method is invoked on it with stopKey.
      int status = getStatus();
      PendingEvent event = (PendingEvent) ReflectionHelper.field(8534736081939206942L, key).get(this);
      if (status == 0) {
        if (event == null) {
          return;
        }
        event = (PendingEvent) ReflectionHelper.field(8534736081939206942L, key).get(this);
      }
      Object[] args = ReflectionHelper.args(stopKey);
      Method method = ReflectionHelper.method(8535333596387608339L, key);
      try {
        method.invoke(event, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void startEvent(@NotNull long key, @NotNull ConfigFlags configFlags, @NotNull @Nullable DialogModelItem dialogItem, @Nullable String text, @Nullable FusInputEvent fusInputEvent) {
    try {
      // Five sub-keys, one more than the plain logging methods, because pendingKey goes to the
      // PendingEvent this call may create.
      long pendingKey = key ^ 0x4268FDEAFF56L;
      long createKey = key ^ 0x2609FAD75359L;
      long addKey = key ^ 0x53936980289L;
      long buildKey = key ^ 0x3595B3B73A5AL;
      long logKey = key ^ 0x7A28D2495F8FL;
      // Depth is captured at entry, so the increment near the end is based on the value when the
      // call began.
      int currentDepth = SessionHandle.getDepth();
      try {
        // Check id 5 covers a null configFlags.
        if (configFlags == null) {
          Object[] args = ReflectionHelper.args(5);
          Method method = ReflectionHelper.method(-5949869611733694476L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw rethrowState(e);
      }
      // For a positive key builder is replaced below by the result of the create call; for a zero
      // or negative key it stays the dialogItem itself, and the add calls that follow are invoked
      // on that object.
      Object builder = dialogItem;
      // A positive key also checks dialogItem (id 6), creates a PendingEvent from this handle and
      // the event's arguments, and stores it in a reflective field before the builder is created,
      // so the pending event is in place even if building or logging later fails.
      if (key > 0L) {
        try {
          if (builder == null) {
            Object[] args = ReflectionHelper.args(6);
            Method method = ReflectionHelper.method(-5949869611733694476L, key);
            try {
              method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalStateException e) {
          throw rethrowState(e);
        }
        PendingEvent event = new PendingEvent(this, configFlags, pendingKey, dialogItem, text, fusInputEvent);
        ReflectionHelper.field(-5951966494506694647L, key).set(this, event);
        Object[] args = ReflectionHelper.args(createKey);
        Method method = ReflectionHelper.method(-5950120042093195458L, key);
        try {
          builder = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Entries are added in the order dialogItem, text, fusInputEvent, configFlags, all with the
      // same addKey.
      Object[] args = ReflectionHelper.args(ReflectionHelper.field(-5950924294225673717L, key).get(null), dialogItem, addKey);
      Method method = ReflectionHelper.method(-5949989381299366492L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(-5951601988280040548L, key).get(null), text, addKey);
      method = ReflectionHelper.method(-5949989381299366492L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(-5951744899764419501L, key).get(null), fusInputEvent, addKey);
      method = ReflectionHelper.method(-5949989381299366492L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(-5951505489691467748L, key).get(null), configFlags, addKey);
      method = ReflectionHelper.method(-5949989381299366492L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-5950233191545528558L, key);
      List list;
      try {
        list = (List) method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        args = ReflectionHelper.args(ReflectionHelper.field(-5952035521791840704L, key).get(null), list, logKey);
        method = ReflectionHelper.method(-5950603768810576119L, key);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // After logging, depth follows PluginDescriptorItem.isActive(). With a non-negative key,
        // an active result returns early and leaves depth alone, while an inactive one sets depth
        // to the entry value plus one, for example 75 to 76. With a negative key depth becomes 1
        // if active and 0 if not; 0 switches getStatus to 93 and turns off the null guards of the
        // lifecycle methods.
        int nextDepth = PluginDescriptorItem.isActive() ? 1 : 0;
        if (key >= 0L) {
          if (nextDepth != 0) {
            return;
          }
          currentDepth++;
          nextDepth = currentDepth;
        }
        SessionHandle.setDepth(nextDepth);
      } catch (IllegalStateException e) {
        throw rethrowState(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void clearPendingEvent(boolean flag, long key) {
    try {
      long clearKey = key ^ 0x4782A0250BFCL;
      int currentDepth = SessionHandle.getDepth();
      // The stored event gets clearKey and flag only when depth is nonzero and the field is
      // non-null.
      if (currentDepth != 0 && (PendingEvent) ReflectionHelper.field(6221541192107176760L, key).get(this) != null) {
        Object event = ReflectionHelper.field(6221541192107176760L, key).get(this);
        Object[] args = ReflectionHelper.args(clearKey, flag);
        Method method = ReflectionHelper.method(6220116135451620839L, key);
        try {
          method.invoke(event, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The field is cleared whenever nothing was thrown before this point, so a second call finds
      // no event and, with depth nonzero, invokes nothing.
      ReflectionHelper.field(6221541192107176760L, key).set(this, null);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void stopSession(long key) {
    try {
      long stopKey = key ^ 0x29235A9D2D99L;
      // The guard tests depth directly rather than through getStatus; both give the same
      // condition, since getStatus is 0 exactly when depth is nonzero.
      int currentDepth = SessionHandle.getDepth();
      SessionState sessionState = (SessionState) ReflectionHelper.field(-5070458549280755763L, key).get(this);
      if (currentDepth != 0) {
        if (sessionState == null) {
          return;
        }
        sessionState = (SessionState) ReflectionHelper.field(-5070458549280755763L, key).get(this);
      }
      Object[] args = ReflectionHelper.args(stopKey);
      Method method = ReflectionHelper.method(-5070269382494846242L, key);
      try {
        method.invoke(sessionState, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void finishSession(boolean flag, short keyHigh, char keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      // The derived key is split back into a short, a char and an int for the invoked method, the
      // reverse of the packing on the line above; for example 0x0001000200000003 yields 1, 2 and
      // 3.
      long finishKey = key ^ 0x5D9CE06676C0L;
      int finishHigh = (int) (finishKey >>> 48);
      int finishMid = (int) (finishKey << 16 >>> 48);
      int finishLow = (int) (finishKey << 32 >>> 32);
      // Null guard as in stopPending: with status 0 a missing session state returns early, and the
      // flag plus the three key parts go to the state otherwise.
      int status = getStatus();
      SessionState sessionState = (SessionState) ReflectionHelper.field(-6838331940053239946L, key).get(this);
      if (status == 0) {
        if (sessionState == null) {
          return;
        }
        sessionState = (SessionState) ReflectionHelper.field(-6838331940053239946L, key).get(this);
      }
      Object[] args = ReflectionHelper.args(flag, (short) finishHigh, (char) finishMid, finishLow);
      Method method = ReflectionHelper.method(-6838208832766173568L, key);
      try {
        method.invoke(sessionState, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void closeSession(short keyHigh, char keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      // Key packing as in setOptions; the guard tests depth directly, as in stopSession.
      long closeKey = key ^ 0x4719B56CEA6CL;
      int currentDepth = SessionHandle.getDepth();
      SessionState sessionState = (SessionState) ReflectionHelper.field(-7546009466489274072L, key).get(this);
      if (currentDepth != 0) {
        if (sessionState == null) {
          return;
        }
        sessionState = (SessionState) ReflectionHelper.field(-7546009466489274072L, key).get(this);
      }
      Object[] args = ReflectionHelper.args(closeKey);
      Method method = ReflectionHelper.method(-7546235839760825326L, key);
      try {
        method.invoke(sessionState, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void openSession(long key) {
    try {
      // A new SessionState, built from a derived key and this handle, replaces whatever the field
      // held; the previous state gets no call here.
      SessionState sessionState = new SessionState(key ^ 0x39C2B4ED9819L, this);
      ReflectionHelper.field(2199179572367427818L, key).set(this, sessionState);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void resetSession(long key, boolean flag) {
    try {
      long resetKey = key ^ 0x406F5CAB340EL;
      int status = getStatus();
      // With status 0 and a session state present, the state is given resetKey and flag; the field
      // is then cleared either way, so openSession has to run again before stop, finish or close
      // have a state to act on.
      if (status == 0 && (SessionState) ReflectionHelper.field(-3283924035020176382L, key).get(this) != null) {
        Object sessionState = ReflectionHelper.field(-3283924035020176382L, key).get(this);
        Object[] args = ReflectionHelper.args(resetKey, flag);
        Method method = ReflectionHelper.method(-3284235755603171387L, key);
        try {
          method.invoke(sessionState, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ReflectionHelper.field(-3283924035020176382L, key).set(this, null);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void sendEvent(long key) {
    try {
      // No entries are added: the builder from the create call is built straight away and logged,
      // so the event carries only what the create step supplies.
      long createKey = key ^ 0x4F3A3CEBADD5L;
      long buildKey = key ^ 0x5CA6758BC4D6L;
      long logKey = key ^ 0x131B1475A103L;
      Object eventId = ReflectionHelper.field(6046505835561018034L, key).get(null);
      Object[] args = ReflectionHelper.args(createKey);
      Method method = ReflectionHelper.method(6043976295264989618L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(6044093774614520222L, key);
      Object data;
      try {
        data = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, data, logKey);
      method = ReflectionHelper.method(6045902547708615045L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void submit(long key) {
    try {
      // Same create, build and log path as sendEvent, with its own constants and handles.
      long createKey = key ^ 0xC8A86401BB0L;
      long buildKey = key ^ 0x1F16CF2072B3L;
      long logKey = key ^ 0x50ABAEDE1766L;
      Object eventId = ReflectionHelper.field(-1905942321416252654L, key).get(null);
      Object[] args = ReflectionHelper.args(createKey);
      Method method = ReflectionHelper.method(-1907899120680630313L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-1907928705772562437L, key);
      Object data;
      try {
        data = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, data, logKey);
      method = ReflectionHelper.method(-1908928223167205408L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void configureMode(short keyHigh, boolean flag, ConsentState consentState, char keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      // The key is rebuilt from its parts as in setOptions, and four sub-keys are derived for the
      // create, add, build and log stages.
      long createKey = key ^ 0x326600E2A73EL;
      long addKey = key ^ 0x1156CCADF6EEL;
      long buildKey = key ^ 0x21FA4982CE3DL;
      long logKey = key ^ 0x6E47287CABE8L;
      Object[] args = ReflectionHelper.args(createKey);
      Method method = ReflectionHelper.method(6416496109579909977L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(6416125041281341503L, key).get(null), Boolean.valueOf(flag), addKey);
      method = ReflectionHelper.method(6416064045303718339L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(6416645802143421706L, key).get(null), consentState, addKey);
      method = ReflectionHelper.method(6416064045303718339L, key);
      // The result of the second add is cast to SessionException and the build step is invoked on
      // it, so that add must return that type; the event id is read only after both adds.
      SessionException result;
      try {
        result = (SessionException) method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object eventId = ReflectionHelper.field(6416917609455658588L, key).get(null);
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(6416382759803382645L, key);
      Object data;
      try {
        data = method.invoke(result, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, data, logKey);
      method = ReflectionHelper.method(6416539894231077742L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logWithMode(boolean flag, ConsentState consentState, @Nullable DialogModelItem dialogItem, long key) {
    try {
      long createKey = key ^ 0x59942F39605L;
      long addKey = key ^ 0x26A98EBCC7D5L;
      long buildKey = key ^ 0x16050B93FF06L;
      long logKey = key ^ 0x59B86A6D9AD3L;
      Object[] args = ReflectionHelper.args(createKey);
      Method method = ReflectionHelper.method(7507727939098544738L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(7507940677179746564L, key).get(null), Boolean.valueOf(flag), addKey);
      method = ReflectionHelper.method(7507860935817220344L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(7509671716811154481L, key).get(null), consentState, addKey);
      method = ReflectionHelper.method(7507860935817220344L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(7509244896130828119L, key).get(null), dialogItem, addKey);
      method = ReflectionHelper.method(7507860935817220344L, key);
      // Three adds, flag, consentState and dialogItem, with the last result cast to
      // SessionException before building, as in configureMode.
      SessionException result;
      try {
        result = (SessionException) method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object eventId = ReflectionHelper.field(7509424323098948469L, key).get(null);
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(7507682963121003086L, key);
      Object data;
      try {
        data = method.invoke(result, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, data, logKey);
      method = ReflectionHelper.method(7509496153119203925L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void updateSession(short keyHigh, char keyMid, int keyLow) {
    try {
      // Key rebuilt from three parts, then the same create, build and log path as sendEvent.
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long createKey = key ^ 0x602C03C8866AL;
      long buildKey = key ^ 0x73B04AA8EF69L;
      long logKey = key ^ 0x3C0D2B568ABCL;
      Object eventId = ReflectionHelper.field(8671436595027474734L, key).get(null);
      Object[] args = ReflectionHelper.args(createKey);
      Method method = ReflectionHelper.method(8673839961520577037L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(8673862882505476641L, key);
      Object data;
      try {
        data = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, data, logKey);
      method = ReflectionHelper.method(8671807816684417594L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void refreshState(long key) {
    try {
      // Same three-stage path as sendEvent, each stage with its own sub-key and handle.
      long createKey = key ^ 0x233C6A71E110L;
      long buildKey = key ^ 0x30A023118813L;
      long logKey = key ^ 0x7F1D42EFEDC6L;
      Object eventId = ReflectionHelper.field(2246518861787500032L, key).get(null);
      Object[] args = ReflectionHelper.args(createKey);
      Method method = ReflectionHelper.method(2244455545651920247L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(2244344324099026267L, key);
      Object data;
      try {
        data = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, data, logKey);
      method = ReflectionHelper.method(2243408701456602432L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void dispatchState(long key) {
    try {
      // Same three-stage path as sendEvent and refreshState, differing only in the constants and
      // handle ids.
      long createKey = key ^ 0x2E3D61FA3D03L;
      long buildKey = key ^ 0x3DA1289A5400L;
      long logKey = key ^ 0x721C496431D5L;
      Object eventId = ReflectionHelper.field(-4377831206371095647L, key).get(null);
      Object[] args = ReflectionHelper.args(createKey);
      Method method = ReflectionHelper.method(-4380061334155878044L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-4380157162645753528L, key);
      Object data;
      try {
        data = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, data, logKey);
      method = ReflectionHelper.method(-4381653535832635053L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void recordPayload(long key, Payload payload) {
    try {
      long createKey = key ^ 0xE5F4965E00CL;
      long addKey = key ^ 0x2D6F852AB1DCL;
      long buildKey = key ^ 0x1DC30005890FL;
      long logKey = key ^ 0x527E61FBECDAL;
      Object[] args = ReflectionHelper.args(createKey);
      Method method = ReflectionHelper.method(2177988560805231723L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // payload is the only added value, and the build result has to be a List for the cast below.
      args = ReflectionHelper.args(ReflectionHelper.field(2176264176054357424L, key).get(null), payload, addKey);
      method = ReflectionHelper.method(2177574498884953841L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(2177963375936547911L, key);
      List list;
      try {
        list = (List) method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(2175325927570707373L, key).get(null), list, logKey);
      method = ReflectionHelper.method(2179211365233939548L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logData(@Nullable DialogModelItem dialogItem, long key) {
    try {
      long createKey = key ^ 0x22293666709CL;
      long addKey = key ^ 0x119FA29214CL;
      long buildKey = key ^ 0x31B57F06199FL;
      long logKey = key ^ 0x7E081EF87C4AL;
      Object[] args = ReflectionHelper.args(createKey);
      Method method = ReflectionHelper.method(-8166739747575993093L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // dialogItem is the only entry; a null item is handed to the add method as is.
      args = ReflectionHelper.args(ReflectionHelper.field(-8165283672373665330L, key).get(null), dialogItem, addKey);
      method = ReflectionHelper.method(-8167172309598128543L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-8166853165602194217L, key);
      List list;
      try {
        list = (List) method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(-8168465723413885949L, key).get(null), list, logKey);
      method = ReflectionHelper.method(-8165534894768732980L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Builds the message for a failed argument check and throws it.
  private static void failWithMessage(int id) {
    // key is fixed, so for a given id and depth each decodeString call here reads the same cached
    // slot every time.
    long key = 520967175165L;
    int currentDepth = SessionHandle.getDepth();
    // Ids 1 to 6 share one format string; any other id, including 0, gets a second one.
    String format = switch (id) {
      case 1, 2, 3, 4, 5, 6 -> decodeString(-1276097520 + -(char) -26838, -1276097520 - 32558, (int) key);
      default -> decodeString(-1276097520 + -(char) -26839, 1276097520 + (char) -28739, (int) key);
    };
    // With depth nonzero the argument array has 3 slots for ids 1 to 6 and 2 for other ids; with
    // depth zero its length is the id itself.
    int length = currentDepth != 0 ? switch (id) {
      case 1, 2, 3, 4, 5, 6 -> 3;
      default -> 2;
    } : id;
    Object[] args = new Object[length];
    // args[0] is filled only when depth is nonzero, chosen by the groups {1, 4, 5}, {2, 3}, {6}
    // and all other ids.
    if (currentDepth != 0) {
      switch (id) {
        case 1, 4, 5 -> args[0] = decodeString(-1276097520 + -(char) -26836, -1276097520 + -(char) -13650, (int) key);
        case 2, 3 -> args[0] = decodeString(-1276097520 + -(char) -26835, -1276097520 + -(char) -21506, (int) key);
        case 6 -> args[0] = decodeString(-1276097520 + -(char) -26834, 1276097520 + (char) -23498, (int) key);
        default -> args[0] = decodeString(-1276097520 + -(char) -26837, -1276097520 + -(char) -14291, (int) key);
      }
    }
    // Ids 1 to 6 put one string in args[1]; other ids put a different one and, with depth nonzero,
    // stop there. With depth zero they fall through and the ids 1 to 6 string overwrites it.
    switch (id) {
      default:
        args[1] = decodeString(-1276097520 + -(char) -26833, -1276097520 - 31933, (int) key);
        if (currentDepth != 0) {
          break;
        }
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
        args[1] = decodeString(-1276097520 + -(char) -26832, 1276097520 + (char) -25064, (int) key);
    }
    // With depth nonzero, ids 1 to 4 each write their own args[2] and stop, ids 5 and 6 share one
    // value, and other ids leave args[2] unset. With depth zero every break is skipped, so each
    // case falls through to the end and args[2] ends with the ids 5 and 6 value.
    switch (id) {
      default:
        if (currentDepth != 0) {
          break;
        }
      case 1:
        args[2] = decodeString(-1276097520 + -(char) -26847, -1276097520 + -(char) -23349, (int) key);
        if (currentDepth != 0) {
          break;
        }
      case 2:
        args[2] = decodeString(-1276097520 + -(char) -26846, -1276097520 + -(char) -22868, (int) key);
        if (currentDepth != 0) {
          break;
        }
      case 3:
        args[2] = decodeString(-1276097520 + -(char) -26845, -1276097520 - 19766, (int) key);
        if (currentDepth != 0) {
          break;
        }
      case 4:
        args[2] = decodeString(-1276097520 + -(char) -26844, 1276097520 + 22136, (int) key);
        if (currentDepth != 0) {
          break;
        }
      case 5:
      case 6:
        args[2] = decodeString(-1276097520 + -(char) -26843, 1276097520 + 29236, (int) key);
    }
    // String.format places the collected args into the chosen format string.
    String message = String.format(format, args);
    // Ids 1 to 6 produce IllegalArgumentException and every other id IllegalStateException, so the
    // method never returns normally.
    throw switch (id) {
      case 1, 2, 3, 4, 5, 6 -> new IllegalArgumentException(message);
      default -> new IllegalStateException(message);
    };
  }

  // Any int is accepted and stored as is; getStatus and the lifecycle methods read it through
  // getDepth.
  public static void setDepth(int n) {
    depth = n;
  }

  public static int getDepth() {
    return depth;
  }

  // Turns the depth test into a status code: 0 while depth is nonzero, 93 once depth is zero. With
  // the initial depth of 75 the result is 0.
  public static int getStatus() {
    return SessionHandle.getDepth() != 0 ? 0 : 93;
  }

  // Returns its argument unchanged, so throw rethrowState(e) rethrows the original
  // IllegalStateException with its stack trace.
  private static IllegalStateException rethrowState(IllegalStateException illegalStateException) {
    return illegalStateException;
  }

  // Returns the string held in one of the 13 slots, decoding it on first use and serving the
  // cached copy afterwards.
  private static String decodeString(int id, int seed, int key) {
    // The slot index is the low 16 bits of id, key and a constant XOR-ed together; it has to fall
    // in 0 to 12 or the array access throws.
    int index = (id ^ key ^ 0xFFFF8F1A) & 0xFFFF;
    // A null slot means not yet decoded; once filled, the decoding work below is skipped for that
    // slot.
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      // The low byte of the first stored char selects a shift amount from a fixed 256-entry
      // lookup; that char is then decoded in the loop below like the rest.
      int shift = switch (chars[0] & 255) {
        case 0 -> 41;
        case 1 -> 136;
        case 2 -> 210;
        case 3 -> 35;
        case 4 -> 218;
        case 5 -> 102;
        case 6 -> 254;
        case 7 -> 153;
        case 8 -> 51;
        case 9 -> 185;
        case 10 -> 243;
        case 11 -> 55;
        case 12 -> 92;
        case 13 -> 141;
        case 14 -> 74;
        case 15 -> 123;
        case 16 -> 178;
        case 17 -> 65;
        case 18 -> 174;
        case 19 -> 47;
        case 20 -> 128;
        case 21 -> 66;
        case 22 -> 245;
        case 23 -> 213;
        case 24 -> 155;
        case 25 -> 180;
        case 26 -> 148;
        case 27 -> 104;
        case 28 -> 81;
        case 29 -> 234;
        case 30 -> 2;
        case 31 -> 71;
        case 32 -> 96;
        case 33 -> 58;
        case 34 -> 133;
        case 35 -> 255;
        case 36 -> 237;
        case 37 -> 163;
        case 38 -> 79;
        case 39 -> 100;
        case 40 -> 239;
        case 41 -> 39;
        case 42 -> 32;
        case 43 -> 154;
        case 44 -> 80;
        case 45 -> 166;
        case 46 -> 190;
        case 47 -> 12;
        case 48 -> 50;
        case 49 -> 144;
        case 50 -> 228;
        case 51 -> 184;
        case 52 -> 53;
        case 53 -> 10;
        case 54 -> 172;
        case 55 -> 223;
        case 56 -> 193;
        case 57 -> 52;
        case 58 -> 108;
        case 59 -> 139;
        case 60 -> 38;
        case 61 -> 240;
        case 62 -> 103;
        case 63 -> 131;
        case 64 -> 106;
        case 65 -> 114;
        case 66 -> 253;
        case 67 -> 199;
        case 68 -> 85;
        case 69 -> 119;
        case 70 -> 68;
        case 71 -> 186;
        case 72 -> 158;
        case 73 -> 189;
        case 74 -> 208;
        case 75 -> 116;
        case 76 -> 120;
        case 77 -> 182;
        case 78 -> 177;
        case 79 -> 230;
        case 80 -> 88;
        case 81 -> 64;
        case 82 -> 118;
        case 83 -> 3;
        case 84 -> 159;
        case 85 -> 201;
        case 86 -> 205;
        case 87 -> 212;
        case 88 -> 173;
        case 89 -> 0;
        case 90 -> 17;
        case 91 -> 115;
        case 92 -> 6;
        case 93 -> 105;
        case 94 -> 157;
        case 95 -> 183;
        case 96 -> 217;
        case 97 -> 62;
        case 98 -> 72;
        case 99 -> 33;
        case 100 -> 200;
        case 101 -> 90;
        case 102 -> 127;
        case 103 -> 246;
        case 104 -> 23;
        case 105 -> 244;
        case 106 -> 86;
        case 107 -> 192;
        case 108 -> 113;
        case 109 -> 221;
        case 110 -> 7;
        case 111 -> 170;
        case 112 -> 161;
        case 113 -> 165;
        case 114 -> 197;
        case 115 -> 121;
        case 116 -> 235;
        case 117 -> 194;
        case 118 -> 40;
        case 119 -> 222;
        case 120 -> 145;
        case 121 -> 49;
        case 122 -> 249;
        case 123 -> 168;
        case 124 -> 140;
        case 125 -> 28;
        case 126 -> 142;
        case 127 -> 29;
        case 128 -> 15;
        case 129 -> 93;
        case 130 -> 179;
        case 131 -> 132;
        case 132 -> 63;
        case 133 -> 248;
        case 134 -> 57;
        case 135 -> 251;
        case 136 -> 83;
        case 137 -> 233;
        case 138 -> 26;
        case 139 -> 195;
        case 140 -> 125;
        case 141 -> 56;
        case 142 -> 89;
        case 143 -> 219;
        case 144 -> 126;
        case 145 -> 227;
        case 146 -> 107;
        case 147 -> 204;
        case 148 -> 220;
        case 149 -> 77;
        case 150 -> 250;
        case 151 -> 203;
        case 152 -> 70;
        case 153 -> 78;
        case 154 -> 226;
        case 155 -> 61;
        case 156 -> 84;
        case 157 -> 4;
        case 158 -> 109;
        case 159 -> 111;
        case 160 -> 13;
        case 161 -> 11;
        case 162 -> 8;
        case 163 -> 211;
        case 164 -> 67;
        case 165 -> 117;
        case 166 -> 129;
        case 167 -> 112;
        case 168 -> 48;
        case 169 -> 242;
        case 170 -> 82;
        case 171 -> 216;
        case 172 -> 198;
        case 173 -> 143;
        case 174 -> 25;
        case 175 -> 215;
        case 176 -> 24;
        case 177 -> 122;
        case 178 -> 252;
        case 179 -> 146;
        case 180 -> 110;
        case 181 -> 164;
        case 182 -> 225;
        case 183 -> 150;
        case 184 -> 14;
        case 185 -> 75;
        case 186 -> 207;
        case 187 -> 209;
        case 188 -> 42;
        case 189 -> 94;
        case 190 -> 247;
        case 191 -> 19;
        case 192 -> 73;
        case 193 -> 181;
        case 194 -> 188;
        case 195 -> 171;
        case 196 -> 169;
        case 197 -> 138;
        case 198 -> 191;
        case 199 -> 99;
        case 200 -> 5;
        case 201 -> 130;
        case 202 -> 30;
        case 203 -> 231;
        case 204 -> 31;
        case 205 -> 91;
        case 206 -> 76;
        case 207 -> 232;
        case 208 -> 20;
        case 209 -> 202;
        case 210 -> 149;
        case 211 -> 124;
        case 212 -> 43;
        case 213 -> 45;
        case 214 -> 87;
        case 215 -> 206;
        case 216 -> 238;
        case 217 -> 59;
        case 218 -> 16;
        case 219 -> 236;
        case 220 -> 18;
        case 221 -> 69;
        case 222 -> 44;
        case 223 -> 34;
        case 224 -> 9;
        case 225 -> 1;
        case 226 -> 176;
        case 227 -> 37;
        case 228 -> 95;
        case 229 -> 241;
        case 230 -> 27;
        case 231 -> 224;
        case 232 -> 101;
        case 233 -> 175;
        case 234 -> 134;
        case 235 -> 135;
        case 236 -> 46;
        case 237 -> 196;
        case 238 -> 60;
        case 239 -> 152;
        case 240 -> 162;
        case 241 -> 22;
        case 242 -> 229;
        case 243 -> 151;
        case 244 -> 156;
        case 245 -> 160;
        case 246 -> 147;
        case 247 -> 54;
        case 248 -> 187;
        case 249 -> 36;
        case 250 -> 214;
        case 251 -> 98;
        case 252 -> 97;
        case 253 -> 21;
        case 254 -> 137;
        default -> 167;
      };
      // seed and key are mixed, and their low byte and next byte, each minus the shift and taken
      // modulo 256, start two running keys, one for even positions and one for odd. Example: a low
      // byte of 16 with a shift of 50 gives 16 - 50 = -34, corrected to 222.
      int mix = seed ^ key;
      int evenKey = (mix & 255) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mix & 65535) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Each char is XOR-ed with its parity's running key; that key is then rotated right by 3
      // within 8 bits and XOR-ed with the char just decoded, so every output char changes the next
      // key of the same parity. Rotation example: 0b00000001 becomes 0b00100000.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
        }
      }
      // Interning lets this string share one instance with any equal interned string.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Throws the given Throwable unchanged; since T is inferred as RuntimeException at call sites,
  // checked exceptions pass without a throws clause. The declared return type only lets callers
  // write throw rethrow(...) so the compiler treats the call as ending the path; no value is ever
  // returned.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
