/*
 * Builds a remote session object whose setup and refresh reach their members through a reflection
 * table: `field(id, key)` and `method(id, key)` resolve each field or method from a numeric id
 * plus a key, and `invoke` calls it. Each key is a session value XORed with a constant. The
 * constructor stores a new `RemoteSessionProxy` into a resolved field and then runs a resolved
 * method. `reset` gathers a list and two flags, updates a status, and then issues a request while
 * holding the session-state object's monitor. The callback it subscribes writes either a result or
 * an error back into properties of this object. String arguments come from a nine-entry table
 * built in the static initializer and decoded lazily by `decodeString`.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.coroutine.remote.RemoteInvoker;
import com.intellij.ide.placeholder.DispatchBase;
import com.intellij.ide.placeholder.OptionsSource;
import com.intellij.ide.placeholder.RemoteSessionProxy;
import com.intellij.ide.account.SessionState;
import com.intellij.proxy.Node;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

import static com.jetbrains.codeWithMe.model.ReflectionTable.args;
import static com.jetbrains.codeWithMe.model.ReflectionTable.field;
import static com.jetbrains.codeWithMe.model.ReflectionTable.method;
import static com.jetbrains.codeWithMe.model.ReflectionTable.noArgs;

public class ClientSessionBridge extends SessionBase implements ConnectionState {

  @NotNull private final Executor executor;
  @NotNull private RemoteSessionProxy channel;
  /**
   * Nine entries filled by the static initializer in the order their parts appear; `decodeString`
   * only reads them by a computed index.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazy cache parallel to `encryptedStrings`: slot i stays null until `decodeString` first
   * decodes entry i, and afterwards that slot is returned directly.
   */
  private static final String[] decodedStrings;

  // unpacks the two blocks of masked strings into the lookup table
  static {
    // Each part of the two blocks adds one entry, so the two blocks together may hold at most nine
    // parts or the store into this array fails.
    String[] strings = new String[9];
    int count = 0;
    String data = "";
    int length = data.length();
    // Length of the first part only; each later length is the character just after the previous
    // part, so a block is a chain of length-prefixed parts.
    char partLength = '\u0011';
    // Starts at -1 because the loop increments it before slicing, so the first part starts at 0
    // and each later part starts just past its length character.
    int position = -1;
    int key = 47;
    boolean secondBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period seven, so positions 0 and 7 of a part share a mask; the
        // current block's key is XORed into every position.
        switch (index % 7) {
          case 0: mask = 103; break;
          case 1: mask = 58; break;
          case 2: mask = 15; break;
          case 3: mask = 57; break;
          case 4: mask = 56; break;
          case 5: mask = 117; break;
          default: mask = 16; break;
        }
        chars[index] = (char)(chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // Skip past this part; if the block has more characters, the one found there is the next
      // part's length, and the loop's increment steps over it.
      if ((position += partLength) < length) {
        partLength = data.charAt(position);
        continue;
      }
      // At the end of the first block, switch to the second block with its own first length and
      // key; at the end of the second, stop.
      if (secondBlock) {
        break;
      }
      data = "";
      length = data.length();
      partLength = '\u0018';
      position = -1;
      key = 69;
      secondBlock = true;
    }
    encryptedStrings = strings;
    decodedStrings = new String[9];
  }

  public ClientSessionBridge(
    @NotNull FileStore fileSystem,
    @NotNull SessionState sessionState,
    @NotNull RemoteInvoker connection,
    @NotNull Executor executor,
    @NotNull final long session,
    @NotNull OptionsSource optionsSource) {

    // The parent gets its own key, derived by XOR with a fixed constant; the lines below derive
    // further keys from the same session with other constants, so one session value yields several
    // distinct keys.
    super(fileSystem, session ^ 0x23718ac61b26L, sessionState, connection, optionsSource);
    this.executor = executor;

    try {
      RemoteSessionProxy proxy = new RemoteSessionProxy(connection, sessionState, fileSystem, session ^ 0x4f0440584cbL);
      // The proxy is stored through the table: the target field is resolved from this id together
      // with the session, not by a name in the code.
      field(-5147488430582995299L, session).set(this, proxy);

      // Runs the method resolved under this id on this instance, with arguments built from another
      // derived key; construction completes only after that call returns.
      Object[] initArgs = args(session ^ 0x66f1ca76619fL);
      Method initMethod = method(-5145514943350712680L, session);
      invoke(initMethod, this, initArgs);
    }
    catch (Throwable throwable) {
      // Checked and unchecked failures alike leave the constructor as the same throwable; `throw`
      // is needed only because the compiler can't see that `sneakyThrow` never returns.
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Sets up properties through the method resolved under -2650381108270678503L, called on this
   * object with a property, a value and `valueKey`. One property is set to false, a second gets
   * the joined labels of queried entries, a third is set to false and a fourth gets an initial
   * value. The third becomes true only when the check yields true. A false check returns before
   * the fourth is replaced by the joined names of the entries.
   */
  private void initialize(long key) {
    try {
      long valueKey = key ^ 0x19993a88ebd8L;
      long queryKey = key ^ 0x4e9416a6470bL;
      // A derived key is split into its top 16 bits, the next 16 bits and the low 32 bits; for
      // example 0x0001_0002_00000003 gives 1, 2 and 3, which are passed as short, char and int.
      int queryHigh = (int)(queryKey >>> 48);
      int queryMiddle = (int)(queryKey << 16 >>> 48);
      int queryLow = (int)(queryKey << 32 >>> 32);
      long checkKey = key ^ 0x742893c660a3L;
      int checkHigh = (int)(checkKey >>> 48);
      int checkMiddle = (int)(checkKey << 16 >>> 48);
      int checkLow = (int)(checkKey << 32 >>> 32);

      Object[] firstArgs = args(field(-2784992359722286321L, key).get(null), false, valueKey);
      Method firstMethod = method(-2650381108270678503L, key);
      invoke(firstMethod, this, firstArgs);

      // The property object is read from a static field, while the entry source is read from an
      // instance field of this object.
      Object labelProperty = field(-2784980671377943950L, key).get(null);
      Object source = field(-2843521586224988681L, key).get(this);
      Object[] entriesArgs = args((short)queryHigh, (char)queryMiddle, queryLow);
      Method entriesMethod = method(-2807864641692053125L, key);
      Object entries = invoke(entriesMethod, source, entriesArgs);

      Object[] wrapArgs = args(entries);
      Method wrapMethod = method(-2816904545775639665L, key);
      // The entries pass through a static wrapper, then each is mapped by `DispatchBase.label`,
      // then the mapped values are combined by a call that takes a string; that result is cast to
      // String.
      Object wrapped = invoke(wrapMethod, null, wrapArgs);

      Object[] mapArgs = args((Function<DispatchBase, String>)DispatchBase::label);
      Method mapMethod = method(-2817000964576688724L, key);
      Object mapped = invoke(mapMethod, wrapped, mapArgs);

      Object[] joinArgs = args("");
      Method joinMethod = method(-2851635089909102254L, key);
      Object labelText = invoke(joinMethod, mapped, joinArgs);

      Object[] labelArgs = args(labelProperty, (String)labelText, valueKey);
      Method labelMethod = method(-2650381108270678503L, key);
      invoke(labelMethod, this, labelArgs);

      // Same property as the enable write inside the check block: it starts false here and turns
      // true only if the check passes.
      Object[] enabledArgs = args(field(-2784790446314264645L, key).get(null), false, valueKey);
      Method enabledMethod = method(-2650381108270678503L, key);
      invoke(enabledMethod, this, enabledArgs);

      // Read once here; a null table changes how the check below behaves.
      String[] stringArray = StringTable.getStrings();

      // Initial value for the property that receives the joined names after the check.
      Object[] nameClearArgs = args(field(-2784902734860137533L, key).get(null), "", valueKey);
      Method nameClearMethod = method(-2650381108270678503L, key);
      invoke(nameClearMethod, this, nameClearArgs);

      checkState:
      {
        try {
          Object state = stringArray;
          // With a non-negative key, a null table leaves the block early, skipping both the check
          // and the enable write but still reaching the name write below; otherwise the check's
          // Boolean result decides.
          if (key >= 0L) {
            if (state == null) {
              break checkState;
            }
            Object[] checkArgs = args((short)checkHigh, (char)checkMiddle, checkLow);
            Method checkMethod = method(-2821066752105145315L, key);
            state = invoke(checkMethod, null, checkArgs);
          }
          // A false result ends the method here, leaving the enable property false and the name
          // property at its initial value.
          if (!(Boolean)state) {
            return;
          }
        }
        catch (IllegalArgumentException e) {
          // `unwrap` returns its argument unchanged, so this rethrows the same exception.
          throw unwrap(e);
        }

        try {
          Object[] enableArgs = args(field(-2784790446314264645L, key).get(null), true, valueKey);
          Method enableMethod = method(-2650381108270678503L, key);
          invoke(enableMethod, this, enableArgs);
        }
        catch (IllegalArgumentException e) {
          throw unwrap(e);
        }
      }

      // The entries are queried again with the same split key rather than reused, then mapped by
      // `DispatchBase.name` and joined the same way as the labels.
      Object nameProperty = field(-2784902734860137533L, key).get(null);
      Object nameSource = field(-2843521586224988681L, key).get(this);
      Object[] nameEntriesArgs = args((short)queryHigh, (char)queryMiddle, queryLow);
      Method nameEntriesMethod = method(-2807864641692053125L, key);
      Object nameEntries = invoke(nameEntriesMethod, nameSource, nameEntriesArgs);

      Object[] nameWrapArgs = args(nameEntries);
      Method nameWrapMethod = method(-2816904545775639665L, key);
      Object nameWrapped = invoke(nameWrapMethod, null, nameWrapArgs);

      Object[] nameMapArgs = args((Function<DispatchBase, String>)DispatchBase::name);
      Method nameMapMethod = method(-2817000964576688724L, key);
      Object nameMapped = invoke(nameMapMethod, nameWrapped, nameMapArgs);

      Object[] nameJoinArgs = args("");
      Method nameJoinMethod = method(-2851635089909102254L, key);
      Object nameText = invoke(nameJoinMethod, nameMapped, nameJoinArgs);

      Object[] nameArgs = args(nameProperty, (String)nameText, valueKey);
      Method nameMethod = method(-2650381108270678503L, key);
      invoke(nameMethod, this, nameArgs);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public void reset() {
    try {
      // Fixed base key; every key in this method is this value XORed with a constant, split into
      // high, middle and low parts in the same way as in `initialize`.
      long session = 92069677388224L;
      long queryKey = session ^ 0x23564228b118L;
      int queryHigh = (int)(queryKey >>> 48);
      int queryMiddle = (int)(queryKey << 16 >>> 48);
      int queryLow = (int)(queryKey << 32 >>> 32);
      long flagKey = session ^ 0x470745213ee3L;
      long updateKey = session ^ 0x16f458ec60d4L;
      long requestKey = session ^ 0x2892631d22afL;

      List list;
      try {
        // Queries this object with the split key and a static field value; a true result selects a
        // list built from a decoded string, and anything else selects the no-argument static list.
        Object[] availableArgs = args((short)queryHigh, (char)queryMiddle, queryLow, field(5932849677865519107L, session).get(null));
        Method availableMethod = method(6042441638096466147L, session);
        Object available = invoke(availableMethod, this, availableArgs);
        if ((Boolean)available) {
          // The table index is the low 16 bits of id ^ key ^ 0x41c9, so these three values must
          // combine to 0–8 to address one of the nine entries.
          Object[] listArgs = args(decodeString(-1536533610 - 19341, -1536533610 - 3076, (int)session));
          Method listMethod = method(6039962220678069180L, session);
          list = (List)invoke(listMethod, null, listArgs);
        }
        else {
          Object[] emptyArgs = noArgs();
          Method emptyMethod = method(5811590720528266671L, session);
          list = (List)invoke(emptyMethod, null, emptyArgs);
        }
      }
      catch (IllegalArgumentException e) {
        throw unwrap(e);
      }

      // Same query method and split key as above but with a different static field; its Boolean
      // result is passed to a static method together with `flagKey`.
      Object[] enabledArgs = args((short)queryHigh, (char)queryMiddle, queryLow, field(5933035913569234103L, session).get(null));
      Method enabledMethod = method(6042441638096466147L, session);
      Object enabled = invoke(enabledMethod, this, enabledArgs);

      Object[] flagArgs = args(flagKey, (Boolean)enabled);
      Method flagMethod = method(6046303106099737430L, session);
      invoke(flagMethod, null, flagArgs);

      // The status value comes from a no-argument static call and is written through the method
      // resolved under this id, using `updateKey`.
      Object statusProperty = field(6051315248915759053L, session).get(null);
      Object[] statusArgs = noArgs();
      Method statusMethod = method(6017407880877332868L, session);
      Object status = invoke(statusMethod, null, statusArgs);

      Object[] updateArgs = args(statusProperty, status, updateKey);
      Method updateMethod = method(5781490531602937109L, session);
      invoke(updateMethod, this, updateArgs);

      // Holding this object's monitor means that creating the request and subscribing the callback
      // happen while no other code that also locks on the same session-state object can be running
      // between the two steps.
      synchronized ((SessionState)field(6018435570706151163L, session).get(this)) {
        Object requester = field(5909596922338348046L, session).get(this);
        Object[] requestArgs = args(list, requestKey);
        Method requestMethod = method(5909839004925738464L, session);
        // The request is made on an object read from an instance field, with the chosen list and
        // `requestKey`.
        Object request = invoke(requestMethod, requester, requestArgs);

        // Receives either a node or an error. On success it stores a result derived from the node
        // and writes null to the error property. On error it stores a result derived from null and
        // then reports the error. If the table is missing, it goes straight to the error report.
        BiConsumer<Node, Throwable> callback = (node, error) -> {
          try {
            long callbackKey = 136803165472643L;
            long setKey = callbackKey ^ 0x392304933697L;
            long clearKey = callbackKey ^ 0x5e2036da4df8L;
            long errorKey = callbackKey ^ 0x6aabc2a46e84L;

            // Read when the callback runs, not when it is subscribed.
            String[] stringArray = StringTable.getStrings();
            // a missing table skips straight to the error report; an error first clears the result
            handleResult:
            {
              handleSuccess:
              {
                if (stringArray == null) {
                  break handleResult;
                }
                if (error != null) {
                  break handleSuccess;
                }

                // Success path: the result value is produced by a static method from the node,
                // then written through the method resolved under 466356579638534998L.
                Object resultProperty = field(412564246371002766L, callbackKey).get(null);
                Object[] resultArgs = args(node);
                Method resultMethod = method(412266795299800923L, callbackKey);
                Object result = invoke(resultMethod, null, resultArgs);

                Object[] setArgs = args(resultProperty, result, setKey);
                Method setMethod = method(466356579638534998L, callbackKey);
                invoke(setMethod, this, setArgs);

                // The error property is written with null through a different resolved method and
                // with `clearKey`.
                Object[] clearArgs = args(field(415326377368367999L, callbackKey).get(null), null, clearKey);
                Method clearMethod = method(416391097733662689L, callbackKey);
                invoke(clearMethod, this, clearArgs);

                if (stringArray == null) {
                  break handleSuccess;
                }
                // Returning here keeps a successful call from reaching the error report below.
                return;
              }

              // Error path: the result property gets the value the same static method produces
              // from null before the error is reported.
              Object resultProperty = field(412564246371002766L, callbackKey).get(null);
              Object[] resultArgs = args((Object)null);
              Method resultMethod = method(412266795299800923L, callbackKey);
              Object result = invoke(resultMethod, null, resultArgs);

              Object[] setArgs = args(resultProperty, result, setKey);
              Method setMethod = method(466356579638534998L, callbackKey);
              invoke(setMethod, this, setArgs);
            }

            // This also runs when the table is missing, in which case `error` may be null; the
            // report is written through the same method and `setKey` as the result.
            Object errorProperty = field(415326377368367999L, callbackKey).get(null);
            Object[] errorArgs = args(errorKey, error);
            Method errorMethod = method(414502400025668056L, callbackKey);
            Object errorValue = invoke(errorMethod, null, errorArgs);

            Object[] reportArgs = args(errorProperty, errorValue, setKey);
            Method reportMethod = method(466356579638534998L, callbackKey);
            invoke(reportMethod, this, reportArgs);
          }
          catch (Throwable throwable) {
            throw sneakyThrow(throwable);
          }
        };

        // Subscribes the callback together with a value read from an instance field; the callback
        // may run later, after this monitor has been released.
        Object[] subscribeArgs = args(callback, field(5909758050636756850L, session).get(this));
        Method subscribeMethod = method(6017590929755276136L, session);
        invoke(subscribeMethod, request, subscribeArgs);
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Returns its argument unchanged, so `throw unwrap(e)` rethrows the caught exception as-is.
   */
  private static IllegalArgumentException unwrap(IllegalArgumentException exception) {
    return exception;
  }

  // decodes and caches an entry of the string table
  private static String decodeString(int id, int seed, int key) {
    // Only the low 16 bits of the mixed value are kept, and that value indexes both the source
    // table and the cache.
    int index = (id ^ key ^ 0x41c9) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int shift;
      // The low byte of the entry's first character selects a shift value from 0 to 255 from this
      // fixed table.
      switch (chars[0] & 0xff) {
        case 0: shift = 56; break;
        case 1: shift = 38; break;
        case 2: shift = 240; break;
        case 3: shift = 223; break;
        case 4: shift = 175; break;
        case 5: shift = 109; break;
        case 6: shift = 119; break;
        case 7: shift = 19; break;
        case 8: shift = 132; break;
        case 9: shift = 149; break;
        case 10: shift = 93; break;
        case 11: shift = 129; break;
        case 12: shift = 34; break;
        case 13: shift = 107; break;
        case 14: shift = 156; break;
        case 15: shift = 43; break;
        case 16: shift = 254; break;
        case 17: shift = 227; break;
        case 18: shift = 213; break;
        case 19: shift = 211; break;
        case 20: shift = 125; break;
        case 21: shift = 204; break;
        case 22: shift = 126; break;
        case 23: shift = 181; break;
        case 24: shift = 54; break;
        case 25: shift = 29; break;
        case 26: shift = 238; break;
        case 27: shift = 83; break;
        case 28: shift = 205; break;
        case 29: shift = 147; break;
        case 30: shift = 94; break;
        case 31: shift = 210; break;
        case 32: shift = 182; break;
        case 33: shift = 198; break;
        case 34: shift = 215; break;
        case 35: shift = 253; break;
        case 36: shift = 40; break;
        case 37: shift = 52; break;
        case 38: shift = 104; break;
        case 39: shift = 39; break;
        case 40: shift = 87; break;
        case 41: shift = 172; break;
        case 42: shift = 228; break;
        case 43: shift = 173; break;
        case 44: shift = 42; break;
        case 45: shift = 118; break;
        case 46: shift = 161; break;
        case 47: shift = 91; break;
        case 48: shift = 145; break;
        case 49: shift = 105; break;
        case 50: shift = 142; break;
        case 51: shift = 224; break;
        case 52: shift = 170; break;
        case 53: shift = 70; break;
        case 54: shift = 197; break;
        case 55: shift = 20; break;
        case 56: shift = 226; break;
        case 57: shift = 47; break;
        case 58: shift = 128; break;
        case 59: shift = 10; break;
        case 60: shift = 207; break;
        case 61: shift = 114; break;
        case 62: shift = 6; break;
        case 63: shift = 136; break;
        case 64: shift = 187; break;
        case 65: shift = 144; break;
        case 66: shift = 12; break;
        case 67: shift = 135; break;
        case 68: shift = 235; break;
        case 69: shift = 46; break;
        case 70: shift = 163; break;
        case 71: shift = 183; break;
        case 72: shift = 141; break;
        case 73: shift = 165; break;
        case 74: shift = 167; break;
        case 75: shift = 225; break;
        case 76: shift = 61; break;
        case 77: shift = 76; break;
        case 78: shift = 14; break;
        case 79: shift = 59; break;
        case 80: shift = 26; break;
        case 81: shift = 188; break;
        case 82: shift = 217; break;
        case 83: shift = 174; break;
        case 84: shift = 199; break;
        case 85: shift = 60; break;
        case 86: shift = 219; break;
        case 87: shift = 176; break;
        case 88: shift = 220; break;
        case 89: shift = 100; break;
        case 90: shift = 44; break;
        case 91: shift = 131; break;
        case 92: shift = 130; break;
        case 93: shift = 89; break;
        case 94: shift = 189; break;
        case 95: shift = 55; break;
        case 96: shift = 158; break;
        case 97: shift = 28; break;
        case 98: shift = 139; break;
        case 99: shift = 194; break;
        case 100: shift = 250; break;
        case 101: shift = 179; break;
        case 102: shift = 157; break;
        case 103: shift = 113; break;
        case 104: shift = 30; break;
        case 105: shift = 0; break;
        case 106: shift = 148; break;
        case 107: shift = 177; break;
        case 108: shift = 35; break;
        case 109: shift = 127; break;
        case 110: shift = 2; break;
        case 111: shift = 62; break;
        case 112: shift = 180; break;
        case 113: shift = 242; break;
        case 114: shift = 150; break;
        case 115: shift = 68; break;
        case 116: shift = 120; break;
        case 117: shift = 103; break;
        case 118: shift = 57; break;
        case 119: shift = 8; break;
        case 120: shift = 36; break;
        case 121: shift = 79; break;
        case 122: shift = 151; break;
        case 123: shift = 80; break;
        case 124: shift = 77; break;
        case 125: shift = 216; break;
        case 126: shift = 73; break;
        case 127: shift = 53; break;
        case 128: shift = 21; break;
        case 129: shift = 206; break;
        case 130: shift = 15; break;
        case 131: shift = 84; break;
        case 132: shift = 92; break;
        case 133: shift = 122; break;
        case 134: shift = 252; break;
        case 135: shift = 232; break;
        case 136: shift = 49; break;
        case 137: shift = 9; break;
        case 138: shift = 31; break;
        case 139: shift = 160; break;
        case 140: shift = 203; break;
        case 141: shift = 97; break;
        case 142: shift = 13; break;
        case 143: shift = 37; break;
        case 144: shift = 66; break;
        case 145: shift = 249; break;
        case 146: shift = 218; break;
        case 147: shift = 146; break;
        case 148: shift = 95; break;
        case 149: shift = 88; break;
        case 150: shift = 186; break;
        case 151: shift = 45; break;
        case 152: shift = 192; break;
        case 153: shift = 159; break;
        case 154: shift = 78; break;
        case 155: shift = 16; break;
        case 156: shift = 168; break;
        case 157: shift = 155; break;
        case 158: shift = 229; break;
        case 159: shift = 134; break;
        case 160: shift = 24; break;
        case 161: shift = 33; break;
        case 162: shift = 152; break;
        case 163: shift = 233; break;
        case 164: shift = 193; break;
        case 165: shift = 25; break;
        case 166: shift = 234; break;
        case 167: shift = 241; break;
        case 168: shift = 209; break;
        case 169: shift = 255; break;
        case 170: shift = 1; break;
        case 171: shift = 98; break;
        case 172: shift = 112; break;
        case 173: shift = 50; break;
        case 174: shift = 138; break;
        case 175: shift = 74; break;
        case 176: shift = 243; break;
        case 177: shift = 121; break;
        case 178: shift = 123; break;
        case 179: shift = 236; break;
        case 180: shift = 162; break;
        case 181: shift = 140; break;
        case 182: shift = 184; break;
        case 183: shift = 116; break;
        case 184: shift = 32; break;
        case 185: shift = 221; break;
        case 186: shift = 63; break;
        case 187: shift = 51; break;
        case 188: shift = 96; break;
        case 189: shift = 166; break;
        case 190: shift = 106; break;
        case 191: shift = 191; break;
        case 192: shift = 196; break;
        case 193: shift = 22; break;
        case 194: shift = 23; break;
        case 195: shift = 3; break;
        case 196: shift = 178; break;
        case 197: shift = 231; break;
        case 198: shift = 171; break;
        case 199: shift = 69; break;
        case 200: shift = 99; break;
        case 201: shift = 41; break;
        case 202: shift = 164; break;
        case 203: shift = 117; break;
        case 204: shift = 27; break;
        case 205: shift = 200; break;
        case 206: shift = 72; break;
        case 207: shift = 153; break;
        case 208: shift = 169; break;
        case 209: shift = 124; break;
        case 210: shift = 244; break;
        case 211: shift = 251; break;
        case 212: shift = 17; break;
        case 213: shift = 7; break;
        case 214: shift = 185; break;
        case 215: shift = 208; break;
        case 216: shift = 102; break;
        case 217: shift = 248; break;
        case 218: shift = 202; break;
        case 219: shift = 137; break;
        case 220: shift = 222; break;
        case 221: shift = 246; break;
        case 222: shift = 237; break;
        case 223: shift = 201; break;
        case 224: shift = 115; break;
        case 225: shift = 48; break;
        case 226: shift = 110; break;
        case 227: shift = 18; break;
        case 228: shift = 64; break;
        case 229: shift = 11; break;
        case 230: shift = 195; break;
        case 231: shift = 85; break;
        case 232: shift = 239; break;
        case 233: shift = 86; break;
        case 234: shift = 108; break;
        case 235: shift = 133; break;
        case 236: shift = 4; break;
        case 237: shift = 111; break;
        case 238: shift = 154; break;
        case 239: shift = 143; break;
        case 240: shift = 212; break;
        case 241: shift = 82; break;
        case 242: shift = 101; break;
        case 243: shift = 81; break;
        case 244: shift = 90; break;
        case 245: shift = 67; break;
        case 246: shift = 65; break;
        case 247: shift = 230; break;
        case 248: shift = 5; break;
        case 249: shift = 214; break;
        case 250: shift = 247; break;
        case 251: shift = 75; break;
        case 252: shift = 190; break;
        case 253: shift = 58; break;
        case 254: shift = 245; break;
        default: shift = 71; break;
      }
      // Each starting mask is one byte of `seed ^ key` minus the shift, wrapped into 0–255; for
      // example a byte of 16 with shift 20 gives -4, which becomes 252.
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions use separate masks, and each mask is updated from the character
      // just decoded, so decoding must run left to right.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenMask);
          // `>>> 3 | << 5` masked to 8 bits rotates the byte right by three; XORing in the decoded
          // character makes the next mask depend on it.
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned and cached, so later calls with the same index return this instance without
      // decoding again.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * Calls the resolved method reflectively; passing null as the target works for static methods.
   */
  private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      // Unwraps the reflective wrapper so callers see the exception the invoked method actually
      // threw.
      throw e.getTargetException();
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T)throwable;
  }
}
