/*
 * Builds a list of option items for a remote session, keeps a boolean flag per item key, and on
 * reload sends either the enabled keys or a keyless request through a remote session proxy.
 * Results and errors from that asynchronous request are written back as state. Most calls go
 * through ReflectionHelper, which resolves a Method or Field from a numeric key plus a long, so
 * their targets can't be read from the source. The constructor's steps run in a fixed order and
 * each one reads fields set before it. Literal text comes from a static table that decodeString
 * turns into plain strings on first use, and throwBadArgument builds its error messages from that
 * table.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.client.response.RemoteResponse;
import com.intellij.ide.coroutine.FileStore;
import com.intellij.proxy.Node;
import com.intellij.ide.coroutine.model.NodeState;
import com.intellij.ide.placeholder.ClientSession2;
import com.intellij.ide.placeholder.OptionsSource;
import com.intellij.ide.placeholder.RemoteSessionProxy;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * Session controller exposing flag get/set, an enabled query and an asynchronous reload. Every
 * public method that takes a long passes it to ReflectionHelper lookups, so callers must supply
 * the value the lookups expect.
 */
public class SubscriptionController extends SessionBase implements ButtonTextSource {

  /**
   * Assigned only at the end of the static initializer, after both string blocks are filled, so
   * nothing in this class can log before class initialization completes.
   */
  private static final Logger LOG;

  /**
   * True when the FileStore passed to the constructor equals the one a reflective call on the
   * session returns.
   */
  private final boolean sameProduct;
  /**
   * Result of a reflective boolean query on the session with the constructor's FileStore, fixed
   * for the life of the controller.
   */
  private final boolean enabled;
  private final @NotNull Executor executor;
  /**
   * Non-final, unlike its neighbours. It is the only field of type RemoteSessionProxy, and the
   * constructor stores its new proxy through a reflectively resolved field instead of a direct
   * assignment.
   */
  private @NotNull RemoteSessionProxy storage;
  private final @NotNull ApplicationInfoEx appInfo;
  /**
   * LinkedHashMap keeps insertion order, so any stream over its entries yields keys in the order
   * they were first put.
   */
  private final Map<String, Boolean> flags = new LinkedHashMap<>();
  /**
   * Filled from a reflective call on this taking (FileStore, ClientSession2, long), the same shape
   * as loadItems.
   */
  private final List<OptionItem> items;
  /**
   * Set from a static reflective call taking the FileStore, the session and a derived long. It is
   * assigned before the final initialization call, so that call can read it.
   */
  private final boolean trialActive;
  /**
   * Holds 21 still-encoded entries, filled once by the static initializer. decodeString indexes it
   * by the low 16 bits of a key.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings with the same 21 slots. An entry stays null until
   * decodeString first decodes that index.
   */
  private static final String[] decodedStrings;

  // Decodes the encrypted string table and sets up the logger.
  static {
    // Slots are filled in order through count. Two blocks of chunks feed this one table, the first
    // under stage -1 and the second under stage 0.
    String[] table = new String[21];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    // A char used as a number: it is the length of the first chunk. After each chunk, the
    // character just past it gives the length of the next chunk.
    char chunkLength = '5';
    int offset = -1;
    // The label lets the stage-0 branch leave all three nested loops at once after the last chunk
    // of the second block.
    chunks:
    while (true) {
      // Per-block seed, 25 for the first block and 60 for the second. It is XORed with the
      // position mask to form each character's key.
      int seed = 25;
      offset++;
      // Takes exactly chunkLength characters starting just after the length character, so offset
      // always points at a length marker before this step.
      String chunk = data.substring(offset, offset + chunkLength);
      // -1 marks the first block. The switch below uses it to decide whether to load the second
      // block (default) or publish the table (case 0).
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int stageCopy = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int charIndex = 0;
        int limit = charCount;
        char[] buffer = chars;
        int seedCopy = seed;
        int pending;
        // A chunk longer than one character first runs the end-of-chunk test, which fails at index
        // 0. Control then falls through to the XOR step.
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int seedValue = seedCopy;
            limit = limitCopy;
            // The whole chunk is transformed once charIndex reaches its length. The buffer is then
            // interned as one table entry.
            if (limitCopy <= charIndex) {
              String decoded = new String(buffer).intern();
              int limitValue = limit;
              // Both branches store the entry and advance offset past the chunk. They differ only
              // in what happens when the current block runs out.
              switch (currentStage) {
                case 0:
                  table[count++] = decoded;
                  // When another length marker remains, its character sets the next chunk's
                  // length. The break leaves the switch and reaches the reseed lines below it.
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  encodedStrings = table;
                  decodedStrings = new String[21];
                  LOG = Logger.getInstance(SubscriptionController.class);
                  break chunks;
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue chunks;
                  }
                  // End of the first block: the second block replaces data, its first chunk length
                  // becomes 21, and offset resets so the pre-increment lands on index 0.
                  data = "";
                  dataLength = ""
                      .length();
                  // The escape equals 21 as a number, the length of the second block's first
                  // chunk.
                  chunkLength = '\u0015';
                  offset = -1;
                  break;
              }
              // Reached after the default branch has loaded the second block, and also after case
              // 0 when more chunks remain. Either way the next chunk is cut with seed 60 under
              // stage 0.
              seed = 60;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int keyValue = seedCopy;
          char[] target = buffer;
          int targetIndex = charIndex;
          while (true) {
            char[] targetCopy = target;
            int indexCopy = targetIndex;
            int xorKey = keyValue;
            char current = target[targetIndex];
            int mask;
            // Position-dependent mask repeating every 7 characters. For example, at charIndex 9
            // the case is 9 % 7 = 2, mask 96, and with seed 25 the key is 25 ^ 96 = 121.
            switch (charIndex % 7) {
              case 0:
                mask = 103;
                break;
              case 1:
                mask = 27;
                break;
              case 2:
                mask = 96;
                break;
              case 3:
                mask = 79;
                break;
              case 4:
                mask = 108;
                break;
              case 5:
                mask = 40;
                break;
              default:
                mask = 44;
                break;
            }
            // XORs the character in place with seed ^ mask. Applying the same XOR again would
            // restore the input, so each position is handled exactly once.
            targetCopy[indexCopy] = (char) (current ^ (xorKey ^ mask));
            charIndex++;
            // The seed is never zero (25 or 60), so after each character control returns to the
            // end-of-chunk test instead of looping here.
            if (seedCopy != 0) {
              pending = 1;
              break;
            }
            keyValue = seedCopy;
            target = buffer;
            targetIndex = seedCopy;
          }
        }
      }
    }
  }

  /**
   * Public entry point. It derives two keys from clientId and delegates to the package-private
   * constructor, looking up the application info first.
   */
  public SubscriptionController(
    @NotNull FileStore fileStore, @NotNull ClientSession2 session, @NotNull Node node,
    @NotNull Executor executor,
    @NotNull OptionsSource steps,
    long clientId
  ) {
    // The first XOR yields the key the package-private constructor expects. The second yields the
    // parameter passed to getApplicationInfo.
    this(fileStore, session, node, clientId ^ 0xbc35561d6caL, executor, getApplicationInfo(clientId ^ 0x12c06fc5f1c8L), steps);
  }

  /**
   * Prefers the running application's ApplicationInfo. The cast means a non-Ex instance fails with
   * ClassCastException, while a null result reaches the constructor's check for index 4.
   */
  private static ApplicationInfoEx getApplicationInfo(long clientId) {
    String[] strings = StringTable.getStrings();
    ApplicationInfo info = null;
    // With no Application instance, ApplicationInfo.getInstance() is not called, so info stays
    // null at this point.
    if (ApplicationManager.getApplication() != null) {
      info = ApplicationInfo.getInstance();
    }
    // The shadow instance is the fallback only when the string table is present. If it is absent,
    // the method returns null.
    if (strings != null && info == null) {
      info = ApplicationInfoImpl.getShadowInstance();
    }
    // A null result makes the package-private constructor call throwBadArgument(4), which throws
    // IllegalArgumentException.
    return (ApplicationInfoEx) info;
  }

  /**
   * Validates its arguments, then fills its fields in a fixed order through reflective calls. The
   * lambda and the final initialization step read fields that earlier steps set, so reordering
   * these steps breaks them.
   */
  SubscriptionController(
    @NotNull FileStore fileStore, @NotNull ClientSession2 session, @NotNull Node node,
    long clientId, @NotNull Executor executor, @NotNull ApplicationInfoEx appInfo, @NotNull OptionsSource truth
  ) {
    // The superclass receives a key derived from clientId, not clientId itself.
    super(fileStore, clientId ^ 0x551f0b8f9abL, session, node, truth);
    // Each addrN is clientId XOR its own constant and is passed as the trailing long to one
    // specific reflective call below. Swapping them would break the lookup or the call it feeds.
    final long addr = clientId ^ 0x4ef019666baaL;
    final long addr2 = clientId ^ 0x7f3dd1377589L;
    final long addr3 = clientId ^ 0x22d03e7b6646L;
    final long addr4 = clientId ^ 0x756144b658a5L;
    final long addr5 = clientId ^ 0x7a11c650c8dfL;
    final long addr6 = clientId ^ 0x18015deb1161L;
    // Indices 0 to 5 follow the parameter order. throwBadArgument treats every code outside 14 to
    // 17 as an IllegalArgumentException.
    if (fileStore == null) {
      throwBadArgument(0);
    }
    if (session == null) {
      throwBadArgument(1);
    }
    if (node == null) {
      throwBadArgument(2);
    }
    if (executor == null) {
      throwBadArgument(3);
    }
    if (appInfo == null) {
      throwBadArgument(4);
    }
    if (truth == null) {
      throwBadArgument(5);
    }
    // Each block in this try builds an Object[] with ReflectionHelper.arguments, resolves a
    // Method, invokes it, and unwraps InvocationTargetException so the target's own exception
    // propagates. The outer catch rethrows everything unchecked.
    try {
      Object[] ownerArgs = ReflectionHelper.arguments(addr);
      Method ownerMethod = ReflectionHelper.method(6357700358209627454L, clientId);
      FileStore ownerStore;
      // Unwrapping keeps the original exception type and stack trace visible to callers instead of
      // the reflection wrapper.
      try {
        ownerStore = (FileStore) ownerMethod.invoke(session, ownerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // equals is called on the caller's FileStore, so a null ownerStore gives false rather than
      // an exception under the usual equals contract.
      this.sameProduct = fileStore.equals(ownerStore);
      Object[] enabledArgs = ReflectionHelper.arguments(addr2, fileStore);
      Method enabledMethod = ReflectionHelper.method(6576124236171032297L, clientId);
      boolean enabledValue;
      try {
        enabledValue = (Boolean) enabledMethod.invoke(session, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.enabled = enabledValue;
      this.executor = executor;
      RemoteSessionProxy proxy = new RemoteSessionProxy(node, session, fileStore, addr3);
      // The proxy is built from node, session and fileStore with its own derived key, then stored
      // through a field resolved from a fixed key and clientId.
      ReflectionHelper.field(6589954477118090261L, clientId).set(this, proxy);
      this.appInfo = appInfo;
      Object[] itemsArgs = ReflectionHelper.arguments(fileStore, session, addr4);
      Method itemsMethod = ReflectionHelper.method(6590288242306907659L, clientId);
      List loadedItems;
      try {
        loadedItems = (List) itemsMethod.invoke(this, itemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.items = loadedItems;
      ((List) ReflectionHelper.field(6590207644990896449L, clientId).get(this)).forEach((Consumer<OptionItem>) optionItem -> {
        try {
          // The lambda uses a fixed key instead of clientId, so its lookups don't depend on the
          // caller's value.
          long itemKey = 29495858669719L;
          Object flagTarget = ReflectionHelper.field(-6179583362890807681L, itemKey).get(this);
          Object[] nameArgs = ReflectionHelper.noArguments();
          Method nameMethod = ReflectionHelper.method(-6129896060681248172L, itemKey);
          Object name;
          try {
            name = nameMethod.invoke(optionItem, nameArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // False is the initial value for every element, so a key not yet changed through setFlag
          // reads as false in hasFlag.
          Object[] putArgs = ReflectionHelper.arguments(name, Boolean.valueOf(false));
          Method putMethod = ReflectionHelper.method(-6210040051015654953L, itemKey);
          try {
            putMethod.invoke(flagTarget, putArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Object[] trialArgs = ReflectionHelper.arguments(fileStore, session, addr5);
      Method trialMethod = ReflectionHelper.method(6617661077417784108L, clientId);
      boolean trialValue;
      try {
        // Invoked with a null receiver, so the resolved method is static.
        trialValue = (Boolean) trialMethod.invoke(null, trialArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.trialActive = trialValue;
      // Last step of construction. It runs only after every final field is assigned, so the
      // invoked method can read all of them.
      Object[] initArgs = ReflectionHelper.arguments(addr6);
      Method initMethod = ReflectionHelper.method(6590355744167716794L, clientId);
      try {
        initMethod.invoke(this, initArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Writes three state entries through the same reflective method (key 5279534587980885098L), each
   * as (static key, value, derived long).
   */
  private void refreshState(long clientId) {
    try {
      final long addr = clientId ^ 0x4149d76b79abL;
      final String[] addr2 = StringTable.getStrings();
      // The first entry's key comes from a static field. Its value comes from a static method
      // applied to a field of this.
      Object stateKey = ReflectionHelper.field(5387202087431167686L, clientId).get(null);
      Object[] describeArgs = ReflectionHelper.arguments(ReflectionHelper.field(5337899080135075872L, clientId).get(this));
      Method describeMethod = ReflectionHelper.method(5395633572214011905L, clientId);
      Object description;
      try {
        description = describeMethod.invoke(null, describeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Every write in this method passes the same derived addr as its trailing argument.
      Object[] stateArgs = ReflectionHelper.arguments(stateKey, description, addr);
      Method stateMethod = ReflectionHelper.method(5279534587980885098L, clientId);
      try {
        stateMethod.invoke(this, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The second entry's value depends on a boolean field of this and on whether the string
      // table is present.
      StringTable optionKey = (StringTable) ReflectionHelper.field(5397540776964442427L, clientId).get(null);
      boolean optionEnabled = ReflectionHelper.field(5338524294586903632L, clientId).getBoolean(this);
      Integer optionValue;
      // With the table present, true maps to 30 and false to null. Without it, the value is 1 or
      // 0. For example, true gives 30 in the first case and 1 in the second.
      if (addr2 != null) {
        optionValue = optionEnabled ? Integer.valueOf(30) : null;
      } else {
        optionValue = optionEnabled ? 1 : 0;
      }
      Object[] optionArgs = ReflectionHelper.arguments(optionKey, optionValue, addr);
      Method optionMethod = ReflectionHelper.method(5279534587980885098L, clientId);
      try {
        optionMethod.invoke(this, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The third entry stores a Boolean read from the same boolean field the second entry used.
      StringTable activeKey = (StringTable) ReflectionHelper.field(5387232046824956260L, clientId).get(null);
      boolean active = ReflectionHelper.field(5338524294586903632L, clientId).getBoolean(this);
      // With the table present, a false value is replaced by a second boolean field, giving the OR
      // of the two. Without the table, only the first field counts.
      if (addr2 != null && !active) {
        active = ReflectionHelper.field(5338578938629391570L, clientId).getBoolean(this);
      }
      Object[] activeArgs = ReflectionHelper.arguments(activeKey, Boolean.valueOf(active), addr);
      Method activeMethod = ReflectionHelper.method(5279534587980885098L, clientId);
      try {
        activeMethod.invoke(this, activeArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Validates a listener, collects the flag keys whose value is true, records a state entry, then
   * issues one of two requests. The returned future completes when the response or error has been
   * written into state.
   */
  @Override
  public CompletionStage<Void> reloadAsync() {
    try {
      final long addr = 42634415363200L;
      final long addr2 = addr ^ 0x562c7f6c3458L;
      // Splits addr2 into three parts: bits 48 to 63 become a short, bits 32 to 47 a char, and the
      // low 32 bits an int. For example, 0x0001000200000003 splits into 1, 2 and 3.
      final short addr3 = (short) (addr2 >>> 48);
      final char addr4 = (char) (addr2 << 16 >>> 48);
      final int addr5 = (int) (addr2 << 32 >>> 32);
      final long addr6 = addr ^ 0x1a292675cdfdL;
      final long addr7 = addr ^ 0x638e65a8e594L;
      final long addr8 = addr ^ 0xd525343dd47L;
      final long addr9 = addr ^ 0x77f148b2574aL;
      final long addr10 = addr ^ 0x218ead06238L;
      // The three parts plus a static field value are passed to a method on this, whose result is
      // cast to LongListener.
      Object[] listenerArgs = ReflectionHelper.arguments(addr3, addr4, addr5,
          ReflectionHelper.field(-2970351021480050114L, addr).get(null));
      Method listenerMethod = ReflectionHelper.method(-2982678324389579357L, addr);
      Object listenerValue;
      try {
        listenerValue = listenerMethod.invoke(this, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // One listener instance is used for both the failure check and the status read, so both see
      // the same object.
      final LongListener longListener = (LongListener) listenerValue;
      Object[] failedArgs = ReflectionHelper.arguments(addr6);
      Method failedMethod = ReflectionHelper.method(-2973470655581301374L, addr);
      boolean failed;
      try {
        failed = (Boolean) failedMethod.invoke(longListener, failedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // On failure the decoded message is logged as an error through the Logger held in a static
      // field, then thrown as IllegalStateException. No request is sent in that case.
      if (failed) {
        final String str = decodeString(1725012270 - 13637, -1725012270 - -6651, (int) addr);
        ((Logger) ReflectionHelper.field(-3014491408740212209L, addr).get(null)).error(str);
        throw new IllegalStateException(str);
      }
      // Each step of entrySet, stream, filter, map and collect is a reflective call on the
      // previous step's result. The pipeline starts from a field of this.
      Object flagMap = ReflectionHelper.field(-3014445572741809560L, addr).get(this);
      Object[] entrySetArgs = ReflectionHelper.noArguments();
      Method entrySetMethod = ReflectionHelper.method(-3043453763064102712L, addr);
      Object entries;
      try {
        entries = entrySetMethod.invoke(flagMap, entrySetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = ReflectionHelper.noArguments();
      Method streamMethod = ReflectionHelper.method(-2972623034583685049L, addr);
      Object entryStream;
      try {
        entryStream = streamMethod.invoke(entries, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Keeps entries whose value unboxes to true. A null value would fail on unboxing.
      Object[] filterArgs = ReflectionHelper.arguments((Predicate<Map.Entry>) entry -> {
        try {
          long entryKey = 56383008775916L;
          Object[] valueArgs = ReflectionHelper.noArguments();
          Method valueMethod = ReflectionHelper.method(-6940099963425098267L, entryKey);
          Object value;
          try {
            value = valueMethod.invoke(entry, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (Boolean) value;
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method filterMethod = ReflectionHelper.method(-3085371948577689474L, addr);
      Object enabledEntries;
      try {
        enabledEntries = filterMethod.invoke(entryStream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Maps each kept entry to its key cast to String. The collected result is a List of the
      // enabled keys.
      Object[] mapArgs = ReflectionHelper.arguments((Function<Map.Entry, String>) entry -> {
        try {
          long entryKey = 8994926675749L;
          Object[] keyArgs = ReflectionHelper.noArguments();
          Method keyMethod = ReflectionHelper.method(-4152187303282672390L, entryKey);
          Object key;
          try {
            key = keyMethod.invoke(entry, keyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (String) key;
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method mapMethod = ReflectionHelper.method(-2972578456273923435L, addr);
      Object enabledKeys;
      try {
        enabledKeys = mapMethod.invoke(enabledEntries, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Collect is called with no arguments, so the resolved method produces the List itself.
      Object[] collectArgs = ReflectionHelper.noArguments();
      Method collectMethod = ReflectionHelper.method(-3082142197040458158L, addr);
      List enabledKeyList;
      try {
        enabledKeyList = (List) collectMethod.invoke(enabledKeys, collectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Records a state entry before the request is sent. Its key comes from a static field and
      // its value from a static no-argument method.
      Object stateKey = ReflectionHelper.field(-2973815760385492339L, addr).get(null);
      Object[] stateValueArgs = ReflectionHelper.noArguments();
      Method stateValueMethod = ReflectionHelper.method(-2971718331120165692L, addr);
      Object stateValue;
      try {
        stateValue = stateValueMethod.invoke(null, stateValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] updateArgs = ReflectionHelper.arguments(stateKey, stateValue, addr7);
      Method updateMethod = ReflectionHelper.method(-3063698458314624939L, addr);
      try {
        updateMethod.invoke(this, updateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] statusArgs = ReflectionHelper.arguments(addr8);
      Method statusMethod = ReflectionHelper.method(-2973735433947808458L, addr);
      Object status;
      try {
        status = statusMethod.invoke(longListener, statusArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A reference comparison, which works for a NodeState constant held in a static field. A
      // status equal but not identical to it would not match.
      boolean matches = status == (NodeState) ReflectionHelper.field(-2985627353442584995L, addr).get(null);
      CompletableFuture future;
      // Locks on the session object held in a field. Choosing and issuing the request and
      // attaching the handler happen inside this block.
      synchronized ((ClientSession2) ReflectionHelper.field(-2970772418969766981L, addr).get(this)) {
        CompletableFuture requestFuture;
        // When the status matches, the request carries only a derived long. Otherwise a different
        // method sends the enabled key list along with it.
        if (matches) {
          Object target = ReflectionHelper.field(-3014594353231896245L, addr).get(this);
          Object[] requestArgs = ReflectionHelper.arguments(addr9);
          Method requestMethod = ReflectionHelper.method(-2967769627541996006L, addr);
          try {
            requestFuture = (CompletableFuture) requestMethod.invoke(target, requestArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          Object target = ReflectionHelper.field(-3014594353231896245L, addr).get(this);
          // The key list is in the flag map's insertion order, because of the LinkedHashMap.
          Object[] requestArgs = ReflectionHelper.arguments(addr10, enabledKeyList);
          Method requestMethod = ReflectionHelper.method(-2967858265456636543L, addr);
          try {
            requestFuture = (CompletableFuture) requestMethod.invoke(target, requestArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The handler receives (response, error) and returns null, as its Void type requires. The
        // second argument passed with it is read from a field of this.
        Object[] completionArgs = ReflectionHelper.arguments((BiFunction<RemoteResponse, Throwable, Void>) (response, error) -> {
          try {
            long handlerKey = 63811075193430L;
            long handlerKey2 = handlerKey ^ 0x7f41d0fe0b42L;
            long handlerKey3 = handlerKey ^ 0x1842e2b7702dL;
            long handlerKey4 = handlerKey ^ 0x2cc916c95351L;
            String[] handlerStrings = StringTable.getStrings();
            // The labelled blocks choose one of three exits: success writes the result and clears
            // the error, failure writes a null-derived result and then the error, and a missing
            // table writes only the error entry.
            storeResult:
            {
              storeFailure:
              {
                // Without the string table, both result writes are skipped. Only the error
                // description is stored, even when error is null.
                if (handlerStrings == null) {
                  break storeResult;
                }
                // Any non-null error takes the failure path, even if a response is also present.
                if (error != null) {
                  break storeFailure;
                }
                Object resultField = ReflectionHelper.field(4065904517421814875L, handlerKey).get(null);
                Object[] convertArgs = ReflectionHelper.arguments(response);
                Method convertMethod = ReflectionHelper.method(4066165616122641038L, handlerKey);
                Object converted;
                try {
                  converted = convertMethod.invoke(null, convertArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] storeArgs = ReflectionHelper.arguments(resultField, converted, handlerKey2);
                Method storeMethod = ReflectionHelper.method(4300254522215259779L, handlerKey);
                try {
                  storeMethod.invoke(this, storeArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // On success the error entry is set to null through a different method from the
                // one used for writing.
                Object[] clearArgs = ReflectionHelper.arguments(
                    ReflectionHelper.field(4041645593968840362L, handlerKey).get(null), null, handlerKey3);
                Method clearMethod = ReflectionHelper.method(4040317231582804532L, handlerKey);
                try {
                  clearMethod.invoke(this, clearArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (handlerStrings == null) {
                  break storeFailure;
                }
                return null;
              }
              // Failure path: the result entry is still written, using the converter's output for
              // null, before the error entry below.
              Object resultField = ReflectionHelper.field(4065904517421814875L, handlerKey).get(null);
              Object[] convertArgs = ReflectionHelper.arguments(null);
              Method convertMethod = ReflectionHelper.method(4066165616122641038L, handlerKey);
              Object converted;
              try {
                converted = convertMethod.invoke(null, convertArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] storeArgs = ReflectionHelper.arguments(resultField, converted, handlerKey2);
              Method storeMethod = ReflectionHelper.method(4300254522215259779L, handlerKey);
              try {
                storeMethod.invoke(this, storeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // The description comes from a static method given a derived long and the error, and
            // it is written under a static error key.
            Object errorField = ReflectionHelper.field(4041645593968840362L, handlerKey).get(null);
            Object[] describeArgs = ReflectionHelper.arguments(handlerKey4, error);
            Method describeMethod = ReflectionHelper.method(4041380187470730253L, handlerKey);
            Object errorDescription;
            try {
              errorDescription = describeMethod.invoke(null, describeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] errorArgs = ReflectionHelper.arguments(errorField, errorDescription, handlerKey2);
            Method errorMethod = ReflectionHelper.method(4300254522215259779L, handlerKey);
            try {
              errorMethod.invoke(this, errorArgs);
              return null;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }, ReflectionHelper.field(-3014332392636601070L, addr).get(this));
        Method completionMethod = ReflectionHelper.method(-2971790037154021703L, addr);
        try {
          future = (CompletableFuture) completionMethod.invoke(requestFuture, completionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return future;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Invokes a two-argument method with the key and boxed value on an object read from a field of
   * this.
   */
  @Override
  public void setFlag(String key, boolean value, long clientId) {
    try {
      Object target = ReflectionHelper.field(4407584974722388328L, clientId).get(this);
      Object[] flagArgs = ReflectionHelper.arguments(key, Boolean.valueOf(value));
      Method flagMethod = ReflectionHelper.method(4523540350036670144L, clientId);
      try {
        flagMethod.invoke(target, flagArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Looks up key on an object read from a field of this and compares the result to Boolean.TRUE.
   */
  @Override
  public boolean hasFlag(String key, long clientId) {
    try {
      Boolean expected = Boolean.TRUE;
      Object target = ReflectionHelper.field(3605340417075273290L, clientId).get(this);
      Object[] flagArgs = ReflectionHelper.arguments(key);
      Method flagMethod = ReflectionHelper.method(3597652303573579905L, clientId);
      Object flagValue;
      try {
        flagValue = flagMethod.invoke(target, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Calling equals on TRUE means a null, false or non-Boolean result returns false without an
      // exception.
      return expected.equals(flagValue);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads a boolean field resolved from a key and clientId.
   */
  @Override
  public boolean isEnabled(long clientId) {
    try {
      return ReflectionHelper.field(8944331470724578764L, clientId).getBoolean(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds the option list, or returns an alternative list. The result depends on two boolean
   * fields of this, the string table, the sign of clientId and the form id of an ApplicationInfoEx
   * read from a field.
   */
  private @NotNull List loadItems(@NotNull FileStore fileStore, @NotNull ClientSession2 session, long clientId) {
    try {
      final long addr = clientId ^ 0x7db6952f2908L;
      final long addr2 = clientId ^ 0x27081890d298L;
      final String[] addr3 = StringTable.getStrings();
      // Codes 12 and 13 go to a static reporter. throwBadArgument's switches also handle these
      // codes, 12 and 13 as argument errors and 14 to 17 as state errors.
      if (fileStore == null) {
        Object[] reportArgs = ReflectionHelper.arguments(12);
        Method reportMethod = ReflectionHelper.method(275501176878336277L, clientId);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // A null session is reported only when clientId is positive.
      if (clientId > 0L && session == null) {
        Object[] reportArgs = ReflectionHelper.arguments(13);
        Method reportMethod = ReflectionHelper.method(275501176878336277L, clientId);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The first item's text is a format pattern filled with a store id, which comes from a
      // reflective call on the session with the FileStore.
      final String str = decodeString(-850382160 - 31901, -850382160 + -(char) -27028, (int) clientId);
      final String pattern = decodeString(-850382160 - 31904, 850382160 + (char) -20213, (int) clientId);
      Object[] patternArgs = new Object[1];
      Object[] storeIdArgs = ReflectionHelper.arguments(fileStore, addr);
      Method storeIdMethod = ReflectionHelper.method(37183685133244549L, clientId);
      String storeId;
      try {
        storeId = (String) storeIdMethod.invoke(session, storeIdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      patternArgs[0] = storeId;
      Object[] formatArgs = ReflectionHelper.arguments(addr2, pattern, patternArgs);
      Method formatMethod = ReflectionHelper.method(11945756257826577L, clientId);
      String systemText;
      try {
        systemText = (String) formatMethod.invoke(null, formatArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The first item uses the formatted store text. The second, built below, uses text formatted
      // with no arguments.
      final OptionItem systemLine = new OptionItem(str, systemText);
      final String str2 = decodeString(-850382160 - 31903, -850382160 - 18888, (int) clientId);
      Object[] userFormatArgs = ReflectionHelper.arguments(addr2,
          decodeString(-850382160 - 31898, -850382160 + -(char) -31650, (int) clientId), new Object[0]);
      Method userFormatMethod = ReflectionHelper.method(11945756257826577L, clientId);
      String userText;
      try {
        userText = (String) userFormatMethod.invoke(null, userFormatArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final OptionItem userLine = new OptionItem(str2, userText);
      // Traced with the table present and clientId positive: if the first field is true, control
      // reaches the form-id check. If it is false and the second field is true, the method returns
      // the two-item list. If both are false, it returns the list from a no-argument static
      // method.
      Object source;
      readSource:
      {
        useThis:
        {
          boolean active;
          decide:
          {
            recheck:
            {
              // The first field is read here and, on some paths, read again at the end of the
              // decide block, so the value reaching the pair test is always the current one.
              active = ReflectionHelper.field(275373716676306324L, clientId).getBoolean(this);
              if (addr3 == null) {
                break decide;
              }
              // True skips the second field and goes straight to the re-read of the first field.
              if (active) {
                break recheck;
              }
              // Consulted only when the first field is false.
              active = ReflectionHelper.field(275313461242514710L, clientId).getBoolean(this);
              if (clientId <= 0L || addr3 == null) {
                break decide;
              }
              if (active) {
                break recheck;
              }
              // A null list from this method is reported with code 14 and is still returned.
              Object[] emptyArgs = ReflectionHelper.noArguments();
              Method emptyMethod = ReflectionHelper.method(8391634002732308L, clientId);
              List emptyItems;
              try {
                emptyItems = (List) emptyMethod.invoke(null, emptyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (emptyItems != null) {
                return emptyItems;
              }
              Object[] reportArgs = ReflectionHelper.arguments(14);
              Method reportMethod = ReflectionHelper.method(275501176878336277L, clientId);
              try {
                reportMethod.invoke(null, reportArgs);
                return emptyItems;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // Negative clientId skips the field read and leaves source as this for the form-id
            // check.
            source = this;
            if (clientId < 0L) {
              break readSource;
            }
            if (addr3 == null) {
              break useThis;
            }
            // Re-reads the first field. A false value here makes the pair test below return the
            // two-item list.
            active = ReflectionHelper.field(275373716676306324L, clientId).getBoolean(source);
          }
          // A null pair list is reported with code 15 and is still returned.
          if (!active) {
            Object[] pairArgs = ReflectionHelper.arguments(systemLine, userLine);
            Method pairMethod = ReflectionHelper.method(275748593024391961L, clientId);
            List pairItems;
            try {
              pairItems = (List) pairMethod.invoke(null, pairArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (pairItems != null) {
              return pairItems;
            }
            Object[] reportArgs = ReflectionHelper.arguments(15);
            Method reportMethod = ReflectionHelper.method(275501176878336277L, clientId);
            try {
              reportMethod.invoke(null, reportArgs);
              return pairItems;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          source = this;
        }
        // Replaces source with an object read from a field of this. The next block casts it to
        // ApplicationInfoEx.
        source = ReflectionHelper.field(275476383558232014L, clientId).get(source);
      }
      formIdCheck:
      {
        // A non-null form id, with clientId zero or more, leads to building the list. A null id is
        // replaced by the no-argument static method's list, which is returned.
        Object subscriptionFormId = ((ApplicationInfoEx) source).getSubscriptionFormId();
        if (clientId >= 0L) {
          if (subscriptionFormId != null) {
            break formIdCheck;
          }
          Object[] emptyArgs = ReflectionHelper.noArguments();
          Method emptyMethod = ReflectionHelper.method(8391634002732308L, clientId);
          try {
            subscriptionFormId = emptyMethod.invoke(null, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Reached only when the form id check did not pass. The value is cast to List, and a null
        // is reported with code 16 and returned.
        List fallbackItems = (List) subscriptionFormId;
        if (fallbackItems != null) {
          return fallbackItems;
        }
        Object[] reportArgs = ReflectionHelper.arguments(16);
        Method reportMethod = ReflectionHelper.method(275501176878336277L, clientId);
        try {
          reportMethod.invoke(null, reportArgs);
          return fallbackItems;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Fresh list. With clientId positive and the table present, it ends as [first item, second
      // item] when tips are available and [second item] when they are not.
      final List<OptionItem> retArray2 = new ArrayList<>();
      addLines:
      {
        addSystemLine:
        {
          // Tips availability is read from the same field that supplied the form id's source.
          boolean tipsAvailable = ((ApplicationInfoEx) ReflectionHelper.field(275476383558232014L, clientId).get(this))
              .areSubscriptionTipsAvailable();
          // With clientId zero or less, or the table absent, nothing is added and the empty list
          // is returned.
          if (clientId <= 0L || addr3 == null) {
            break addLines;
          }
          if (!tipsAvailable) {
            break addSystemLine;
          }
          // The first item is added before the second, so it always comes first when present.
          Object[] addArgs = ReflectionHelper.arguments(systemLine);
          Method addMethod = ReflectionHelper.method(8638177896482505L, clientId);
          try {
            addMethod.invoke(retArray2, addArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The second item is added whenever control reaches here, whatever the tips value.
        Object[] addArgs = ReflectionHelper.arguments(userLine);
        Method addMethod = ReflectionHelper.method(8638177896482505L, clientId);
        try {
          ((Boolean) addMethod.invoke(retArray2, addArgs)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Code 17 is reported only when clientId is zero or more.
      if (clientId >= 0L && retArray2 == null) {
        Object[] reportArgs = ReflectionHelper.arguments(17);
        Method reportMethod = ReflectionHelper.method(275501176878336277L, clientId);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return retArray2;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a formatted message for a code and throws it. Codes 14 to 17 become
   * IllegalStateException and all others IllegalArgumentException.
   */
  private static void throwBadArgument(int argIndex) {
    final long addr = 67701460891496L;
    final String[] addr2 = StringTable.getStrings();
    String str3;
    // One format string covers codes 14 to 17 and another covers every other code.
    switch (argIndex) {
      case 14:
      case 15:
      case 16:
      case 17:
        str3 = decodeString(108657030 - (char) -18049, -108657030 - -(char) -19038, (int) addr);
        break;
      default:
        str3 = decodeString(108657030 - (char) -18046, 108657030 - (char) -15775, (int) addr);
        break;
    }
    // With the table present, codes 14 to 17 get two bindings and all others get three.
    int length = argIndex;
    if (addr2 != null) {
      switch (argIndex) {
        case 14:
        case 15:
        case 16:
        case 17:
          length = 2;
          break;
        default:
          length = 3;
          break;
      }
    }
    // Every binding written below is a decoded string.
    final Object[] bindings = new Object[length];
    // bindings[0] depends on the code's group. For example, 3 and 9 share one text, while 4, 11
    // and 12 each have their own.
    if (addr2 != null) {
      switch (argIndex) {
        case 1:
        case 7:
        case 13:
          bindings[0] = decodeString(108657030 - (char) -18051, 108657030 - (char) -30763, (int) addr);
          break;
        case 2:
        case 8:
          bindings[0] = decodeString(108657030 - (char) -18050, 108657030 - (char) -18874, (int) addr);
          break;
        case 3:
        case 9:
          bindings[0] = decodeString(108657030 - (char) -18053, -108657030 - -(char) -13946, (int) addr);
          break;
        case 4:
          bindings[0] = decodeString(108657030 - (char) -18052, -108657030 - -(char) -7674, (int) addr);
          break;
        case 5:
        case 10:
          bindings[0] = decodeString(108657030 - (char) -18055, 108657030 - (char) -7234, (int) addr);
          break;
        case 11:
          bindings[0] = decodeString(108657030 - (char) -18054, 108657030 - (char) -21780, (int) addr);
          break;
        case 12:
          bindings[0] = decodeString(108657030 - (char) -18057, -108657030 - -(char) -3886, (int) addr);
          break;
        case 14:
        case 15:
        case 16:
        case 17:
          bindings[0] = decodeString(108657030 - (char) -18056, -108657030 - -(char) -15710, (int) addr);
          break;
        default:
          bindings[0] = decodeString(108657030 - (char) -18048, 108657030 - (char) -29559, (int) addr);
          break;
      }
    }
    // For codes outside 14 to 17, bindings[1] takes the default text. Without the table it falls
    // through and is overwritten by the 14 to 17 text.
    switch (argIndex) {
      default:
        bindings[1] = decodeString(108657030 - (char) -18059, 108657030 - (char) -28873, (int) addr);
        if (addr2 != null) {
          break;
        }
        // falls through when the string table is missing
      case 14:
      case 15:
      case 16:
      case 17:
        bindings[1] = decodeString(108657030 - (char) -18058, -108657030 - -(char) -27998, (int) addr);
        break;
    }
    // Codes 14 to 17 leave bindings[2] unset. A case label is matched directly whatever its
    // position, so 11 and 12/13 take their own texts and only other codes enter default.
    switch (argIndex) {
      case 14:
      case 15:
      case 16:
      case 17:
        break;
      default:
        bindings[2] = decodeString(108657030 - (char) -18061, 108657030 - (char) -28715, (int) addr);
        if (addr2 != null) {
          break;
        }
        // falls through when the string table is missing
      case 11:
        // Code 11 lands here directly. Other codes reach it only by falling through from default
        // when the table is absent.
        bindings[2] = decodeString(108657030 - (char) -18060, 108657030 - (char) -31245, (int) addr);
        if (addr2 != null) {
          break;
        }
        // falls through when the string table is missing
      case 12:
      // Codes 12 and 13 land here directly. Others reach it only by falling through when the table
      // is absent.
      case 13:
        bindings[2] = decodeString(108657030 - (char) -18063, -108657030 - -(char) -10043, (int) addr);
        break;
    }
    // String.format receives the array as its varargs, so each binding fills one placeholder in
    // order.
    final String str4 = String.format(str3, bindings);
    RuntimeException exception;
    // For example, the constructor's codes 0 to 5 reach default and throw
    // IllegalArgumentException.
    switch (argIndex) {
      case 14:
      case 15:
      case 16:
      case 17:
        exception = new IllegalStateException(str4);
        break;
      default:
        exception = new IllegalArgumentException(str4);
        break;
    }
    throw exception;
  }

  // Decodes an entry of the string table once and caches the result.
  private static String decodeString(int key1, int key2, int id) {
    // The low 16 bits of key1 ^ id ^ constant select the slot, which must fall in 0 to 20. The
    // cache is keyed only by slot, so key2 matters only on the first call for that slot.
    int index = (key1 ^ id ^ 0xffffb769) & 0xffff;
    // No locking. Concurrent first calls for one slot may both decode, and the last write wins.
    if (SubscriptionController.decodedStrings[index] == null) {
      char[] charArray = SubscriptionController.encodedStrings[index].toCharArray();
      int seed;
      // The first character's low byte selects the seed and is then decoded along with the rest,
      // so it is not stripped from the result.
      switch (charArray[0] & 0xff) {
        case 0: {
          seed = 197;
          break;
        }
        case 1: {
          seed = 185;
          break;
        }
        case 2: {
          seed = 186;
          break;
        }
        case 3: {
          seed = 30;
          break;
        }
        case 4: {
          seed = 112;
          break;
        }
        case 5: {
          seed = 27;
          break;
        }
        case 6: {
          seed = 210;
          break;
        }
        case 7: {
          seed = 192;
          break;
        }
        case 8: {
          seed = 22;
          break;
        }
        case 9: {
          seed = 127;
          break;
        }
        case 10: {
          seed = 150;
          break;
        }
        case 11: {
          seed = 25;
          break;
        }
        case 12: {
          seed = 92;
          break;
        }
        case 13: {
          seed = 82;
          break;
        }
        case 14: {
          seed = 147;
          break;
        }
        case 15: {
          seed = 103;
          break;
        }
        case 16: {
          seed = 97;
          break;
        }
        case 17: {
          seed = 194;
          break;
        }
        case 18: {
          seed = 207;
          break;
        }
        case 19: {
          seed = 187;
          break;
        }
        case 20: {
          seed = 149;
          break;
        }
        case 21: {
          seed = 182;
          break;
        }
        case 22: {
          seed = 68;
          break;
        }
        case 23: {
          seed = 111;
          break;
        }
        case 24: {
          seed = 226;
          break;
        }
        case 25: {
          seed = 176;
          break;
        }
        case 26: {
          seed = 213;
          break;
        }
        case 27: {
          seed = 96;
          break;
        }
        case 28: {
          seed = 5;
          break;
        }
        case 29: {
          seed = 209;
          break;
        }
        case 30: {
          seed = 136;
          break;
        }
        case 31: {
          seed = 172;
          break;
        }
        case 32: {
          seed = 183;
          break;
        }
        case 33: {
          seed = 221;
          break;
        }
        case 34: {
          seed = 73;
          break;
        }
        case 35: {
          seed = 109;
          break;
        }
        case 36: {
          seed = 198;
          break;
        }
        case 37: {
          seed = 101;
          break;
        }
        case 38: {
          seed = 15;
          break;
        }
        case 39: {
          seed = 253;
          break;
        }
        case 40: {
          seed = 174;
          break;
        }
        case 41: {
          seed = 89;
          break;
        }
        case 42: {
          seed = 151;
          break;
        }
        case 43: {
          seed = 130;
          break;
        }
        case 44: {
          seed = 225;
          break;
        }
        case 45: {
          seed = 217;
          break;
        }
        case 46: {
          seed = 37;
          break;
        }
        case 47: {
          seed = 61;
          break;
        }
        case 48: {
          seed = 158;
          break;
        }
        case 49: {
          seed = 204;
          break;
        }
        case 50: {
          seed = 53;
          break;
        }
        case 51: {
          seed = 148;
          break;
        }
        case 52: {
          seed = 48;
          break;
        }
        case 53: {
          seed = 220;
          break;
        }
        case 54: {
          seed = 215;
          break;
        }
        case 55: {
          seed = 94;
          break;
        }
        case 56: {
          seed = 206;
          break;
        }
        case 57: {
          seed = 179;
          break;
        }
        case 58: {
          seed = 236;
          break;
        }
        case 59: {
          seed = 200;
          break;
        }
        case 60: {
          seed = 31;
          break;
        }
        case 61: {
          seed = 86;
          break;
        }
        case 62: {
          seed = 246;
          break;
        }
        case 63: {
          seed = 3;
          break;
        }
        case 64: {
          seed = 63;
          break;
        }
        case 65: {
          seed = 141;
          break;
        }
        case 66: {
          seed = 138;
          break;
        }
        case 67: {
          seed = 99;
          break;
        }
        case 68: {
          seed = 28;
          break;
        }
        case 69: {
          seed = 168;
          break;
        }
        case 70: {
          seed = 9;
          break;
        }
        case 71: {
          seed = 199;
          break;
        }
        case 72: {
          seed = 114;
          break;
        }
        case 73: {
          seed = 65;
          break;
        }
        case 74: {
          seed = 38;
          break;
        }
        case 75: {
          seed = 18;
          break;
        }
        case 76: {
          seed = 231;
          break;
        }
        case 77: {
          seed = 142;
          break;
        }
        case 78: {
          seed = 167;
          break;
        }
        case 79: {
          seed = 229;
          break;
        }
        case 80: {
          seed = 252;
          break;
        }
        case 81: {
          seed = 4;
          break;
        }
        case 82: {
          seed = 120;
          break;
        }
        case 83: {
          seed = 137;
          break;
        }
        case 84: {
          seed = 117;
          break;
        }
        case 85: {
          seed = 20;
          break;
        }
        case 86: {
          seed = 77;
          break;
        }
        case 87: {
          seed = 12;
          break;
        }
        case 88: {
          seed = 178;
          break;
        }
        case 89: {
          seed = 118;
          break;
        }
        case 90: {
          seed = 72;
          break;
        }
        case 91: {
          seed = 62;
          break;
        }
        case 92: {
          seed = 175;
          break;
        }
        case 93: {
          seed = 157;
          break;
        }
        case 94: {
          seed = 116;
          break;
        }
        case 95: {
          seed = 41;
          break;
        }
        case 96: {
          seed = 35;
          break;
        }
        case 97: {
          seed = 254;
          break;
        }
        case 98: {
          seed = 184;
          break;
        }
        case 99: {
          seed = 255;
          break;
        }
        case 100: {
          seed = 60;
          break;
        }
        case 101: {
          seed = 242;
          break;
        }
        case 102: {
          seed = 208;
          break;
        }
        case 103: {
          seed = 21;
          break;
        }
        case 104: {
          seed = 188;
          break;
        }
        case 105: {
          seed = 216;
          break;
        }
        case 106: {
          seed = 153;
          break;
        }
        case 107: {
          seed = 14;
          break;
        }
        case 108: {
          seed = 201;
          break;
        }
        case 109: {
          seed = 98;
          break;
        }
        case 110: {
          seed = 59;
          break;
        }
        case 111: {
          seed = 70;
          break;
        }
        case 112: {
          seed = 203;
          break;
        }
        case 113: {
          seed = 54;
          break;
        }
        case 114: {
          seed = 74;
          break;
        }
        case 115: {
          seed = 160;
          break;
        }
        case 116: {
          seed = 43;
          break;
        }
        case 117: {
          seed = 156;
          break;
        }
        case 118: {
          seed = 7;
          break;
        }
        case 119: {
          seed = 139;
          break;
        }
        case 120: {
          seed = 124;
          break;
        }
        case 121: {
          seed = 129;
          break;
        }
        case 122: {
          seed = 88;
          break;
        }
        case 123: {
          seed = 143;
          break;
        }
        case 124: {
          seed = 249;
          break;
        }
        case 125: {
          seed = 218;
          break;
        }
        case 126: {
          seed = 126;
          break;
        }
        case 127: {
          seed = 212;
          break;
        }
        case 128: {
          seed = 140;
          break;
        }
        case 129: {
          seed = 230;
          break;
        }
        case 130: {
          seed = 84;
          break;
        }
        case 131: {
          seed = 205;
          break;
        }
        case 132: {
          seed = 66;
          break;
        }
        case 133: {
          seed = 13;
          break;
        }
        case 134: {
          seed = 67;
          break;
        }
        case 135: {
          seed = 47;
          break;
        }
        case 136: {
          seed = 214;
          break;
        }
        case 137: {
          seed = 100;
          break;
        }
        case 138: {
          seed = 251;
          break;
        }
        case 139: {
          seed = 0;
          break;
        }
        case 140: {
          seed = 33;
          break;
        }
        case 141: {
          seed = 171;
          break;
        }
        case 142: {
          seed = 106;
          break;
        }
        case 143: {
          seed = 75;
          break;
        }
        case 144: {
          seed = 34;
          break;
        }
        case 145: {
          seed = 110;
          break;
        }
        case 146: {
          seed = 50;
          break;
        }
        case 147: {
          seed = 223;
          break;
        }
        case 148: {
          seed = 80;
          break;
        }
        case 149: {
          seed = 11;
          break;
        }
        case 150: {
          seed = 46;
          break;
        }
        case 151: {
          seed = 191;
          break;
        }
        case 152: {
          seed = 195;
          break;
        }
        case 153: {
          seed = 90;
          break;
        }
        case 154: {
          seed = 23;
          break;
        }
        case 155: {
          seed = 165;
          break;
        }
        case 156: {
          seed = 57;
          break;
        }
        case 157: {
          seed = 144;
          break;
        }
        case 158: {
          seed = 24;
          break;
        }
        case 159: {
          seed = 69;
          break;
        }
        case 160: {
          seed = 40;
          break;
        }
        case 161: {
          seed = 49;
          break;
        }
        case 162: {
          seed = 79;
          break;
        }
        case 163: {
          seed = 52;
          break;
        }
        case 164: {
          seed = 241;
          break;
        }
        case 165: {
          seed = 78;
          break;
        }
        case 166: {
          seed = 121;
          break;
        }
        case 167: {
          seed = 71;
          break;
        }
        case 168: {
          seed = 189;
          break;
        }
        case 169: {
          seed = 234;
          break;
        }
        case 170: {
          seed = 45;
          break;
        }
        case 171: {
          seed = 81;
          break;
        }
        case 172: {
          seed = 202;
          break;
        }
        case 173: {
          seed = 222;
          break;
        }
        case 174: {
          seed = 173;
          break;
        }
        case 175: {
          seed = 55;
          break;
        }
        case 176: {
          seed = 125;
          break;
        }
        case 177: {
          seed = 115;
          break;
        }
        case 178: {
          seed = 85;
          break;
        }
        case 179: {
          seed = 29;
          break;
        }
        case 180: {
          seed = 19;
          break;
        }
        case 181: {
          seed = 161;
          break;
        }
        case 182: {
          seed = 243;
          break;
        }
        case 183: {
          seed = 154;
          break;
        }
        case 184: {
          seed = 102;
          break;
        }
        case 185: {
          seed = 247;
          break;
        }
        case 186: {
          seed = 128;
          break;
        }
        case 187: {
          seed = 76;
          break;
        }
        case 188: {
          seed = 159;
          break;
        }
        case 189: {
          seed = 6;
          break;
        }
        case 190: {
          seed = 162;
          break;
        }
        case 191: {
          seed = 91;
          break;
        }
        case 192: {
          seed = 105;
          break;
        }
        case 193: {
          seed = 44;
          break;
        }
        case 194: {
          seed = 211;
          break;
        }
        case 195: {
          seed = 39;
          break;
        }
        case 196: {
          seed = 190;
          break;
        }
        case 197: {
          seed = 108;
          break;
        }
        case 198: {
          seed = 180;
          break;
        }
        case 199: {
          seed = 232;
          break;
        }
        case 200: {
          seed = 170;
          break;
        }
        case 201: {
          seed = 145;
          break;
        }
        case 202: {
          seed = 123;
          break;
        }
        case 203: {
          seed = 181;
          break;
        }
        case 204: {
          seed = 244;
          break;
        }
        case 205: {
          seed = 1;
          break;
        }
        case 206: {
          seed = 240;
          break;
        }
        case 207: {
          seed = 56;
          break;
        }
        case 208: {
          seed = 177;
          break;
        }
        case 209: {
          seed = 10;
          break;
        }
        case 210: {
          seed = 119;
          break;
        }
        case 211: {
          seed = 51;
          break;
        }
        case 212: {
          seed = 196;
          break;
        }
        case 213: {
          seed = 166;
          break;
        }
        case 214: {
          seed = 146;
          break;
        }
        case 215: {
          seed = 250;
          break;
        }
        case 216: {
          seed = 36;
          break;
        }
        case 217: {
          seed = 163;
          break;
        }
        case 218: {
          seed = 238;
          break;
        }
        case 219: {
          seed = 233;
          break;
        }
        case 220: {
          seed = 134;
          break;
        }
        case 221: {
          seed = 58;
          break;
        }
        case 222: {
          seed = 17;
          break;
        }
        case 223: {
          seed = 26;
          break;
        }
        case 224: {
          seed = 219;
          break;
        }
        case 225: {
          seed = 235;
          break;
        }
        case 226: {
          seed = 245;
          break;
        }
        case 227: {
          seed = 2;
          break;
        }
        case 228: {
          seed = 228;
          break;
        }
        case 229: {
          seed = 107;
          break;
        }
        case 230: {
          seed = 16;
          break;
        }
        case 231: {
          seed = 248;
          break;
        }
        case 232: {
          seed = 87;
          break;
        }
        case 233: {
          seed = 152;
          break;
        }
        case 234: {
          seed = 83;
          break;
        }
        case 235: {
          seed = 95;
          break;
        }
        case 236: {
          seed = 133;
          break;
        }
        case 237: {
          seed = 8;
          break;
        }
        case 238: {
          seed = 239;
          break;
        }
        case 239: {
          seed = 169;
          break;
        }
        case 240: {
          seed = 42;
          break;
        }
        case 241: {
          seed = 32;
          break;
        }
        case 242: {
          seed = 227;
          break;
        }
        case 243: {
          seed = 237;
          break;
        }
        case 244: {
          seed = 122;
          break;
        }
        case 245: {
          seed = 155;
          break;
        }
        case 246: {
          seed = 193;
          break;
        }
        case 247: {
          seed = 113;
          break;
        }
        case 248: {
          seed = 93;
          break;
        }
        case 249: {
          seed = 224;
          break;
        }
        case 250: {
          seed = 64;
          break;
        }
        case 251: {
          seed = 104;
          break;
        }
        case 252: {
          seed = 131;
          break;
        }
        case 253: {
          seed = 164;
          break;
        }
        case 254: {
          seed = 135;
          break;
        }
        default: {
          seed = 132;
          break;
        }
      }
      // The low byte of key2 ^ id seeds the even positions and the next byte the odd positions,
      // each minus the seed modulo 256.
      int mixed = key2 ^ id;
      // For example, a low byte of 10 with seed 30 gives 10 - 30 = -20, which wraps to 236.
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys, so each character's key depends only on
      // earlier characters of the same parity.
      for (int i = 0; i < charArray.length; i++) {
        if (i % 2 == 0) {
          charArray[i] = (char) (charArray[i] ^ evenKey);
          // Rotates the 8-bit key right by 3, then XORs it with the decoded character. For
          // example, key 0x01 rotates to 0x20 before that XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[i]) & 0xff;
        } else {
          charArray[i] = (char) (charArray[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[i]) & 0xff;
        }
      }
      // Interning means repeated decodes of one slot return the same String instance.
      SubscriptionController.decodedStrings[index] = new String(charArray).intern();
    }
    return SubscriptionController.decodedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The generic cast is erased, so any Throwable is rethrown without being wrapped. The
    // RuntimeException return type lets callers write throw sneakyThrow(t), though the method
    // never returns normally.
    throw (T) thrown;
  }
}
