/*
 * Opens IDE consent and feedback dialogs and runs an asynchronous consent request. Almost every
 * step looks up a java.lang.reflect.Method through ReflectionHelper from a long constant and a
 * caller-supplied key, then invokes it. Each method derives keys for its next calls by XORing its
 * own key with fixed constants; where a callee takes the key as short, char and int parts, the
 * 64-bit value is split into 16, 16 and 32 bits and rebuilt on the other side. The argument lists
 * line up with this class's own methods, so showConsentWindow, createConsentDialog,
 * createFeedbackDialog and buildDialog fit together parameter by parameter, ending in a sized,
 * titled DialogWrapper. Failures from reflective calls are unwrapped and rethrown through
 * rethrowUnchecked, and the two static string arrays are filled once by the initializer and
 * decoded lazily per slot.
 */
package com.intellij.ide.coroutine.remote;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.account.AccountSessionManager;
import com.intellij.ide.account.ChannelHandle;
import com.intellij.ide.account.ConsentHandler;
import com.intellij.ide.account.ConsentRequest;
import com.intellij.ide.placeholder.TextProvider;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.intellij.ide.account.FlowFlags;

public final class ConsentDialogs {

  /**
   * Text produced by the static initializer, one entry per chunk; decode reads an entry by slot
   * and never writes to this array.
   */
  private static final String[] strings;
  /**
   * Cache for decode, with the same length as strings; a null slot means that entry has not been
   * decoded yet, and once filled it is returned as is.
   */
  private static final String[] decodedStrings;

  // Unpacks the two encoded string blocks; each block uses its own xor key.
  static {
    // Fixed at 15 entries, so the two blocks together must yield at most 15 chunks or the store
    // below runs past the end of the array.
    String[] unpacked = new String[15];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Length of the first chunk of the current block; each later length is read from the character
    // that follows the chunk before it.
    char chunkLength = '\u0012';
    // Starts at -1 because the loop increments before reading, so the first chunk begins at index
    // 0 and each later increment steps over a length character.
    int offset = -1;
    int xorKey = 37;
    boolean lastBlock = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        // The mask repeats every 7 positions and is XORed with the block key, so the same
        // character value comes out differently by position; for example, at position 8, 8 % 7 = 1
        // picks 6, and with key 37 the applied value is 37 ^ 6 = 35.
        int mask = switch (pos % 7) {
          case 0 -> 21;
          case 1 -> 6;
          case 2 -> 24;
          case 3 -> 68;
          case 4 -> 100;
          case 5 -> 49;
          default -> 117;
        };
        chars[pos] = (char)(chars[pos] ^ (xorKey ^ mask));
        pos++;
      }
      while (pos < chars.length);
      // count advances once per chunk across both blocks, so the second block's entries follow the
      // first block's in the array.
      unpacked[count++] = new String(chars).intern();
      offset += chunkLength;
      // When characters remain, the one at offset gives the next chunk's length and the loop
      // continues within the same block.
      if (offset < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // Reaching the end of the second block ends the loop; reaching the end of the first block
      // falls through to the block switch below.
      if (lastBlock) {
        break;
      }
      // Resets the reader for the second block with its own starting length of 20 and key 9, and
      // marks it as last so that its end stops the loop.
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0014';
      offset = -1;
      xorKey = 9;
      lastBlock = true;
    }
    strings = unpacked;
    decodedStrings = new String[15];
  }

  /**
   * Rebuilds a 64-bit key from three parts, then makes one static reflective call whose arguments
   * (session, a static field value, a derived key, text) have the order and types of
   * showConsentWindow's parameters.
   */
  public static void sendConsentCallback(short keyHigh,
                                         @NotNull @NlsSafe AccountSessionManager session,
                                         @NotNull @NlsSafe String text,
                                         char keyMid,
                                         int keyLow) {
    try {
      // Packs the parts into one long: keyHigh fills bits 63..48, keyMid bits 47..32 and keyLow
      // bits 31..0, so 1, 2 and 3 give 0x0001000200000003. The shifts discard sign extension, so a
      // keyLow of -1 contributes only 0x00000000FFFFFFFF.
      long key = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
      long callKey = key ^ 0x21b801425edaL;
      // get(null) reads a static field, so the field found must be static; its value takes the
      // position of an options argument.
      Object[] callArgs = ReflectionHelper.args(session, ReflectionHelper.field(-1477661925330902403L, key).get(null), callKey, text);
      Method method = ReflectionHelper.method(-1477741255604565318L, key);
      try {
        method.invoke(null, callArgs);
      }
      catch (InvocationTargetException e) {
        // Unwrapping here lets the caller see the exception thrown inside the invoked method
        // rather than the reflection wrapper; the outer catch then passes it on with its own type.
        throw e.getTargetException();
      }
    }
    catch (final Throwable t) {
      // Putting throw before the call lets the compiler treat this path as ending, because
      // rethrowUnchecked never returns normally.
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Gets a consent through a call whose single long argument matches findConsent. When key is
   * positive, it builds a dialog from that consent with arguments ordered like createEapDialog's,
   * then hides the splash and shows the dialog.
   */
  public static void showConsentDialog(@NotNull @NlsSafe long key, @NotNull @NlsSafe final String versionName) {
    try {
      // Both derived keys come from the same input key, so the caller passes one key and each
      // callee gets its own XOR variant.
      long consentKey = key ^ 0xc148be88343L;
      long dialogKey = key ^ 0x67910121dd8L;
      Object[] consentArgs = ReflectionHelper.args(consentKey);
      Method consentMethod = ReflectionHelper.method(-7863280998405491559L, key);
      final Consent consent;
      try {
        consent = (Consent)consentMethod.invoke(null, consentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object created = consent;
      // With a positive key, a null consent returns early, so neither the splash nor any dialog is
      // touched when there is nothing to show.
      if (key > 0L) {
        if (created == null) return;
        Object[] dialogArgs = ReflectionHelper.args(versionName, consent, dialogKey);
        Method dialogMethod = ReflectionHelper.method(-7863209394571659596L, key);
        try {
          created = dialogMethod.invoke(null, dialogArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final DialogWrapper dialog = (DialogWrapper)created;
      // The splash is hidden before show, so it is already gone when the dialog opens; for a modal
      // DialogWrapper, show then blocks until the dialog closes.
      SplashManagerKt.hideSplash();
      dialog.show();
    }
    catch (final Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Fetches a value from a no-argument static call and forwards it with session, options and a
   * derived key. That order (session, options, long, then the value) is showConsentWindow's
   * parameter order, with the fetched value in the versionName slot.
   */
  public static void applyConsent(AccountSessionManager session, ConsentOptionsState options, long key) {
    try {
      long callKey = key ^ 0x39dd59a7e3dL;
      Object[] valueArgs = ReflectionHelper.noArgs();
      Method valueMethod = ReflectionHelper.method(-3774075250082312835L, key);
      Object value;
      try {
        value = valueMethod.invoke(null, valueArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionHelper.args(session, options, callKey, value);
      Method method = ReflectionHelper.method(-3775951569798288803L, key);
      try {
        method.invoke(null, callArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (final Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Builds a dialog through a call ordered like createConsentDialog (session, options,
   * versionName, key), then hides the splash and shows it the same way showConsentDialog does.
   */
  public static void showConsentWindow(AccountSessionManager session,
                                       ConsentOptionsState options,
                                       @NotNull @NlsSafe long key,
                                       @NotNull @NlsSafe String versionName) {
    try {
      long dialogKey = key ^ 0x3efaea26b98L;
      Object[] dialogArgs = ReflectionHelper.args(session, options, versionName, dialogKey);
      Method dialogMethod = ReflectionHelper.method(-5358596561403455533L, key);
      final DialogWrapper dialog;
      try {
        dialog = (DialogWrapper)dialogMethod.invoke(null, dialogArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SplashManagerKt.hideSplash();
      dialog.show();
    }
    catch (final Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Obtains a value from a no-argument static call, then makes a static call ordered (invoker,
   * enabled, details, value, key). That is openConsentDialog's parameter order, with the fetched
   * value as versionName.
   */
  public static void notifyConsent(RemoteInvoker invoker, boolean enabled, @Nullable long key, @Nullable String details) {
    try {
      long callKey = key ^ 0x2ea24035848dL;
      Object[] versionArgs = ReflectionHelper.noArgs();
      Method versionMethod = ReflectionHelper.method(-10168118169487047L, key);
      Object versionName;
      try {
        versionName = versionMethod.invoke(null, versionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionHelper.args(invoker, enabled, details, versionName, callKey);
      Method method = ReflectionHelper.method(-9940999804801283L, key);
      try {
        method.invoke(null, callArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (final Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Builds a dialog, runs one call on the invoker itself, and only then shows the dialog, so the
   * invoker call finishes before the dialog appears; unlike the other show paths, this one does
   * not hide the splash.
   */
  public static void openConsentDialog(RemoteInvoker invoker,
                                       boolean enabled,
                                       @Nullable String details,
                                       @NotNull @NlsSafe String versionName,
                                       long key) {
    try {
      long dialogKey = key ^ 0x2d83044cfe5eL;
      // Splits dialogKey back into a 16-bit high part, a 16-bit middle part and a 32-bit low part,
      // reversing the packing in sendConsentCallback; 0x0001000200000003 splits into 1, 2 and 3.
      int keyHigh = (int)(dialogKey >>> 48);
      int keyMid = (int)(dialogKey << 16 >>> 48);
      int keyLow = (int)(dialogKey << 32 >>> 32);
      long invokerKey = key ^ 0x679eb3d79927L;
      // The argument order (short, char, invoker, static field value, int, versionName) matches
      // createFeedbackDialog's parameters, with the field value in the options slot.
      Object[] dialogArgs = ReflectionHelper.args((short)keyHigh, (char)keyMid, invoker,
                                                  ReflectionHelper.field(8885841902536318632L, key).get(null), keyLow, versionName);
      Method dialogMethod = ReflectionHelper.method(8886452743983947660L, key);
      final DialogWrapper dialog;
      try {
        dialog = (DialogWrapper)dialogMethod.invoke(null, dialogArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] invokerArgs = ReflectionHelper.args(enabled, invokerKey, details);
      Method invokerMethod = ReflectionHelper.method(8885805444893528156L, key);
      try {
        // Invoked on invoker rather than statically, with enabled, a derived key and details; it
        // runs after the dialog exists but before show.
        invokerMethod.invoke(invoker, invokerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      dialog.show();
    }
    catch (final Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Opens a channel through a call on session. It then passes a supplier that reads a request from
   * that channel, together with the application's shared executor, to a static call and returns
   * that call's CompletableFuture.
   */
  public static CompletableFuture requestConsent(@Nullable String details,
                                                 long key,
                                                 AccountSessionManager session,
                                                 ConsentHandler handler,
                                                 Map properties) {
    try {
      // The key for the channel call is derived inline by XOR, and the session instance is the
      // receiver of the call.
      Object[] channelArgs = ReflectionHelper.args(details, key ^ 0x275e29941a0cL, handler, properties);
      Method channelMethod = ReflectionHelper.method(-4995227727244835080L, key);
      ChannelHandle channel;
      try {
        channel = (ChannelHandle)channelMethod.invoke(session, channelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The supplier captures channel, which is effectively final, and uses a fixed key of its
      // own, so its lookup does not depend on the key the caller passed.
      Object[] asyncArgs = ReflectionHelper.args((Supplier<ConsentRequest>)() -> {
        try {
          long lambdaKey = 95182933240193L;
          Object[] getArgs = ReflectionHelper.noArgs();
          Method getMethod = ReflectionHelper.method(-6278784750914717425L, lambdaKey);
          Object request;
          try {
            request = getMethod.invoke(channel, getArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (ConsentRequest)request;
        }
        catch (final Throwable t) {
          throw rethrowUnchecked(t);
        }
      }, AppExecutorUtil.getAppExecutorService());
      Method asyncMethod = ReflectionHelper.method(-5036194699331685081L, key);
      try {
        return (CompletableFuture)asyncMethod.invoke(null, asyncArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (final Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Rebuilds the key from its parts and makes one static call ordered like requestConsentOnEdt
   * (key, session, handler, boolean, details, versionName, properties), passing true for the flag
   * and null for details.
   */
  public static CompletableFuture requestConsentAsync(AccountSessionManager session,
                                                      short keyHigh,
                                                      @NotNull @NlsSafe char keyMid,
                                                      ConsentHandler handler,
                                                      int keyLow,
                                                      @NotNull @NlsSafe String versionName,
                                                      Map properties) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
      long requestKey = key ^ 0xb1f5aecdeb4L;
      Object[] requestArgs = ReflectionHelper.args(requestKey, session, handler, true, null, versionName, properties);
      Method requestMethod = ReflectionHelper.method(5478034445214127138L, key);
      try {
        return (CompletableFuture)requestMethod.invoke(null, requestArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (final Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Returns a new future at once and does the work later on the Swing event dispatch thread, so
   * the caller holds the future before any dialog exists; within this method, the only code given
   * the future is the ConsentCallback.
   */
  private static CompletableFuture requestConsentOnEdt(long key,
                                                       AccountSessionManager session,
                                                       ConsentHandler handler,
                                                       @Nullable boolean enabled,
                                                       @Nullable @NotNull @NlsSafe String details,
                                                       @NotNull @NlsSafe String versionName,
                                                       Map properties) {
    try {
      final CompletableFuture<ConsentRequest> future = new CompletableFuture<>();

      // invokeLater queues the task and returns immediately, so everything inside runs after this
      // method has already returned the future.
      SwingUtilities.invokeLater(() -> {
        try {
          // All three keys used inside the task derive from this one constant by XOR.
          long lambdaKey = 45727376814344L;
          long callbackKey = lambdaKey ^ 0x68bc618be13aL;
          long listenerKey = lambdaKey ^ 0x17566f32f556L;
          long showKey = lambdaKey ^ 0x5afe05024bbaL;
          // The proxy wraps session and handler; the callback is registered on it first, and the
          // show call follows in the same task.
          RemoteSessionProxy proxy = new RemoteSessionProxy(session, handler);
          Object[] listenerArgs = ReflectionHelper.args(listenerKey, new ConsentCallback(callbackKey, future));
          Method listenerMethod = ReflectionHelper.method(3525090702143709619L, lambdaKey);
          try {
            listenerMethod.invoke(proxy, listenerArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The arguments (proxy, enabled, details, versionName, key) follow openConsentDialog's
          // parameter order, with the new proxy in the invoker slot.
          Object[] showArgs = ReflectionHelper.args(proxy, enabled, details, versionName, showKey);
          Method showMethod = ReflectionHelper.method(3525151835543036362L, lambdaKey);
          try {
            showMethod.invoke(null, showArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (final Throwable t) {
          // A failure here is rethrown on the event dispatch thread after this method has
          // returned; the code shown does not pass it to the future.
          throw rethrowUnchecked(t);
        }
      });

      return future;
    }
    catch (final Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @NlsSafe
  private static String getAppVersion() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  /**
   * With the bypass flag off and a positive key, a null request, a null provider result or a null
   * text makes this return true without the final check. Otherwise, the result comes from a call
   * on the request that takes the split key parts.
   */
  private static boolean isConsentNeeded(ConsentRequest request, long key) {
    try {
      long checkKey = key ^ 0x797866502ce5L;
      int keyHigh = (int)(checkKey >>> 48);
      int keyMid = (int)(checkKey << 16 >>> 48);
      int keyLow = (int)(checkKey << 32 >>> 32);
      boolean bypass = FlowFlags.bypass();
      Object value = request;
      if (!bypass) {
        if (value == null) return true;
        Object[] providerArgs = ReflectionHelper.noArgs();
        Method providerMethod = ReflectionHelper.method(-4809405251346806526L, key);
        try {
          value = providerMethod.invoke(request, providerArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key > 0L) {
        if (!bypass) {
          if (value == null) return true;
          Object[] providerArgs = ReflectionHelper.noArgs();
          Method providerMethod = ReflectionHelper.method(-4809405251346806526L, key);
          try {
            value = providerMethod.invoke(request, providerArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The provider result is cast to TextProvider, and a no-argument call on it yields the
        // text that is checked for null below.
        TextProvider provider = (TextProvider)value;
        Object[] textArgs = ReflectionHelper.noArgs();
        Method textMethod = ReflectionHelper.method(-4813535385401124491L, key);
        try {
          value = textMethod.invoke(provider, textArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String text = (String)value;
      if (text == null) return true;
      // The check takes the key as short, char and int, the same three-part form that
      // sendConsentCallback and the dialog builders receive.
      Object[] checkArgs = ReflectionHelper.args((short)keyHigh, (char)keyMid, keyLow);
      Method checkMethod = ReflectionHelper.method(-4809349504797704502L, key);
      boolean needed;
      try {
        needed = (Boolean)checkMethod.invoke(request, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return needed;
    }
    catch (final Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Works through the consent list that ConsentOptions gives for condEAPFeedbackConsent. With a
   * positive key and the bypass flag off, a false result from the second reflective call returns
   * null; otherwise a third call on the iterator supplies the Consent that is returned.
   */
  @Nullable
  static Consent findConsent(long key) {
    try {
      boolean bypass = FlowFlags.bypass();
      // getFirst is called on the value that getConsents returns, and its result is used as a
      // List.
      List consents = ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getFirst();
      Object[] iteratorArgs = ReflectionHelper.noArgs();
      Method iteratorMethod = ReflectionHelper.method(1226775445062368139L, key);
      Iterator iterator;
      try {
        iterator = (Iterator)iteratorMethod.invoke(consents, iteratorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object value = iterator;
      if (key > 0L) {
        if (bypass) {
          return (Consent)value;
        }
        Object[] hasNextArgs = ReflectionHelper.noArgs();
        Method hasNextMethod = ReflectionHelper.method(1225228544779793077L, key);
        try {
          value = hasNextMethod.invoke(value, hasNextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // A false result returns null, so a caller must allow for no consent being found.
      boolean hasNext = (Boolean)value;
      if (!hasNext) {
        return null;
      }
      Object[] nextArgs = ReflectionHelper.noArgs();
      Method nextMethod = ReflectionHelper.method(1225289818411293542L, key);
      try {
        value = nextMethod.invoke(iterator, nextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Consent)value;
    }
    catch (final Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Wraps session and a handler read from a static field in a RemoteSessionProxy. It passes the
   * proxy with options and the split key to a static call ordered like createFeedbackDialog's
   * parameters and returns that call's DialogWrapper.
   */
  private static DialogWrapper createConsentDialog(AccountSessionManager session,
                                                   ConsentOptionsState options,
                                                   @NotNull @NlsSafe String versionName,
                                                   long key) {
    try {
      long dialogKey = key ^ 0x29fbec785b32L;
      int keyHigh = (int)(dialogKey >>> 48);
      int keyMid = (int)(dialogKey << 16 >>> 48);
      int keyLow = (int)(dialogKey << 32 >>> 32);
      Object[] dialogArgs = ReflectionHelper.args((short)keyHigh, (char)keyMid,
                                                  new RemoteSessionProxy(session, (ConsentHandler)ReflectionHelper.field(-2409664749922631538L, key).get(null)),
                                                  options, keyLow, versionName);
      Method dialogMethod = ReflectionHelper.method(-2432223311925478688L, key);
      try {
        return (DialogWrapper)dialogMethod.invoke(null, dialogArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (final Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Rebuilds its key, derives a build key and splits it again, then passes versionName and a
   * dialog-creating supplier to a call ordered like buildDialog (versionName, factory, short,
   * char, int).
   */
  private static DialogWrapper createFeedbackDialog(short keyHigh,
                                                    char keyMid,
                                                    @NotNull @NlsSafe RemoteInvoker invoker,
                                                    ConsentOptionsState options,
                                                    int keyLow,
                                                    @NotNull @NlsSafe String versionName) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
      long buildKey = key ^ 0x14222894f354L;
      int buildHigh = (int)(buildKey >>> 48);
      int buildMid = (int)(buildKey << 16 >>> 48);
      int buildLow = (int)(buildKey << 32 >>> 32);
      // The lambda captures invoker, options and versionName, so the ConsentDialogSupplier is
      // constructed only when the supplier's get runs, not here.
      Object[] buildArgs = ReflectionHelper.args(versionName,
                                                 (Supplier<DialogWrapper>)() -> new ConsentDialogSupplier(invoker, 0x180ef1e2da5aL ^ 0x4911a163ac6eL, options, versionName),
                                                 (short)buildHigh, (char)buildMid, buildLow);
      Method buildMethod = ReflectionHelper.method(-8860765856658193299L, key);
      try {
        return (DialogWrapper)buildMethod.invoke(null, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (final Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Has the same shape as createFeedbackDialog but works from a given Consent: the supplier builds
   * an EapConsentDialog from versionName and consent, and the call is ordered like buildDialog's
   * parameters.
   */
  private static DialogWrapper createEapDialog(@NotNull @NlsSafe String versionName, Consent consent, long key) {
    try {
      long buildKey = key ^ 0x515e12b0f963L;
      int buildHigh = (int)(buildKey >>> 48);
      int buildMid = (int)(buildKey << 16 >>> 48);
      int buildLow = (int)(buildKey << 32 >>> 32);
      Object[] buildArgs = ReflectionHelper.args(versionName,
                                                 (Supplier<DialogWrapper>)() -> new EapConsentDialog(0x621f8610adb6L ^ 0x594ed6deb594L, versionName, consent),
                                                 (short)buildHigh, (char)buildMid, buildLow);
      Method buildMethod = ReflectionHelper.method(-8124642048400781734L, key);
      try {
        return (DialogWrapper)buildMethod.invoke(null, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (final Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Applies the shared look to a dialog from factory. With the enabled flag on, a no-argument call
   * on factory produces the dialog; the result is then sized, colored, fixed in size, titled and
   * given a window listener, and it is returned without being shown.
   */
  private static DialogWrapper buildDialog(@NotNull @NlsSafe String versionName, @NotNull Supplier factory, short keyHigh, char keyMid, int keyLow) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
      boolean enabled = FlowFlags.enabled();
      Object created = factory;
      if (enabled) {
        Object[] getArgs = ReflectionHelper.noArgs();
        Method getMethod = ReflectionHelper.method(8563581131029034652L, key);
        try {
          created = getMethod.invoke(factory, getArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final DialogWrapper dialog = (DialogWrapper)created;
      // The size is 600 by 500, and setResizable(false) below keeps it there for the user.
      dialog.setSize(600, 500);
      // The content panel and the root pane both get JBColor.background(), which follows the
      // current IDE theme, so the area around the content matches the content itself.
      dialog.getContentPanel().setBackground(JBColor.background());
      dialog.getRootPane().setBackground(JBColor.background());
      dialog.setResizable(false);
      // The bundle key comes from decode with the low 32 bits of key, and versionName fills the
      // message parameter; for key 0x0001000200000003, (int)key is 3.
      dialog.setTitle(IdeBundle.message(decode(1781110230 - (char)-7063, -1781110230 - -(char)-939, (int)key), versionName));
      // The listener is attached to the dialog's window and receives the dialog itself; it is
      // added before show, so it is in place for the first window event.
      dialog.getWindow().addWindowListener(new DialogRepaintListener(dialog));
      return dialog;
    }
    catch (final Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Reads a request through a call on the channel, passing 30000 with TimeUnit.MILLISECONDS, which
   * is 30 seconds; the key is a fixed constant, so no caller key is involved.
   */
  private static ConsentRequest getWithTimeout(ChannelHandle channel) {
    try {
      long key = 100438297139630L;
      Object[] getArgs = ReflectionHelper.args(30000L, TimeUnit.MILLISECONDS);
      Method getMethod = ReflectionHelper.method(-2814175624833317340L, key);
      Object request;
      try {
        request = getMethod.invoke(channel, getArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ConsentRequest)request;
    }
    catch (final Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Continues once a request is available. With the bypass flag off and a true check, it starts a
   * new request with the flag false and the request's details; otherwise it returns the result of
   * a static call that takes only the request.
   */
  private static CompletionStage continueRequest(AccountSessionManager session,
                                                 ConsentHandler handler,
                                                 String versionName,
                                                 Map properties,
                                                 ConsentRequest request) {
    try {
      long key = 116937421077431L;
      long checkKey = key ^ 0x606b39540717L;
      long requestKey = key ^ 0x9c0795828e6L;
      boolean bypass = FlowFlags.bypass();
      if (!bypass) {
        // The arguments (request, key) match isConsentNeeded's parameters.
        Object[] checkArgs = ReflectionHelper.args(request, checkKey);
        Method checkMethod = ReflectionHelper.method(-5019351007968161250L, key);
        boolean needed;
        try {
          needed = (Boolean)checkMethod.invoke(null, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (needed) {
          Object[] detailsArgs = ReflectionHelper.noArgs();
          Method detailsMethod = ReflectionHelper.method(-5019513315167426114L, key);
          Object details;
          try {
            details = detailsMethod.invoke(request, detailsArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Ordered like requestConsentOnEdt; compared with requestConsentAsync, the flag here is
          // false and details come from the request instead of null.
          Object[] requestArgs = ReflectionHelper.args(requestKey, session, handler, false, details, versionName, properties);
          Method requestMethod = ReflectionHelper.method(-5019295238374333840L, key);
          try {
            return (CompletableFuture)requestMethod.invoke(null, requestArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // Reached when the bypass flag is on or the check returns false; the request is the only
      // argument, and the result is returned as the stage.
      Object[] completedArgs = ReflectionHelper.args(request);
      Method completedMethod = ReflectionHelper.method(-5019431393327557640L, key);
      try {
        return (CompletableFuture)completedMethod.invoke(null, completedArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (final Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  // Decodes a stored string lazily and caches the result.
  private static String decode(int index, int seed, int key) {
    // The slot mixes index, key and a constant and keeps 16 bits, but it must land in 0..14
    // because both arrays hold 15 entries; any other value throws ArrayIndexOutOfBoundsException.
    int slot = (index ^ key ^ 0xffffc6d5) & 65535;
    // Only the first call for a slot does the work; later calls go straight to the cached string.
    if (decodedStrings[slot] == null) {
      char[] chars = strings[slot].toCharArray();
      // The low byte of the first stored character picks the shift from the table below, which has
      // one entry for each byte value 0..254 plus the default for 255.
      int first = (chars[0] & 255);
      int shift = switch (first) {
        case 0 -> 187;
        case 1 -> 26;
        case 2 -> 130;
        case 3 -> 251;
        case 4 -> 57;
        case 5 -> 138;
        case 6 -> 211;
        case 7 -> 10;
        case 8 -> 95;
        case 9 -> 91;
        case 10 -> 180;
        case 11 -> 36;
        case 12 -> 156;
        case 13 -> 48;
        case 14 -> 249;
        case 15 -> 94;
        case 16 -> 158;
        case 17 -> 245;
        case 18 -> 235;
        case 19 -> 160;
        case 20 -> 89;
        case 21 -> 132;
        case 22 -> 35;
        case 23 -> 29;
        case 24 -> 196;
        case 25 -> 155;
        case 26 -> 208;
        case 27 -> 241;
        case 28 -> 6;
        case 29 -> 203;
        case 30 -> 163;
        case 31 -> 179;
        case 32 -> 4;
        case 33 -> 184;
        case 34 -> 150;
        case 35 -> 80;
        case 36 -> 139;
        case 37 -> 110;
        case 38 -> 190;
        case 39 -> 224;
        case 40 -> 214;
        case 41 -> 93;
        case 42 -> 87;
        case 43 -> 49;
        case 44 -> 96;
        case 45 -> 177;
        case 46 -> 239;
        case 47 -> 101;
        case 48 -> 51;
        case 49 -> 173;
        case 50 -> 21;
        case 51 -> 216;
        case 52 -> 54;
        case 53 -> 145;
        case 54 -> 202;
        case 55 -> 16;
        case 56 -> 153;
        case 57 -> 221;
        case 58 -> 40;
        case 59 -> 232;
        case 60 -> 178;
        case 61 -> 70;
        case 62 -> 204;
        case 63 -> 67;
        case 64 -> 185;
        case 65 -> 225;
        case 66 -> 244;
        case 67 -> 133;
        case 68 -> 171;
        case 69 -> 81;
        case 70 -> 217;
        case 71 -> 0;
        case 72 -> 127;
        case 73 -> 172;
        case 74 -> 32;
        case 75 -> 242;
        case 76 -> 223;
        case 77 -> 192;
        case 78 -> 39;
        case 79 -> 107;
        case 80 -> 76;
        case 81 -> 125;
        case 82 -> 46;
        case 83 -> 154;
        case 84 -> 106;
        case 85 -> 50;
        case 86 -> 99;
        case 87 -> 129;
        case 88 -> 135;
        case 89 -> 100;
        case 90 -> 118;
        case 91 -> 144;
        case 92 -> 25;
        case 93 -> 126;
        case 94 -> 186;
        case 95 -> 71;
        case 96 -> 27;
        case 97 -> 55;
        case 98 -> 209;
        case 99 -> 229;
        case 100 -> 161;
        case 101 -> 206;
        case 102 -> 7;
        case 103 -> 165;
        case 104 -> 120;
        case 105 -> 37;
        case 106 -> 8;
        case 107 -> 117;
        case 108 -> 82;
        case 109 -> 2;
        case 110 -> 234;
        case 111 -> 11;
        case 112 -> 248;
        case 113 -> 170;
        case 114 -> 59;
        case 115 -> 85;
        case 116 -> 112;
        case 117 -> 65;
        case 118 -> 168;
        case 119 -> 250;
        case 120 -> 18;
        case 121 -> 33;
        case 122 -> 30;
        case 123 -> 146;
        case 124 -> 116;
        case 125 -> 210;
        case 126 -> 13;
        case 127 -> 176;
        case 128 -> 247;
        case 129 -> 169;
        case 130 -> 181;
        case 131 -> 73;
        case 132 -> 164;
        case 133 -> 162;
        case 134 -> 3;
        case 135 -> 199;
        case 136 -> 191;
        case 137 -> 92;
        case 138 -> 174;
        case 139 -> 52;
        case 140 -> 212;
        case 141 -> 201;
        case 142 -> 189;
        case 143 -> 28;
        case 144 -> 254;
        case 145 -> 53;
        case 146 -> 148;
        case 147 -> 44;
        case 148 -> 58;
        case 149 -> 228;
        case 150 -> 56;
        case 151 -> 157;
        case 152 -> 77;
        case 153 -> 84;
        case 154 -> 119;
        case 155 -> 63;
        case 156 -> 68;
        case 157 -> 60;
        case 158 -> 113;
        case 159 -> 111;
        case 160 -> 193;
        case 161 -> 123;
        case 162 -> 159;
        case 163 -> 194;
        case 164 -> 205;
        case 165 -> 124;
        case 166 -> 222;
        case 167 -> 5;
        case 168 -> 75;
        case 169 -> 20;
        case 170 -> 69;
        case 171 -> 166;
        case 172 -> 74;
        case 173 -> 61;
        case 174 -> 83;
        case 175 -> 175;
        case 176 -> 252;
        case 177 -> 134;
        case 178 -> 31;
        case 179 -> 109;
        case 180 -> 102;
        case 181 -> 227;
        case 182 -> 195;
        case 183 -> 219;
        case 184 -> 78;
        case 185 -> 19;
        case 186 -> 41;
        case 187 -> 243;
        case 188 -> 9;
        case 189 -> 24;
        case 190 -> 197;
        case 191 -> 47;
        case 192 -> 45;
        case 193 -> 233;
        case 194 -> 255;
        case 195 -> 122;
        case 196 -> 42;
        case 197 -> 220;
        case 198 -> 226;
        case 199 -> 105;
        case 200 -> 149;
        case 201 -> 240;
        case 202 -> 23;
        case 203 -> 151;
        case 204 -> 200;
        case 205 -> 98;
        case 206 -> 207;
        case 207 -> 17;
        case 208 -> 246;
        case 209 -> 22;
        case 210 -> 43;
        case 211 -> 12;
        case 212 -> 38;
        case 213 -> 79;
        case 214 -> 90;
        case 215 -> 114;
        case 216 -> 72;
        case 217 -> 143;
        case 218 -> 108;
        case 219 -> 88;
        case 220 -> 231;
        case 221 -> 167;
        case 222 -> 14;
        case 223 -> 218;
        case 224 -> 34;
        case 225 -> 152;
        case 226 -> 97;
        case 227 -> 15;
        case 228 -> 142;
        case 229 -> 147;
        case 230 -> 104;
        case 231 -> 128;
        case 232 -> 136;
        case 233 -> 253;
        case 234 -> 66;
        case 235 -> 115;
        case 236 -> 121;
        case 237 -> 137;
        case 238 -> 64;
        case 239 -> 238;
        case 240 -> 86;
        case 241 -> 1;
        case 242 -> 103;
        case 243 -> 141;
        case 244 -> 182;
        case 245 -> 140;
        case 246 -> 215;
        case 247 -> 230;
        case 248 -> 236;
        case 249 -> 183;
        case 250 -> 198;
        case 251 -> 188;
        case 252 -> 131;
        case 253 -> 213;
        case 254 -> 62;
        default -> 237;
      };
      // Subtracts the shift from the low byte of seed ^ key and wraps the result into 0..255; a
      // byte of 10 with a shift of 26 gives 10 - 26 = -16, and adding 256 makes it 240.
      int evenKey = ((seed ^ key) & 255) - shift < 0 ? ((seed ^ key) & 255) - shift + 256 : ((seed ^ key) & 255) - shift;
      // Does the same for the second byte of seed ^ key, taken from bits 15..8.
      int oddKey = (((seed ^ key) & 65535) >>> 8) - shift < 0 ? (((seed ^ key) & 65535) >>> 8) - shift + 256 : (((seed ^ key) & 65535) >>> 8) - shift;
      int pos = 0;
      while (pos < chars.length) {
        // Even and odd positions use separate running keys, so neighboring characters never share
        // key state.
        if (pos % 2 == 0) {
          chars[pos] = (char)(chars[pos] ^ evenKey);
          // Rotates the 8-bit key right by 3 and mixes in the character just produced; for a key
          // of 1, 1 >>> 3 is 0 and 1 << 5 is 32, so the new key is 32 before the XOR. Each step
          // depends on every earlier output at the same parity, so the characters must be
          // processed in order.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 255;
        }
        else {
          chars[pos] = (char)(chars[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 255;
        }
        pos++;
      }
      // Storing the interned result means every later call for this slot returns this same
      // instance.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * Throws any Throwable without declaring it: the cast to T is erased at runtime, so checked
   * exceptions pass through unwrapped, and the RuntimeException return type lets callers put throw
   * in front of the call.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
