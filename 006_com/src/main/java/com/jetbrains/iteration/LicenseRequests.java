/*
 * Seven static operations each build one typed license-server request, send it and return the
 * matching typed response, and all seven follow the same fixed sequence. From a 64-bit key, each
 * derives per-step keys by XOR and then uses reflection to resolve and call these, in order: a
 * no-argument method yielding a long, five methods yielding strings, the request constructor, a
 * method yielding an attachment object, an instance method on the request taking that attachment,
 * a static send method taking the request, and a result mapper that turns the reply into the
 * response. Any failure surfaces unwrapped from reflection and is rethrown unchanged through
 * rethrow, so checked exceptions reach callers as originally thrown. Two operations take the key
 * as three parts and reassemble it before anything else.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.ls.requests.ObtainAgreementRequest;
import com.jetbrains.ls.requests.ObtainAnonTrialRequest;
import com.jetbrains.ls.requests.ObtainFreeLicenseRequest;
import com.jetbrains.ls.requests.ObtainLicenseRequest;
import com.jetbrains.ls.requests.ObtainTrialRequest;
import com.jetbrains.ls.requests.ValidateKeyRequest;
import com.jetbrains.ls.requests.ValidateLicenseRequest;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ObtainAnonTrialResponse;
import com.jetbrains.ls.responses.ObtainFreeLicenseResponse;
import com.jetbrains.ls.responses.ObtainLicenseResponse;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import com.jetbrains.ls.responses.ValidateKeyResponse;
import com.jetbrains.ls.responses.ValidateLicenseResponse;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.jetbrains.annotations.Nullable;

// Builds license server requests; every helper call is resolved reflectively from values derived from the key.
public class LicenseRequests extends StringTable {
  /**
   * Builds, sends and maps an agreement request. The key parameter drives every lookup and derived
   * value, so the same details with a different key resolve different methods and derive different
   * per-step keys. The request constructor receives the parameters in its own order, shown below,
   * not in the order of this signature.
   */
  public static ObtainAgreementResponse obtainAgreement(String firstDetail, String secondDetail, String thirdDetail, @Nullable long key, @Nullable String fourthDetail, @Nullable String fifthDetail, @Nullable String sixthDetail, long firstNumber, boolean flag) throws IOException, BitMasks {
    try {
      // Each per-step key is the caller's key XORed with its own constant. All of them are
      // computed before any reflective call, so later steps depend only on these locals and not on
      // anything the invoked methods change.
      long firstInfoKey = key ^ 0x155f7e9f4aeL;
      long secondInfoKey = key ^ 0x10ce59cf05caL;
      // Splits secondInfoKey to fit the second string method's three parameters. >>> 48 keeps bits
      // 48–63, << 16 >>> 48 keeps bits 32–47, and << 32 >>> 32 keeps bits 0–31. For
      // 0x0001000200000003 this gives 1, 2 and 3.
      int secondInfoHigh = (int) (secondInfoKey >>> 48);
      int secondInfoMiddle = (int) (secondInfoKey << 16 >>> 48);
      int secondInfoLow = (int) (secondInfoKey << 32 >>> 32);
      long thirdInfoKey = key ^ 0x1f3acd2d84d6L;
      long fourthInfoKey = key ^ 0x6e301f757940L;
      long fifthInfoKey = key ^ 0x3675989ef88L;
      long attachmentKey = key ^ 0x57a89657d057L;
      long sendKey = key ^ 0x599aae28c51dL;
      // The first call takes no arguments. Its long result becomes the leading constructor
      // argument of the request.
      Object[] numberArgs = ReflectionHelper.noArgs();
      // findMethod resolves a Method from a constant and the key. Every invoke of a resolved
      // method uses a null target, so that method must be static, or invoke throws
      // NullPointerException.
      Method numberMethod = ReflectionHelper.findMethod(-4952746608437981377L, key);
      long generatedNumber;
      try {
        // The cast unboxes a Long, so the resolved method must return a non-null Long. A null
        // result fails here with NullPointerException and any other type with ClassCastException,
        // and both reach the outer catch.
        generatedNumber = (Long) numberMethod.invoke(null, numberArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping the InvocationTargetException passes on the invoked method's own exception
        // instead of the reflection wrapper, so callers see the real cause. Every invoke in these
        // methods uses this same pattern.
        throw e.getTargetException();
      }
      // buildArgs packs the arguments for invoke. The first, third, fourth and fifth string
      // methods each take one derived long, while the second takes the three split parts.
      Object[] firstInfoArgs = ReflectionHelper.buildArgs(firstInfoKey);
      Method firstInfoMethod = ReflectionHelper.findMethod(-5133416762921998434L, key);
      String firstInfo;
      try {
        firstInfo = (String) firstInfoMethod.invoke(null, firstInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The casts narrow the split ints so that the boxed arguments are a Short, a Character and
      // an Integer. The narrowing keeps only the low 16 bits of the first two parts, which already
      // fit because of the shifts above.
      Object[] secondInfoArgs = ReflectionHelper.buildArgs((short) secondInfoHigh, (char) secondInfoMiddle, secondInfoLow);
      Method secondInfoMethod = ReflectionHelper.findMethod(-5133305388100688671L, key);
      String secondInfo;
      try {
        secondInfo = (String) secondInfoMethod.invoke(null, secondInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdInfoArgs = ReflectionHelper.buildArgs(thirdInfoKey);
      Method thirdInfoMethod = ReflectionHelper.findMethod(-5133392079715543391L, key);
      String thirdInfo;
      try {
        thirdInfo = (String) thirdInfoMethod.invoke(null, thirdInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fourthInfoArgs = ReflectionHelper.buildArgs(fourthInfoKey);
      Method fourthInfoMethod = ReflectionHelper.findMethod(-5133701627806625388L, key);
      String fourthInfo;
      try {
        fourthInfo = (String) fourthInfoMethod.invoke(null, fourthInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fifthInfoArgs = ReflectionHelper.buildArgs(fifthInfoKey);
      Method fifthInfoMethod = ReflectionHelper.findMethod(-5130549364984711407L, key);
      String fifthInfo;
      try {
        fifthInfo = (String) fifthInfoMethod.invoke(null, fifthInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // All five string calls must finish before this line, because their results are constructor
      // arguments. The order is: generatedNumber, firstDetail, the five resolved strings,
      // secondDetail, thirdDetail, the three nullable details, firstNumber, then flag.
      ObtainAgreementRequest request = new ObtainAgreementRequest(generatedNumber, firstDetail, firstInfo, secondInfo, thirdInfo, fourthInfo, fifthInfo, secondDetail, thirdDetail, fourthDetail, fifthDetail, sixthDetail, firstNumber, flag);
      // The attachment is produced only after the request exists and is applied to it in the next
      // step. It stays a plain Object because it is only passed along.
      Object[] attachmentArgs = ReflectionHelper.buildArgs(attachmentKey);
      Method attachmentMethod = ReflectionHelper.findMethod(-5130223813241038433L, key);
      Object attachment;
      try {
        attachment = attachmentMethod.invoke(null, attachmentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] attachArgs = ReflectionHelper.buildArgs(attachment);
      Method attachMethod = ReflectionHelper.findMethod(-5130236509482583279L, key);
      try {
        // Here the request is the invoke target, so the resolved method is an instance method
        // available on the request object. It must run before the send below, or the request would
        // be sent without the attachment.
        attachMethod.invoke(request, attachArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The send call receives the fully built request together with its own derived key, and
      // returns an untyped reply.
      Object[] sendArgs = ReflectionHelper.buildArgs(request, sendKey);
      Method sendMethod = ReflectionHelper.findMethod(-5133782512382296138L, key);
      Object reply;
      try {
        reply = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // resultMapper returns an object whose get converts the reply. If the mapped value is of
      // another type, the cast throws ClassCastException, which is rethrown like any other
      // failure.
      return (ObtainAgreementResponse) ReflectionHelper.resultMapper(-4944433428811121561L, key).get(reply);
    } catch (Throwable thrown) {
      // Every Throwable from any step lands here, including unwrapped target exceptions and
      // reflection errors such as IllegalAccessException, and rethrow throws it unchanged. Writing
      // throw in front lets the compiler treat this line as the end of the method.
      throw rethrow(thrown);
    }
  }

  /**
   * Runs the same sequence for a license request, but the key arrives as three parts spread among
   * the other parameters. This request has no flag and ends with three numbers.
   */
  public static ObtainLicenseResponse obtainLicense(short keyPartHigh, String firstDetail, String secondDetail, int firstNumber, String thirdDetail, char keyPartMiddle, long secondNumber, int thirdNumber, int keyPartLow) throws IOException, BitMasks {
    try {
      // Reassembles the key. keyPartHigh is sign-extended and shifted into bits 48–63.
      // keyPartMiddle is a char, so it is zero-extended, moved to the top and back down into bits
      // 32–47. << 32 >>> 32 clears the sign extension of keyPartLow, so it fills only bits 0–31.
      // For high 1, middle 2 and low -1 the key is 0x00010002FFFFFFFF; without the final >>> 32, a
      // negative low part would set every upper bit.
      long key = (long) keyPartHigh << 48 | (long) keyPartMiddle << 48 >>> 16 | (long) keyPartLow << 32 >>> 32;
      // The XOR constants here differ from those of the other operations, so an equal key still
      // yields different per-step keys in each operation.
      long firstInfoKey = key ^ 0x61e2a0e25d8aL;
      long secondInfoKey = key ^ 0x70790ec4aceeL;
      // Same three-way split as in the other operations. Bits 48–63, 32–47 and 0–31 of
      // secondInfoKey become the three arguments of the second string call.
      int secondInfoHigh = (int) (secondInfoKey >>> 48);
      int secondInfoMiddle = (int) (secondInfoKey << 16 >>> 48);
      int secondInfoLow = (int) (secondInfoKey << 32 >>> 32);
      long thirdInfoKey = key ^ 0x7f8d9a262df2L;
      long fourthInfoKey = key ^ 0xe87487ed064L;
      long fifthInfoKey = key ^ 0x63d00e8246acL;
      long attachmentKey = key ^ 0x371fc15c7973L;
      long sendKey = key ^ 0x392df9236c39L;
      Object[] numberArgs = ReflectionHelper.noArgs();
      // The key passed to findMethod is the reassembled value, so every lookup depends on all
      // three parts together.
      Method numberMethod = ReflectionHelper.findMethod(1324110534873916955L, key);
      long generatedNumber;
      try {
        // Unboxing requires a non-null Long. The result is only stored at this point and is used
        // later as the first request field.
        generatedNumber = (Long) numberMethod.invoke(null, numberArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstInfoArgs = ReflectionHelper.buildArgs(firstInfoKey);
      Method firstInfoMethod = ReflectionHelper.findMethod(1289736011289726650L, key);
      String firstInfo;
      try {
        firstInfo = (String) firstInfoMethod.invoke(null, firstInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Narrowed to short and char just as in the other operations, so the boxed argument types
      // stay the same across all seven.
      Object[] secondInfoArgs = ReflectionHelper.buildArgs((short) secondInfoHigh, (char) secondInfoMiddle, secondInfoLow);
      Method secondInfoMethod = ReflectionHelper.findMethod(1289917652279709125L, key);
      String secondInfo;
      try {
        secondInfo = (String) secondInfoMethod.invoke(null, secondInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdInfoArgs = ReflectionHelper.buildArgs(thirdInfoKey);
      Method thirdInfoMethod = ReflectionHelper.findMethod(1289973080563384197L, key);
      String thirdInfo;
      try {
        thirdInfo = (String) thirdInfoMethod.invoke(null, thirdInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fourthInfoArgs = ReflectionHelper.buildArgs(fourthInfoKey);
      Method fourthInfoMethod = ReflectionHelper.findMethod(1289451329411250352L, key);
      String fourthInfo;
      try {
        fourthInfo = (String) fourthInfoMethod.invoke(null, fourthInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fifthInfoArgs = ReflectionHelper.buildArgs(fifthInfoKey);
      Method fifthInfoMethod = ReflectionHelper.findMethod(1290492667279531573L, key);
      String fifthInfo;
      try {
        fifthInfo = (String) fifthInfoMethod.invoke(null, fifthInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The constructor order is: generatedNumber, firstDetail, the five strings, secondDetail,
      // thirdDetail, then firstNumber, secondNumber and thirdNumber.
      ObtainLicenseRequest request = new ObtainLicenseRequest(generatedNumber, firstDetail, firstInfo, secondInfo, thirdInfo, fourthInfo, fifthInfo, secondDetail, thirdDetail, firstNumber, secondNumber, thirdNumber);
      Object[] attachmentArgs = ReflectionHelper.buildArgs(attachmentKey);
      Method attachmentMethod = ReflectionHelper.findMethod(1290747658751652027L, key);
      Object attachment;
      try {
        attachment = attachmentMethod.invoke(null, attachmentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] attachArgs = ReflectionHelper.buildArgs(attachment);
      Method attachMethod = ReflectionHelper.findMethod(1290806465493684789L, key);
      try {
        // Attaching changes the request in place, which is why the same request object is passed
        // to the send call afterwards.
        attachMethod.invoke(request, attachArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // sendKey is derived from the reassembled key, not from any single key part.
      Object[] sendArgs = ReflectionHelper.buildArgs(request, sendKey);
      Method sendMethod = ReflectionHelper.findMethod(1289512417127863954L, key);
      Object reply;
      try {
        reply = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The mapper is selected by its own constant and the key, and its output is cast to
      // ObtainLicenseResponse.
      return (ObtainLicenseResponse) ReflectionHelper.resultMapper(1316659990558070083L, key).get(reply);
    } catch (Throwable thrown) {
      // Any failure from reassembly through mapping is rethrown unchanged.
      throw rethrow(thrown);
    }
  }

  /**
   * Runs the same sequence for license validation. Here the key is the last parameter and is used
   * directly without reassembly.
   */
  public static ValidateLicenseResponse validateLicense(String firstDetail, String secondDetail, String thirdDetail, String fourthDetail, int firstNumber, String fifthDetail, long secondNumber, long key) throws IOException, BitMasks {
    try {
      long firstInfoKey = key ^ 0x2e942b7aa06L;
      long secondInfoKey = key ^ 0x1372ec915b62L;
      int secondInfoHigh = (int) (secondInfoKey >>> 48);
      // Middle part: bits 32–47 of secondInfoKey, reached by first discarding the top 16 bits.
      int secondInfoMiddle = (int) (secondInfoKey << 16 >>> 48);
      int secondInfoLow = (int) (secondInfoKey << 32 >>> 32);
      long thirdInfoKey = key ^ 0x1c867873da7eL;
      long fourthInfoKey = key ^ 0x6d8caa2b27e8L;
      long fifthInfoKey = key ^ 0xdbecd7b120L;
      long attachmentKey = key ^ 0x541423098effL;
      long sendKey = key ^ 0x5a261b769bb5L;
      Object[] numberArgs = ReflectionHelper.noArgs();
      // Each lookup constant is specific to this operation, and the key is applied to each one in
      // the same way.
      Method numberMethod = ReflectionHelper.findMethod(-1879042763281477225L, key);
      long generatedNumber;
      try {
        generatedNumber = (Long) numberMethod.invoke(null, numberArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstInfoArgs = ReflectionHelper.buildArgs(firstInfoKey);
      Method firstInfoMethod = ReflectionHelper.findMethod(-1843534540796987082L, key);
      String firstInfo;
      try {
        firstInfo = (String) firstInfoMethod.invoke(null, firstInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The three split parts go to the second string method in high, middle, low order.
      Object[] secondInfoArgs = ReflectionHelper.buildArgs((short) secondInfoHigh, (char) secondInfoMiddle, secondInfoLow);
      Method secondInfoMethod = ReflectionHelper.findMethod(-1843425463201514935L, key);
      String secondInfo;
      try {
        secondInfo = (String) secondInfoMethod.invoke(null, secondInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdInfoArgs = ReflectionHelper.buildArgs(thirdInfoKey);
      Method thirdInfoMethod = ReflectionHelper.findMethod(-1843515252065564663L, key);
      String thirdInfo;
      try {
        thirdInfo = (String) thirdInfoMethod.invoke(null, thirdInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fourthInfoArgs = ReflectionHelper.buildArgs(fourthInfoKey);
      Method fourthInfoMethod = ReflectionHelper.findMethod(-1843821432360693956L, key);
      String fourthInfo;
      try {
        fourthInfo = (String) fourthInfoMethod.invoke(null, fourthInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fifthInfoArgs = ReflectionHelper.buildArgs(fifthInfoKey);
      Method fifthInfoMethod = ReflectionHelper.findMethod(-1845170496197056071L, key);
      String fifthInfo;
      try {
        fifthInfo = (String) fifthInfoMethod.invoke(null, fifthInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Here three caller details come before the five resolved strings. fourthDetail and
      // fifthDetail follow them, then firstNumber and secondNumber. A change to this order must
      // match the constructor's parameter order exactly.
      ValidateLicenseRequest request = new ValidateLicenseRequest(generatedNumber, firstDetail, secondDetail, thirdDetail, firstInfo, secondInfo, thirdInfo, fourthInfo, fifthInfo, fourthDetail, fifthDetail, firstNumber, secondNumber);
      Object[] attachmentArgs = ReflectionHelper.buildArgs(attachmentKey);
      Method attachmentMethod = ReflectionHelper.findMethod(-1844845117717166281L, key);
      Object attachment;
      try {
        attachment = attachmentMethod.invoke(null, attachmentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] attachArgs = ReflectionHelper.buildArgs(attachment);
      // The attach method is resolved separately in each operation, even though it is always
      // invoked on the request just built.
      Method attachMethod = ReflectionHelper.findMethod(-1844858809955998279L, key);
      try {
        attachMethod.invoke(request, attachArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The send happens only after the attachment is applied. Moving it earlier would send the
      // request without it.
      Object[] sendArgs = ReflectionHelper.buildArgs(request, sendKey);
      Method sendMethod = ReflectionHelper.findMethod(-1843898875601395426L, key);
      Object reply;
      try {
        reply = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A mapper result that is not a ValidateLicenseResponse fails at this cast and is rethrown
      // like any other failure.
      return (ValidateLicenseResponse) ReflectionHelper.resultMapper(-1888745184720903473L, key).get(reply);
    } catch (Throwable thrown) {
      // Rethrown unchanged, so a caller catching IOException receives the original exception
      // object.
      throw rethrow(thrown);
    }
  }

  /**
   * Runs the same sequence for key validation. The key is the second parameter and is used
   * directly.
   */
  public static ValidateKeyResponse validateKey(String firstDetail, long key, String secondDetail, String thirdDetail, int firstNumber, String fourthDetail, long secondNumber) throws IOException, BitMasks {
    try {
      long firstInfoKey = key ^ 0x761be7b02105L;
      long secondInfoKey = key ^ 0x67804996d061L;
      int secondInfoHigh = (int) (secondInfoKey >>> 48);
      int secondInfoMiddle = (int) (secondInfoKey << 16 >>> 48);
      // Low part: bits 0–31 of secondInfoKey. The unsigned shift back down keeps the upper half
      // out of the int.
      int secondInfoLow = (int) (secondInfoKey << 32 >>> 32);
      long thirdInfoKey = key ^ 0x6874dd74517dL;
      long fourthInfoKey = key ^ 0x197e0f2cacebL;
      long fifthInfoKey = key ^ 0x742949d03a23L;
      long attachmentKey = key ^ 0x20e6860e05fcL;
      long sendKey = key ^ 0x2ed4be7110b6L;
      Object[] numberArgs = ReflectionHelper.noArgs();
      Method numberMethod = ReflectionHelper.findMethod(7993669974701988500L, key);
      long generatedNumber;
      try {
        // The first reflective call runs before the string calls. Its unboxed Long becomes
        // generatedNumber.
        generatedNumber = (Long) numberMethod.invoke(null, numberArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstInfoArgs = ReflectionHelper.buildArgs(firstInfoKey);
      Method firstInfoMethod = ReflectionHelper.findMethod(7883841319488352821L, key);
      String firstInfo;
      try {
        firstInfo = (String) firstInfoMethod.invoke(null, firstInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondInfoArgs = ReflectionHelper.buildArgs((short) secondInfoHigh, (char) secondInfoMiddle, secondInfoLow);
      Method secondInfoMethod = ReflectionHelper.findMethod(7884011553088942410L, key);
      String secondInfo;
      try {
        secondInfo = (String) secondInfoMethod.invoke(null, secondInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdInfoArgs = ReflectionHelper.buildArgs(thirdInfoKey);
      Method thirdInfoMethod = ReflectionHelper.findMethod(7884096882960073482L, key);
      String thirdInfo;
      try {
        thirdInfo = (String) thirdInfoMethod.invoke(null, thirdInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fourthInfoArgs = ReflectionHelper.buildArgs(fourthInfoKey);
      Method fourthInfoMethod = ReflectionHelper.findMethod(7884143645897786431L, key);
      String fourthInfo;
      try {
        fourthInfo = (String) fourthInfoMethod.invoke(null, fourthInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fifthInfoArgs = ReflectionHelper.buildArgs(fifthInfoKey);
      Method fifthInfoMethod = ReflectionHelper.findMethod(7883506922922648250L, key);
      String fifthInfo;
      try {
        fifthInfo = (String) fifthInfoMethod.invoke(null, fifthInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The constructor receives generatedNumber, firstDetail, the five strings, secondDetail,
      // thirdDetail, fourthDetail, firstNumber and secondNumber, in that order.
      ValidateKeyRequest request = new ValidateKeyRequest(generatedNumber, firstDetail, firstInfo, secondInfo, thirdInfo, fourthInfo, fifthInfo, secondDetail, thirdDetail, fourthDetail, firstNumber, secondNumber);
      Object[] attachmentArgs = ReflectionHelper.buildArgs(attachmentKey);
      Method attachmentMethod = ReflectionHelper.findMethod(7883199103903812660L, key);
      Object attachment;
      try {
        attachment = attachmentMethod.invoke(null, attachmentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] attachArgs = ReflectionHelper.buildArgs(attachment);
      Method attachMethod = ReflectionHelper.findMethod(7883210700533083834L, key);
      try {
        // The invoke target is the request itself, and its return value, if any, is discarded.
        attachMethod.invoke(request, attachArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sendArgs = ReflectionHelper.buildArgs(request, sendKey);
      Method sendMethod = ReflectionHelper.findMethod(7884205697826482717L, key);
      Object reply;
      try {
        reply = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The reply is mapped and then cast to ValidateKeyResponse.
      return (ValidateKeyResponse) ReflectionHelper.resultMapper(7983369968659769804L, key).get(reply);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static ObtainTrialResponse obtainTrial(long key, String firstDetail, String secondDetail, int firstNumber, String thirdDetail, long secondNumber, @Nullable List items, @Nullable String fourthDetail) throws IOException, BitMasks {
    try {
      long firstInfoKey = key ^ 0x544a4eb95056L;
      long secondInfoKey = key ^ 0x45d1e09fa132L;
      // The high part is bits 48–63 of secondInfoKey. It is narrowed to short when the arguments
      // are packed.
      int secondInfoHigh = (int) (secondInfoKey >>> 48);
      int secondInfoMiddle = (int) (secondInfoKey << 16 >>> 48);
      int secondInfoLow = (int) (secondInfoKey << 32 >>> 32);
      long thirdInfoKey = key ^ 0x4a25747d202eL;
      long fourthInfoKey = key ^ 0x3b2fa625ddb8L;
      long fifthInfoKey = key ^ 0x5678e0d94b70L;
      long attachmentKey = key ^ 0x2b72f0774afL;
      long sendKey = key ^ 0xc85177861e5L;
      Object[] numberArgs = ReflectionHelper.noArgs();
      Method numberMethod = ReflectionHelper.findMethod(2286731491186060231L, key);
      long generatedNumber;
      try {
        // The unboxed result is stored here and becomes the request's first argument.
        generatedNumber = (Long) numberMethod.invoke(null, numberArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstInfoArgs = ReflectionHelper.buildArgs(firstInfoKey);
      Method firstInfoMethod = ReflectionHelper.findMethod(2033979659429806950L, key);
      String firstInfo;
      try {
        firstInfo = (String) firstInfoMethod.invoke(null, firstInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondInfoArgs = ReflectionHelper.buildArgs((short) secondInfoHigh, (char) secondInfoMiddle, secondInfoLow);
      Method secondInfoMethod = ReflectionHelper.findMethod(2034079940663066649L, key);
      String secondInfo;
      try {
        secondInfo = (String) secondInfoMethod.invoke(null, secondInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdInfoArgs = ReflectionHelper.buildArgs(thirdInfoKey);
      Method thirdInfoMethod = ReflectionHelper.findMethod(2034169106173850201L, key);
      String thirdInfo;
      try {
        thirdInfo = (String) thirdInfoMethod.invoke(null, thirdInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fourthInfoArgs = ReflectionHelper.buildArgs(fourthInfoKey);
      Method fourthInfoMethod = ReflectionHelper.findMethod(2033718889588553068L, key);
      String fourthInfo;
      try {
        fourthInfo = (String) fourthInfoMethod.invoke(null, fourthInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fifthInfoArgs = ReflectionHelper.buildArgs(fifthInfoKey);
      Method fifthInfoMethod = ReflectionHelper.findMethod(2032519359467508713L, key);
      String fifthInfo;
      try {
        fifthInfo = (String) fifthInfoMethod.invoke(null, fifthInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The order differs from the signature: secondDetail is passed before firstDetail, followed
      // by the five strings, thirdDetail, the two numbers, items and fourthDetail.
      ObtainTrialRequest request = new ObtainTrialRequest(generatedNumber, secondDetail, firstDetail, firstInfo, secondInfo, thirdInfo, fourthInfo, fifthInfo, thirdDetail, firstNumber, secondNumber, items, fourthDetail);
      Object[] attachmentArgs = ReflectionHelper.buildArgs(attachmentKey);
      Method attachmentMethod = ReflectionHelper.findMethod(2032703983144156519L, key);
      Object attachment;
      try {
        attachment = attachmentMethod.invoke(null, attachmentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] attachArgs = ReflectionHelper.buildArgs(attachment);
      Method attachMethod = ReflectionHelper.findMethod(2032785948820660201L, key);
      try {
        // The request is the invoke target. This step must complete before the send below.
        attachMethod.invoke(request, attachArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sendArgs = ReflectionHelper.buildArgs(request, sendKey);
      Method sendMethod = ReflectionHelper.findMethod(2033781084592249678L, key);
      Object reply;
      try {
        reply = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The mapper result is cast to ObtainTrialResponse, and any mismatch is rethrown.
      return (ObtainTrialResponse) ReflectionHelper.resultMapper(2276994993744107679L, key).get(reply);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Runs the same sequence for an anonymous trial. It has the smallest input set: two details, the
   * key and two numbers.
   */
  public static ObtainAnonTrialResponse obtainAnonTrial(String firstDetail, long key, int firstNumber, String secondDetail, long secondNumber) throws IOException, BitMasks {
    try {
      long firstInfoKey = key ^ 0x15c09025b05fL;
      long secondInfoKey = key ^ 0x45b3e03413bL;
      // Same split of secondInfoKey into three parts as in the other operations.
      int secondInfoHigh = (int) (secondInfoKey >>> 48);
      int secondInfoMiddle = (int) (secondInfoKey << 16 >>> 48);
      int secondInfoLow = (int) (secondInfoKey << 32 >>> 32);
      long thirdInfoKey = key ^ 0xbafaae1c027L;
      long fourthInfoKey = key ^ 0x7aa578b93db1L;
      long fifthInfoKey = key ^ 0x17f23e45ab79L;
      long attachmentKey = key ^ 0x433df19b94a6L;
      long sendKey = key ^ 0x4d0fc9e481ecL;
      Object[] numberArgs = ReflectionHelper.noArgs();
      Method numberMethod = ReflectionHelper.findMethod(-21009854021448754L, key);
      long generatedNumber;
      try {
        generatedNumber = (Long) numberMethod.invoke(null, numberArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstInfoArgs = ReflectionHelper.buildArgs(firstInfoKey);
      Method firstInfoMethod = ReflectionHelper.findMethod(-273764979613375633L, key);
      String firstInfo;
      try {
        firstInfo = (String) firstInfoMethod.invoke(null, firstInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondInfoArgs = ReflectionHelper.buildArgs((short) secondInfoHigh, (char) secondInfoMiddle, secondInfoLow);
      Method secondInfoMethod = ReflectionHelper.findMethod(-273662503988977648L, key);
      String secondInfo;
      try {
        secondInfo = (String) secondInfoMethod.invoke(null, secondInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdInfoArgs = ReflectionHelper.buildArgs(thirdInfoKey);
      Method thirdInfoMethod = ReflectionHelper.findMethod(-273712920350944688L, key);
      String thirdInfo;
      try {
        thirdInfo = (String) thirdInfoMethod.invoke(null, thirdInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fourthInfoArgs = ReflectionHelper.buildArgs(fourthInfoKey);
      Method fourthInfoMethod = ReflectionHelper.findMethod(-274586515752774299L, key);
      String fourthInfo;
      try {
        fourthInfo = (String) fourthInfoMethod.invoke(null, fourthInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fifthInfoArgs = ReflectionHelper.buildArgs(fifthInfoKey);
      Method fifthInfoMethod = ReflectionHelper.findMethod(-270862368429919264L, key);
      String fifthInfo;
      try {
        fifthInfo = (String) fifthInfoMethod.invoke(null, fifthInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The constructor receives generatedNumber, firstDetail, the five strings, secondDetail,
      // firstNumber and secondNumber.
      ObtainAnonTrialRequest request = new ObtainAnonTrialRequest(generatedNumber, firstDetail, firstInfo, secondInfo, thirdInfo, fourthInfo, fifthInfo, secondDetail, firstNumber, secondNumber);
      Object[] attachmentArgs = ReflectionHelper.buildArgs(attachmentKey);
      Method attachmentMethod = ReflectionHelper.findMethod(-271099941533196946L, key);
      Object attachment;
      try {
        attachment = attachmentMethod.invoke(null, attachmentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] attachArgs = ReflectionHelper.buildArgs(attachment);
      Method attachMethod = ReflectionHelper.findMethod(-271155484537339936L, key);
      try {
        attachMethod.invoke(request, attachArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sendArgs = ReflectionHelper.buildArgs(request, sendKey);
      // Send takes the request and sendKey and returns the reply that is mapped below.
      Method sendMethod = ReflectionHelper.findMethod(-274666164442137785L, key);
      Object reply;
      try {
        reply = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The mapper result is cast to ObtainAnonTrialResponse.
      return (ObtainAnonTrialResponse) ReflectionHelper.resultMapper(-31310332460189546L, key).get(reply);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static ObtainFreeLicenseResponse obtainFreeLicense(String firstDetail, String secondDetail, int firstNumber, short keyPartHigh, String thirdDetail, long secondNumber, char keyPartMiddle, int keyPartLow, List items) throws IOException, BitMasks {
    try {
      // Same reassembly as in obtainLicense. For example, high -1, middle 0 and low 5 give
      // 0xFFFF000000000005: the sign extension of the short is shifted out past bit 63, and the
      // low part fills only bits 0–31.
      long key = (long) keyPartHigh << 48 | (long) keyPartMiddle << 48 >>> 16 | (long) keyPartLow << 32 >>> 32;
      long firstInfoKey = key ^ 0x48f0a9bf476aL;
      long secondInfoKey = key ^ 0x596b0799b60eL;
      int secondInfoHigh = (int) (secondInfoKey >>> 48);
      int secondInfoMiddle = (int) (secondInfoKey << 16 >>> 48);
      int secondInfoLow = (int) (secondInfoKey << 32 >>> 32);
      long thirdInfoKey = key ^ 0x569f937b3712L;
      long fourthInfoKey = key ^ 0x27954123ca84L;
      long fifthInfoKey = key ^ 0x4ac207df5c4cL;
      long attachmentKey = key ^ 0x1e0dc8016393L;
      long sendKey = key ^ 0x103ff07e76d9L;
      Object[] numberArgs = ReflectionHelper.noArgs();
      Method numberMethod = ReflectionHelper.findMethod(612496790970580219L, key);
      long generatedNumber;
      try {
        // The resolved method must return a non-null Long for this unboxing to succeed.
        generatedNumber = (Long) numberMethod.invoke(null, numberArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstInfoArgs = ReflectionHelper.buildArgs(firstInfoKey);
      Method firstInfoMethod = ReflectionHelper.findMethod(794385072272249946L, key);
      String firstInfo;
      try {
        firstInfo = (String) firstInfoMethod.invoke(null, firstInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondInfoArgs = ReflectionHelper.buildArgs((short) secondInfoHigh, (char) secondInfoMiddle, secondInfoLow);
      Method secondInfoMethod = ReflectionHelper.findMethod(794494282642642725L, key);
      String secondInfo;
      try {
        secondInfo = (String) secondInfoMethod.invoke(null, secondInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdInfoArgs = ReflectionHelper.buildArgs(thirdInfoKey);
      Method thirdInfoMethod = ReflectionHelper.findMethod(794549694038992229L, key);
      String thirdInfo;
      try {
        thirdInfo = (String) thirdInfoMethod.invoke(null, thirdInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fourthInfoArgs = ReflectionHelper.buildArgs(fourthInfoKey);
      Method fourthInfoMethod = ReflectionHelper.findMethod(794080719183503952L, key);
      String fourthInfo;
      try {
        fourthInfo = (String) fourthInfoMethod.invoke(null, fourthInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fifthInfoArgs = ReflectionHelper.buildArgs(fifthInfoKey);
      Method fifthInfoMethod = ReflectionHelper.findMethod(795141710814135509L, key);
      String fifthInfo;
      try {
        fifthInfo = (String) fifthInfoMethod.invoke(null, fifthInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The constructor receives generatedNumber, firstDetail, the five strings, secondDetail,
      // thirdDetail, firstNumber, secondNumber, then items.
      ObtainFreeLicenseRequest request = new ObtainFreeLicenseRequest(generatedNumber, firstDetail, firstInfo, secondInfo, thirdInfo, fourthInfo, fifthInfo, secondDetail, thirdDetail, firstNumber, secondNumber, items);
      Object[] attachmentArgs = ReflectionHelper.buildArgs(attachmentKey);
      Method attachmentMethod = ReflectionHelper.findMethod(795308895983774299L, key);
      Object attachment;
      try {
        attachment = attachmentMethod.invoke(null, attachmentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] attachArgs = ReflectionHelper.buildArgs(attachment);
      Method attachMethod = ReflectionHelper.findMethod(795435872682658005L, key);
      try {
        // The attachment produced just above is applied to this request before it is sent.
        attachMethod.invoke(request, attachArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sendArgs = ReflectionHelper.buildArgs(request, sendKey);
      Method sendMethod = ReflectionHelper.findMethod(794161460929465458L, key);
      Object reply;
      try {
        reply = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The mapper result is cast to ObtainFreeLicenseResponse.
      return (ObtainFreeLicenseResponse) ReflectionHelper.resultMapper(623078237583691683L, key).get(reply);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable unchanged without it having to be declared.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so it performs no check at runtime and the original throwable
    // propagates as it is. With no other constraint, T at a call site is inferred as an unchecked
    // type, so checked exceptions pass through without being declared. The RuntimeException return
    // type is never actually returned; it only lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
