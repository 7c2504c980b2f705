/*
 * Builds ping, obtain-ticket, prolong-ticket and release-ticket requests for the server at
 * serverUrl and sends each through a resolved dispatch call. dispatchRequest checks the signed
 * payload and expiry of successful replies before returning them. Every step is a reflective call:
 * a method or field is looked up from a numeric id plus the caller's key, invoked, and its result
 * passed to the next step or set on the request object. Each public method XORs the key with its
 * own constants to derive one key per step. Text comes from decodeString, which decrypts entries
 * lazily from a three-slot table built by the static initializer. Failures of any kind leave
 * through sneakyThrow without wrapping.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.requests.ObtainTicketRequest;
import com.jetbrains.ls.requests.PingRequest;
import com.jetbrains.ls.requests.ProlongTicketRequest;
import com.jetbrains.ls.requests.ReleaseTicketRequest;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Every member here is static, so the shown code never creates an instance; BitMasks serves as the
 * checked failure type declared by the request methods.
 */
public class RemoteTicketClient extends StringTable {
  /**
   * Encrypted text, one entry per slot, filled once by the static initializer; decodeString reads
   * it by slot and never writes it.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazy cache parallel to encryptedStrings: a null slot means not yet decoded, and once a slot is
   * set it is returned unchanged on every later call.
   */
  private static final String[] decodedStrings;

  /**
   * Unlike the other request methods, this one takes the key in three parts and rebuilds it. It
   * also starts from an empty PingRequest and sets each value through a resolved instance method
   * rather than a constructor.
   */
  public static PingResponse sendPing(String serverUrl, String userName, Map properties, short keyHigh, char keyMid, int keyLow) throws BitMasks, IOException {
    try {
      // keyHigh fills bits 48-63, keyMid (unsigned char) fills bits 32-47, and keyLow is
      // zero-extended into bits 0-31. For 1, 2 and 3 this gives 0x0001000200000003.
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      // Each XOR constant yields a separate per-step key. Only nameKey is split back into parts,
      // because the name-encoding call takes the short, char, int form.
      long nameKey = key ^ 0x1f79257988a1L;
      // This reverses the assembly above, taking bits 48-63, 32-47 and 0-31. A nameKey of
      // 0x0001000200000003 splits into 1, 2 and 3.
      int nameKeyHigh = (int) (nameKey >>> 48);
      int nameKeyMid = (int) (nameKey << 16 >>> 48);
      int nameKeyLow = (int) (nameKey << 32 >>> 32);
      long productCodeKey = key ^ 0x494b8845d1b4L;
      long productVersionKey = key ^ 0x2cf7ce153ee5L;
      long buildNumberKey = key ^ 0x698005b34cc3L;
      long dispatchKey = key ^ 0xf6a698fd412L;
      PingRequest request = new PingRequest();
      // The casts narrow the split parts to the parameter types of the resolved method; the short
      // cast restores the signed top part that the assembly sign-extended.
      Object[] args = ReflectionHelper.packArgs(userName, (short) nameKeyHigh, (char) nameKeyMid, nameKeyLow);
      // Every lookup in this method passes the same assembled key with its own id; the derived
      // keys travel only as call arguments.
      Method method = ReflectionHelper.resolveMethod(2842559678710177947L, key);
      Object encodedName;
      try {
        // It is invoked with a null receiver, so the resolved method must be static; the result is
        // kept as an Object and handed on unchanged.
        encodedName = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwrapping lets the caller see the resolved method's own exception instead of the
        // reflection wrapper; the outer catch then rethrows it unchanged.
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(encodedName);
      method = ReflectionHelper.resolveMethod(2619539230309760830L, key);
      try {
        // This call is invoked on request, so it mutates the PingRequest; its return value is
        // ignored.
        method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Product code, version and build number each come from a static call that receives only its
      // derived key, and each is then set on the request. Each pair must stay in this order
      // because the setter uses the getter's result.
      args = ReflectionHelper.packArgs(productCodeKey);
      method = ReflectionHelper.resolveMethod(2619434659818978936L, key);
      Object productCode;
      try {
        productCode = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(productCode);
      method = ReflectionHelper.resolveMethod(2619656007742770631L, key);
      try {
        method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(productVersionKey);
      method = ReflectionHelper.resolveMethod(2619571646509134452L, key);
      Object productVersion;
      try {
        productVersion = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(productVersion);
      method = ReflectionHelper.resolveMethod(2619201439452034589L, key);
      try {
        method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The raw user name is set here in addition to the encoded form set earlier.
      args = ReflectionHelper.packArgs(userName);
      method = ReflectionHelper.resolveMethod(2619151430872492781L, key);
      try {
        method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(buildNumberKey);
      method = ReflectionHelper.resolveMethod(2619395928064263435L, key);
      Object buildNumber;
      try {
        buildNumber = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(buildNumber);
      method = ReflectionHelper.resolveMethod(2619268951836223365L, key);
      try {
        method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.noArgs();
      method = ReflectionHelper.resolveMethod(2868917327144686507L, key);
      long requestTime;
      try {
        // The cast to Long is unboxed into a primitive, so a null result raises
        // NullPointerException, which the outer catch rethrows.
        requestTime = (Long) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(requestTime);
      method = ReflectionHelper.resolveMethod(2618974572576250275L, key);
      try {
        method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // properties is passed as given, with no null check here.
      args = ReflectionHelper.packArgs(properties);
      method = ReflectionHelper.resolveMethod(2618848114470682435L, key);
      try {
        method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The fully built request is dispatched last. The arguments are its derived key, the URL and
      // the request, the same order as dispatchRequest's parameters.
      args = ReflectionHelper.packArgs(dispatchKey, serverUrl, request);
      method = ReflectionHelper.resolveMethod(2619096776607064488L, key);
      Object response;
      try {
        response = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // If the dispatch returns a different response type, the cast throws ClassCastException, and
      // that exception is rethrown like any other.
      return (PingResponse) response;
    } catch (Throwable thrown) {
      // sneakyThrow never returns. Writing throw in front tells the compiler that the method ends
      // here, and the original Throwable, checked or not, reaches the caller unwrapped.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Takes the key already assembled and gathers every value the ObtainTicketRequest constructor
   * needs before building it. It then sets client info and properties on the built request and
   * dispatches it.
   */
  public static ObtainTicketResponse obtainTicket(long key, String serverUrl, String userName, int version, int build, boolean enabled, Map properties) throws BitMasks,
      IOException {
    try {
      long nameKey = key ^ 0x3de915d96eceL;
      int nameKeyHigh = (int) (nameKey >>> 48);
      int nameKeyMid = (int) (nameKey << 16 >>> 48);
      int nameKeyLow = (int) (nameKey << 32 >>> 32);
      long productCodeKey = key ^ 0xe67feb5d88aL;
      long productVersionKey = key ^ 0x6bdbb8e537dbL;
      long buildNumberKey = key ^ 0x1fdffacd9573L;
      long clientInfoKey = key ^ 0x4b103513aaacL;
      long dispatchKey = key ^ 0x2dfa592f327dL;
      Object[] args = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.resolveMethod(-4485774843365755452L, key);
      long requestTime;
      try {
        // The request time is read before any other step, so it comes before the encoding and
        // lookup calls below.
        requestTime = (Long) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(userName, (short) nameKeyHigh, (char) nameKeyMid, nameKeyLow);
      method = ReflectionHelper.resolveMethod(-4531203520979892492L, key);
      String encodedName;
      try {
        // Unlike in sendPing, results here are cast to String at once, so a result of another type
        // fails at this step with ClassCastException.
        encodedName = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(productCodeKey);
      method = ReflectionHelper.resolveMethod(-4452454638234610661L, key);
      String productCode;
      try {
        productCode = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(productVersionKey);
      method = ReflectionHelper.resolveMethod(-4452587364854015977L, key);
      String productVersion;
      try {
        productVersion = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(buildNumberKey);
      method = ReflectionHelper.resolveMethod(-4451882785069691414L, key);
      String buildNumber;
      try {
        buildNumber = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Argument order matters: time, user name, version, build, the enabled flag, then the four
      // resolved strings.
      ObtainTicketRequest request = new ObtainTicketRequest(requestTime, userName, version, build, enabled, encodedName, productCode, productVersion, buildNumber);
      args = ReflectionHelper.packArgs(clientInfoKey);
      method = ReflectionHelper.resolveMethod(-4452137913970269340L, key);
      Object clientInfo;
      try {
        // Client info comes from a static call and is applied through an instance call on the
        // built request, so it can only follow construction.
        clientInfo = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(clientInfo);
      method = ReflectionHelper.resolveMethod(-4452193422479425046L, key);
      try {
        method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(properties);
      method = ReflectionHelper.resolveMethod(-4452046910788134612L, key);
      try {
        method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The dispatch gets its own derived key; the request-building steps above never use it.
      args = ReflectionHelper.packArgs(dispatchKey, serverUrl, request);
      method = ReflectionHelper.resolveMethod(-4451873976957270073L, key);
      Object response;
      try {
        response = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ObtainTicketResponse) response;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same flow as obtainTicket, but it names an existing ticket by ticketId. Here the key comes
   * after the URL, ticket id and user name in the parameter list.
   */
  public static ProlongTicketResponse prolongTicket(String serverUrl, String ticketId, String userName, long key, Map properties) throws BitMasks, IOException {
    try {
      long nameKey = key ^ 0x72b88bb97f6aL;
      int nameKeyHigh = (int) (nameKey >>> 48);
      int nameKeyMid = (int) (nameKey << 16 >>> 48);
      int nameKeyLow = (int) (nameKey << 32 >>> 32);
      long productCodeKey = key ^ 0x413660d5c92eL;
      long productVersionKey = key ^ 0x248a2685267fL;
      long buildNumberKey = key ^ 0x508e64ad84d7L;
      long clientInfoKey = key ^ 0x441ab73bb08L;
      long dispatchKey = key ^ 0x62abc74f23d9L;
      Object[] args = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.resolveMethod(-3451132964930526112L, key);
      long requestTime;
      try {
        requestTime = (Long) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(userName, (short) nameKeyHigh, (char) nameKeyMid, nameKeyLow);
      method = ReflectionHelper.resolveMethod(-3406514389013063856L, key);
      String encodedName;
      try {
        encodedName = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(productCodeKey);
      method = ReflectionHelper.resolveMethod(-3201501568543472193L, key);
      String productCode;
      try {
        productCode = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(productVersionKey);
      method = ReflectionHelper.resolveMethod(-3201650108628481613L, key);
      String productVersion;
      try {
        productVersion = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(buildNumberKey);
      method = ReflectionHelper.resolveMethod(-3200947315676373938L, key);
      String buildNumber;
      try {
        buildNumber = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // ProlongTicketRequest takes ticketId before userName; the release request takes them in the
      // reverse order, so take care when copying a call between the two.
      ProlongTicketRequest request = new ProlongTicketRequest(requestTime, ticketId, userName, encodedName, productCode, productVersion, buildNumber);
      args = ReflectionHelper.packArgs(clientInfoKey);
      method = ReflectionHelper.resolveMethod(-3201325452847156544L, key);
      Object clientInfo;
      try {
        clientInfo = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(clientInfo);
      method = ReflectionHelper.resolveMethod(-3201233626059993010L, key);
      try {
        method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(properties);
      method = ReflectionHelper.resolveMethod(-3201098646683055992L, key);
      try {
        method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The response cast below fails with ClassCastException if the dispatch returns a different
      // response type.
      args = ReflectionHelper.packArgs(dispatchKey, serverUrl, request);
      method = ReflectionHelper.resolveMethod(-3201061640384014749L, key);
      Object response;
      try {
        response = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ProlongTicketResponse) response;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Mirrors prolongTicket step for step with its own XOR constants and lookup ids; only the
   * request type and the order of user name and ticket id differ.
   */
  public static ReleaseTicketResponse releaseTicket(String serverUrl, String ticketId, String userName, long key, Map properties) throws BitMasks, IOException {
    try {
      long nameKey = key ^ 0x151e2533c4f0L;
      int nameKeyHigh = (int) (nameKey >>> 48);
      int nameKeyMid = (int) (nameKey << 16 >>> 48);
      int nameKeyLow = (int) (nameKey << 32 >>> 32);
      long productCodeKey = key ^ 0x2690ce5f72b4L;
      long productVersionKey = key ^ 0x432c880f9de5L;
      long buildNumberKey = key ^ 0x3728ca273f4dL;
      long clientInfoKey = key ^ 0x63e705f90092L;
      long dispatchKey = key ^ 0x50d69c59843L;
      Object[] args = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.resolveMethod(7746608610287181818L, key);
      long requestTime;
      try {
        requestTime = (Long) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(userName, (short) nameKeyHigh, (char) nameKeyMid, nameKeyLow);
      method = ReflectionHelper.resolveMethod(7720232510672874698L, key);
      String encodedName;
      try {
        encodedName = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(productCodeKey);
      method = ReflectionHelper.resolveMethod(7497258557374922277L, key);
      String productCode;
      try {
        productCode = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(productVersionKey);
      method = ReflectionHelper.resolveMethod(7497107543321309737L, key);
      String productVersion;
      try {
        productVersion = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(buildNumberKey);
      method = ReflectionHelper.resolveMethod(7496686635524040660L, key);
      String buildNumber;
      try {
        buildNumber = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // userName comes before ticketId here, the reverse of ProlongTicketRequest.
      ReleaseTicketRequest request = new ReleaseTicketRequest(requestTime, userName, ticketId, encodedName, productCode, productVersion, buildNumber);
      args = ReflectionHelper.packArgs(clientInfoKey);
      method = ReflectionHelper.resolveMethod(7496519553970227546L, key);
      Object clientInfo;
      try {
        clientInfo = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(clientInfo);
      method = ReflectionHelper.resolveMethod(7496392612100844500L, key);
      try {
        method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(properties);
      method = ReflectionHelper.resolveMethod(7496538564397871890L, key);
      try {
        method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // As in the other request methods, the populated request is dispatched only after client
      // info and properties have been set on it.
      args = ReflectionHelper.packArgs(dispatchKey, serverUrl, request);
      method = ReflectionHelper.resolveMethod(7496783378243563001L, key);
      Object response;
      try {
        response = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ReleaseTicketResponse) response;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Sends the request through a resolved static call and pulls the response out of the reply
   * through a resolved field. For OK responses it checks the signature and then the expiry before
   * returning.
   */
  @NotNull
  public static AbstractFloatingResponse dispatchRequest(long key, String serverUrl, AbstractRequest request) throws BitMasks, IOException {
    try {
      // sendKey goes only to the send call, and verifyKey only to the signature check.
      long sendKey = key ^ 0x7edc171d0655L;
      long verifyKey = key ^ 0x640e0d76d659L;
      int[] flowState = BitMasks.qDetectSyntheticAccessors();
      Object[] args = ReflectionHelper.packArgs(serverUrl, sendKey, request);
      Method method = ReflectionHelper.resolveMethod(-1133428037174532513L, key);
      Object reply;
      try {
        reply = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractFloatingResponse response = (AbstractFloatingResponse) ReflectionHelper.resolveField(-871474304551865119L,
          key).get(reply);
      // When this value is non-null, the response is returned before the code, signature and
      // expiry checks.
      if (flowState != null) {
        return response;
      }
      // Only OK responses are verified; a response with any other code is returned unchecked for
      // the caller to handle.
      if (response.getResponseCode() != ResponseCode.OK) {
        return response;
      }
      args = ReflectionHelper.noArgs();
      method = ReflectionHelper.resolveMethod(-1133472169068776191L, key);
      String signedData;
      try {
        signedData = (String) method.invoke(response, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A successful response with no signed data is rejected with a BitMasks whose message comes
      // from decodeString, keyed by the low 32 bits of key.
      if (signedData == null) {
        throw new BitMasks(decodeString(-2033682120 + -(char) -28605, -2033682120 + -(char) -10337, (int) key));
      }
      args = ReflectionHelper.noArgs();
      method = ReflectionHelper.resolveMethod(-1133241674752892055L, key);
      Object signature;
      try {
        signature = method.invoke(response, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The signature is passed as the untyped object its accessor returned, together with the
      // verify key and an empty CryptoProvider array. The return value is unused, so a rejection
      // shows up only as a thrown exception.
      args = ReflectionHelper.packArgs(signedData, signature, verifyKey,
          new CryptoProvider[]{});
      method = ReflectionHelper.resolveMethod(-928320065878001945L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The signed data starts with its expiry time, followed by ':'
      long expiry = Long.parseLong(signedData.substring(0, signedData.indexOf(58)));
      // The expiry parse above throws StringIndexOutOfBoundsException when signedData has no ':'
      // and NumberFormatException when the prefix is not numeric. For "12345:rest" it yields
      // 12345, which is compared with the current time read here.
      args = ReflectionHelper.noArgs();
      method = ReflectionHelper.resolveMethod(-882003550129633351L, key);
      long now;
      try {
        now = (Long) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The comparison is strict, so a payload whose expiry equals the current time still passes.
      if (expiry < now) {
        throw new BitMasks(decodeString(-2033682120 + -(char) -28604, -2033682120 + -(char) -17192, (int) key));
      }
      return response;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns one of two resolved strings, depending on whether token equals a decoded reference
   * string. The key arrives in three parts, as in sendPing.
   */
  public static String resolveToken(String token, short keyHigh, char keyMid, int keyLow) {
    try {
      // Same bit layout as in sendPing: high part in bits 48-63, char part in bits 32-47, int part
      // in bits 0-31.
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long matchKey = key ^ 0x1614a18506a8L;
      long otherKey = key ^ 0x20044174e09bL;
      int[] flowState = BitMasks.qDetectSyntheticAccessors();
      // The low 32 bits of key take part both in choosing the slot and in decrypting it.
      String expected = decodeString(-902679090 + -(char) -32375, -902679090 - 19224, (int) key);
      if (flowState != null) {
        // When this value is non-null, the decoded reference string itself is returned and neither
        // resolved call runs.
        return expected;
      }
      // equals is called on the decoded string, so a null token takes the other branch instead of
      // throwing.
      if (expected.equals(token)) {
        Object[] args = ReflectionHelper.packArgs(matchKey);
        Method method = ReflectionHelper.resolveMethod(-5983302797541585197L, key);
        try {
          return (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Reached for every token that differs from the reference string, with its own derived key
      // and lookup id.
      Object[] args = ReflectionHelper.packArgs(otherKey);
      Method method = ReflectionHelper.resolveMethod(-5983223457441991765L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Maps id and key to a slot, decrypts that slot's text on first use and caches the interned
   * result, so later calls for the same slot skip decryption.
   */
  private static String decodeString(int id, int salt, int key) {
    // The mask keeps 16 bits, but both tables hold three entries. Callers must therefore pass an
    // id and key that XOR to slot 0, 1 or 2, or the array access throws
    // ArrayIndexOutOfBoundsException.
    int slot = (id ^ key ^ 0x1a49) & 0xffff;
    // The cache is keyed only by slot: once a slot is filled, a later call with a different salt
    // or key but the same slot gets the first result. There is no locking, so two threads may both
    // decode a slot and both store their result.
    if (decodedStrings[slot] == null) {
      // An empty entry would fail at chars[0] with ArrayIndexOutOfBoundsException.
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      // The low byte of the first character picks the shift from a fixed mapping over all 256 byte
      // values, with 255 taking the default. That character is then decrypted along with the rest.
      switch (chars[0] & 255) {
        case 0:
          shift = 216;
          break;
        case 1:
          shift = 89;
          break;
        case 2:
          shift = 179;
          break;
        case 3:
          shift = 248;
          break;
        case 4:
          shift = 125;
          break;
        case 5:
          shift = 113;
          break;
        case 6:
          shift = 246;
          break;
        case 7:
          shift = 53;
          break;
        case 8:
          shift = 29;
          break;
        case 9:
          shift = 154;
          break;
        case 10:
          shift = 25;
          break;
        case 11:
          shift = 207;
          break;
        case 12:
          shift = 208;
          break;
        case 13:
          shift = 80;
          break;
        case 14:
          shift = 90;
          break;
        case 15:
          shift = 175;
          break;
        case 16:
          shift = 72;
          break;
        case 17:
          shift = 76;
          break;
        case 18:
          shift = 104;
          break;
        case 19:
          shift = 183;
          break;
        case 20:
          shift = 118;
          break;
        case 21:
          shift = 156;
          break;
        case 22:
          shift = 247;
          break;
        case 23:
          shift = 4;
          break;
        case 24:
          shift = 168;
          break;
        case 25:
          shift = 56;
          break;
        case 26:
          shift = 31;
          break;
        case 27:
          shift = 174;
          break;
        case 28:
          shift = 180;
          break;
        case 29:
          shift = 87;
          break;
        case 30:
          shift = 22;
          break;
        case 31:
          shift = 6;
          break;
        case 32:
          shift = 161;
          break;
        case 33:
          shift = 234;
          break;
        case 34:
          shift = 181;
          break;
        case 35:
          shift = 218;
          break;
        case 36:
          shift = 147;
          break;
        case 37:
          shift = 225;
          break;
        case 38:
          shift = 240;
          break;
        case 39:
          shift = 202;
          break;
        case 40:
          shift = 10;
          break;
        case 41:
          shift = 243;
          break;
        case 42:
          shift = 143;
          break;
        case 43:
          shift = 209;
          break;
        case 44:
          shift = 24;
          break;
        case 45:
          shift = 75;
          break;
        case 46:
          shift = 35;
          break;
        case 47:
          shift = 170;
          break;
        case 48:
          shift = 165;
          break;
        case 49:
          shift = 244;
          break;
        case 50:
          shift = 159;
          break;
        case 51:
          shift = 102;
          break;
        case 52:
          shift = 47;
          break;
        case 53:
          shift = 5;
          break;
        case 54:
          shift = 191;
          break;
        case 55:
          shift = 242;
          break;
        case 56:
          shift = 42;
          break;
        case 57:
          shift = 46;
          break;
        case 58:
          shift = 227;
          break;
        case 59:
          shift = 13;
          break;
        case 60:
          shift = 112;
          break;
        case 61:
          shift = 228;
          break;
        case 62:
          shift = 117;
          break;
        case 63:
          shift = 106;
          break;
        case 64:
          shift = 136;
          break;
        case 65:
          shift = 71;
          break;
        case 66:
          shift = 60;
          break;
        case 67:
          shift = 135;
          break;
        case 68:
          shift = 131;
          break;
        case 69:
          shift = 144;
          break;
        case 70:
          shift = 121;
          break;
        case 71:
          shift = 14;
          break;
        case 72:
          shift = 96;
          break;
        case 73:
          shift = 66;
          break;
        case 74:
          shift = 211;
          break;
        case 75:
          shift = 3;
          break;
        case 76:
          shift = 254;
          break;
        case 77:
          shift = 201;
          break;
        case 78:
          shift = 210;
          break;
        case 79:
          shift = 128;
          break;
        case 80:
          shift = 43;
          break;
        case 81:
          shift = 212;
          break;
        case 82:
          shift = 41;
          break;
        case 83:
          shift = 68;
          break;
        case 84:
          shift = 92;
          break;
        case 85:
          shift = 129;
          break;
        case 86:
          shift = 150;
          break;
        case 87:
          shift = 26;
          break;
        case 88:
          shift = 195;
          break;
        case 89:
          shift = 194;
          break;
        case 90:
          shift = 158;
          break;
        case 91:
          shift = 38;
          break;
        case 92:
          shift = 226;
          break;
        case 93:
          shift = 40;
          break;
        case 94:
          shift = 200;
          break;
        case 95:
          shift = 105;
          break;
        case 96:
          shift = 251;
          break;
        case 97:
          shift = 192;
          break;
        case 98:
          shift = 64;
          break;
        case 99:
          shift = 206;
          break;
        case 100:
          shift = 12;
          break;
        case 101:
          shift = 173;
          break;
        case 102:
          shift = 149;
          break;
        case 103:
          shift = 99;
          break;
        case 104:
          shift = 84;
          break;
        case 105:
          shift = 23;
          break;
        case 106:
          shift = 91;
          break;
        case 107:
          shift = 217;
          break;
        case 108:
          shift = 73;
          break;
        case 109:
          shift = 61;
          break;
        case 110:
          shift = 18;
          break;
        case 111:
          shift = 98;
          break;
        case 112:
          shift = 65;
          break;
        case 113:
          shift = 78;
          break;
        case 114:
          shift = 204;
          break;
        case 115:
          shift = 139;
          break;
        case 116:
          shift = 15;
          break;
        case 117:
          shift = 39;
          break;
        case 118:
          shift = 223;
          break;
        case 119:
          shift = 34;
          break;
        case 120:
          shift = 109;
          break;
        case 121:
          shift = 59;
          break;
        case 122:
          shift = 221;
          break;
        case 123:
          shift = 74;
          break;
        case 124:
          shift = 162;
          break;
        case 125:
          shift = 245;
          break;
        case 126:
          shift = 110;
          break;
        case 127:
          shift = 145;
          break;
        case 128:
          shift = 239;
          break;
        case 129:
          shift = 140;
          break;
        case 130:
          shift = 252;
          break;
        case 131:
          shift = 250;
          break;
        case 132:
          shift = 167;
          break;
        case 133:
          shift = 157;
          break;
        case 134:
          shift = 169;
          break;
        case 135:
          shift = 88;
          break;
        case 136:
          shift = 163;
          break;
        case 137:
          shift = 11;
          break;
        case 138:
          shift = 184;
          break;
        case 139:
          shift = 103;
          break;
        case 140:
          shift = 17;
          break;
        case 141:
          shift = 52;
          break;
        case 142:
          shift = 48;
          break;
        case 143:
          shift = 193;
          break;
        case 144:
          shift = 20;
          break;
        case 145:
          shift = 231;
          break;
        case 146:
          shift = 58;
          break;
        case 147:
          shift = 222;
          break;
        case 148:
          shift = 81;
          break;
        case 149:
          shift = 220;
          break;
        case 150:
          shift = 69;
          break;
        case 151:
          shift = 196;
          break;
        case 152:
          shift = 185;
          break;
        case 153:
          shift = 94;
          break;
        case 154:
          shift = 176;
          break;
        case 155:
          shift = 2;
          break;
        case 156:
          shift = 190;
          break;
        case 157:
          shift = 235;
          break;
        case 158:
          shift = 224;
          break;
        case 159:
          shift = 189;
          break;
        case 160:
          shift = 97;
          break;
        case 161:
          shift = 213;
          break;
        case 162:
          shift = 137;
          break;
        case 163:
          shift = 160;
          break;
        case 164:
          shift = 70;
          break;
        case 165:
          shift = 138;
          break;
        case 166:
          shift = 132;
          break;
        case 167:
          shift = 186;
          break;
        case 168:
          shift = 253;
          break;
        case 169:
          shift = 124;
          break;
        case 170:
          shift = 21;
          break;
        case 171:
          shift = 187;
          break;
        case 172:
          shift = 1;
          break;
        case 173:
          shift = 122;
          break;
        case 174:
          shift = 166;
          break;
        case 175:
          shift = 155;
          break;
        case 176:
          shift = 86;
          break;
        case 177:
          shift = 171;
          break;
        case 178:
          shift = 151;
          break;
        case 179:
          shift = 62;
          break;
        case 180:
          shift = 67;
          break;
        case 181:
          shift = 219;
          break;
        case 182:
          shift = 85;
          break;
        case 183:
          shift = 126;
          break;
        case 184:
          shift = 205;
          break;
        case 185:
          shift = 108;
          break;
        case 186:
          shift = 236;
          break;
        case 187:
          shift = 164;
          break;
        case 188:
          shift = 119;
          break;
        case 189:
          shift = 107;
          break;
        case 190:
          shift = 134;
          break;
        case 191:
          shift = 27;
          break;
        case 192:
          shift = 16;
          break;
        case 193:
          shift = 123;
          break;
        case 194:
          shift = 237;
          break;
        case 195:
          shift = 30;
          break;
        case 196:
          shift = 127;
          break;
        case 197:
          shift = 215;
          break;
        case 198:
          shift = 32;
          break;
        case 199:
          shift = 33;
          break;
        case 200:
          shift = 249;
          break;
        case 201:
          shift = 255;
          break;
        case 202:
          shift = 36;
          break;
        case 203:
          shift = 115;
          break;
        case 204:
          shift = 182;
          break;
        case 205:
          shift = 19;
          break;
        case 206:
          shift = 54;
          break;
        case 207:
          shift = 77;
          break;
        case 208:
          shift = 120;
          break;
        case 209:
          shift = 172;
          break;
        case 210:
          shift = 51;
          break;
        case 211:
          shift = 198;
          break;
        case 212:
          shift = 55;
          break;
        case 213:
          shift = 8;
          break;
        case 214:
          shift = 93;
          break;
        case 215:
          shift = 83;
          break;
        case 216:
          shift = 152;
          break;
        case 217:
          shift = 82;
          break;
        case 218:
          shift = 37;
          break;
        case 219:
          shift = 214;
          break;
        case 220:
          shift = 45;
          break;
        case 221:
          shift = 28;
          break;
        case 222:
          shift = 178;
          break;
        case 223:
          shift = 114;
          break;
        case 224:
          shift = 197;
          break;
        case 225:
          shift = 177;
          break;
        case 226:
          shift = 241;
          break;
        case 227:
          shift = 111;
          break;
        case 228:
          shift = 57;
          break;
        case 229:
          shift = 238;
          break;
        case 230:
          shift = 49;
          break;
        case 231:
          shift = 229;
          break;
        case 232:
          shift = 133;
          break;
        case 233:
          shift = 199;
          break;
        case 234:
          shift = 7;
          break;
        case 235:
          shift = 63;
          break;
        case 236:
          shift = 230;
          break;
        case 237:
          shift = 9;
          break;
        case 238:
          shift = 101;
          break;
        case 239:
          shift = 141;
          break;
        case 240:
          shift = 153;
          break;
        case 241:
          shift = 0;
          break;
        case 242:
          shift = 44;
          break;
        case 243:
          shift = 142;
          break;
        case 244:
          shift = 203;
          break;
        case 245:
          shift = 50;
          break;
        case 246:
          shift = 130;
          break;
        case 247:
          shift = 233;
          break;
        case 248:
          shift = 100;
          break;
        case 249:
          shift = 188;
          break;
        case 250:
          shift = 116;
          break;
        case 251:
          shift = 79;
          break;
        case 252:
          shift = 232;
          break;
        case 253:
          shift = 148;
          break;
        case 254:
          shift = 146;
          break;
        default:
          shift = 95;
      }

      // Both rolling keys start from salt XOR key: the even key from its low byte and the odd key
      // from its second byte.
      int seed = salt ^ key;
      // Subtracting the shift can go negative, and adding 256 brings it back into 0..255. A low
      // byte of 10 with a shift of 20 gives -10, which becomes 246.
      int evenKey = (seed & 255) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The 0xffff mask and the shift by 8 take bits 8-15, so a seed of 0x1234 gives 0x12, or 18,
      // before the shift is subtracted.
      int oddKey = ((seed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions use separate rolling keys, each updated from the decoded char
      for (int index = 0; index < chars.length; index++) {
        // After the XOR, the key byte is rotated right by 3 and XORed with the decoded char,
        // keeping 8 bits. With key 1 and decoded 'A' (65), the rotation gives 32 and the next key
        // is 97. Because each key depends on the decoded output, one wrong character corrupts
        // every later character of the same parity.
        if (index % 2 == 0) {
          chars[index] = (char) (chars[index] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 255;
        } else {
          chars[index] = (char) (chars[index] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 255;
        }
      }

      // Interning makes the cached text share identity with equal string constants.
      decodedStrings[slot] = new String(chars).intern();
    }

    return decodedStrings[slot];
  }

  /**
   * T is inferred as RuntimeException at each call site, so the compiler accepts throwing any
   * Throwable. The cast is erased at run time and the original object is thrown; the declared
   * return type only lets callers write throw sneakyThrow(...).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Splits the packed table into length-prefixed segments and decrypts each one
  static {
    // Three slots, matching decodedStrings; if the packed text held a fourth segment, storing it
    // would throw.
    String[] strings = new String[3];
    int count = 0;
    // Layout: the first segment, then for each later segment one char giving its length followed
    // by that many chars. The first length is not stored there but set below.
    String packed = "";
    int packedLength = packed.length();
    // Length of the first segment, held as a char.
    char segmentLength = 'K';
    // Starting at -1 lets the increment at the top of the loop skip a length char on every pass,
    // including the first, where there is none. With a first length of 3, the segment is chars
    // 0-2, the next length char sits at 3 and the next segment starts at 4.
    int offset = -1;

    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
      int index = 0;

      // A do-while loop, so each segment is assumed non-empty; a zero length would fail on
      // chars[0].
      do {
        int mask;
        // The mask cycles with period 7 by position within the segment and restarts at position 0
        // for each new segment.
        switch (index % 7) {
          case 0:
            mask = 118;
            break;
          case 1:
            mask = 106;
            break;
          case 2:
            mask = 95;
            break;
          case 3:
            mask = 96;
            break;
          case 4:
            mask = 20;
            break;
          case 5:
            mask = 111;
            break;
          default:
            mask = 76;
        }

        // Each char is XORed with 8 XOR mask, a fixed value per position, so applying the same
        // step again would restore the input.
        chars[index] = (char) (chars[index] ^ (8 ^ mask));
        index++;
      } while (index < chars.length);

      strings[count++] = new String(chars).intern();
      // Moves past the segment. If text remains, the char at the new offset is the next segment's
      // length, which the increment at the top of the loop then skips.
      if ((offset += segmentLength) < packedLength) {
        segmentLength = packed.charAt(offset);
        continue;
      }
      break;
    }

    // The fields are set only after every segment is parsed. decodedStrings starts all null, so
    // decodeString decrypts each slot the first time it is requested.
    encryptedStrings = strings;
    decodedStrings = new String[3];
  }
}
