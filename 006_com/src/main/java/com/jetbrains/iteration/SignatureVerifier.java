/*
 * Opens a dash-separated token into a decoded payload paired with an RsaSignatureVerifier named by
 * the token's first field. Fields are decoded through a method resolved by MethodRegistry. A
 * factory and a chain method then turn the third field and any later fields into an object from
 * which a Certificate and its PublicKey are obtained, each step going through reflection keyed by
 * the nonce. A static initializer decodes the error message used for a token with too few fields.
 * The array from BitMasks.getGuard changes how fields are checked, and after an open
 * BitMasks.setGuard is called unless the nonce is non-negative and RuntimeCheck.passes() is true.
 */
package com.jetbrains.iteration;

import com.intellij.ide.runtime.RuntimeCheck;
import com.jetbrains.codeWithMe.model.MethodRegistry;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collection;

class SignatureVerifier extends CryptoProvider {

    /**
     * Assigned once by the static initializer and used as the BitMasks message for a token with
     * fewer than three fields.
     */
    private static final String invalidMessage;

    // Decodes the message thrown for malformed input.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        // Each character is XORed with seed ^ mask, where the mask cycles through seven values by
        // index % 7; applying the same XOR twice restores the input.
        int seed = 28;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        // A two-state loop: state 1 stops once index reaches limit, and state 0 rewrites
        // buffer[index] and advances index.
        while (true) {
            if (state == 0) {
                int roundSeed = seed;
                char[] source = buffer;
                int position = index;
                while (true) {
                    char[] target = source;
                    int targetPosition = position;
                    int mixSeed = roundSeed;
                    char original = source[position];
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 13;
                            break;
                        case 1:
                            mask = 73;
                            break;
                        case 2:
                            mask = 52;
                            break;
                        case 3:
                            mask = 104;
                            break;
                        case 4:
                            mask = 42;
                            break;
                        case 5:
                            mask = 125;
                            break;
                        default:
                            mask = 77;
                            break;
                    }
                    target[targetPosition] = (char) (original ^ (mixSeed ^ mask));
                    index++;
                    // seed is 28 here, so the inner loop always leaves after transforming one
                    // character.
                    if (seed != 0) {
                        break;
                    }
                    roundSeed = seed;
                    source = buffer;
                    position = seed;
                }
                state = 1;
                continue;
            }
            int currentLimit = limit;
            char[] pending = buffer;
            int pendingSeed = seed;
            limit = currentLimit;
            if (currentLimit <= index) {
                // Interning makes equal messages share one String instance.
                String decoded = new String(buffer).intern();
                int decodedLength = limit;
                invalidMessage = decoded;
                break;
            }
            state = 0;
        }
    }

    @Override
    public Pair2 open(String secret, long nonce, String salt)
            throws BitMasks {
        // Each derived key is the nonce XORed with its own constant, so one nonce yields separate
        // keys for decoding, the factory, the chain, the certificate lookup and the verifier.
        long decodeKey = nonce ^ 0x23cfc0fb74d5L;
        long factoryKey = nonce ^ 0x37826510c18fL;
        long chainKey = nonce ^ 0x468499a5c1b2L;
        long packedKey = nonce ^ 0x3fef121cbc4dL;
        // packedKey is split into bits 48–63, 32–47 and 0–31, the layout lookupWithFlags
        // reassembles; for example 0x0001000200000003 gives 1, 2 and 3.
        int keyHigh = (int) (packedKey >>> 48);
        int keyMiddle = (int) ((packedKey << 16) >>> 48);
        int keyLow = (int) ((packedKey << 32) >>> 32);
        long verifierKey = nonce ^ 0x533a68a93cc3L;
        int[] guard = BitMasks.getGuard();
        Pair2 result;
        try {
            // 720 >> 4 is 45, the '-' character; as with String.split, empty fields in the middle
            // are kept but trailing empty fields are dropped.
            String[] primaryAlias = secret.split(String.valueOf((char) (720 >> 4)));
            // The field count is checked only when no guard array is set; with a guard, a short
            // token fails on the field reads below, and the outer catch turns that error into
            // BitMasks.
            if (guard == null) {
                try {
                    if (primaryAlias.length < 3) {
                        throw new BitMasks(invalidMessage);
                    }
                } catch (BitMasks th) {
                    throw unwrap(th);
                }
            }
            // Field 0 names the verifier, field 1 is the payload decoded last, and field 2 is
            // decoded next and passed to the chain method.
            String alias = primaryAlias[0];
            String base64Payload = primaryAlias[1];
            Object[] saltArgs = MethodRegistry.packArgs(decodeKey,
                    primaryAlias[2].getBytes(StandardCharsets.UTF_8));
            Method saltDecoder = MethodRegistry.resolve(8819304815950958291L, nonce);
            byte[] saltBytes;
            try {
                saltBytes = (byte[]) saltDecoder.invoke(null, saltArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Holds the decoded bytes of fields 3 onward, in token order.
            Collection derivedParts = new ArrayList<>();
            int idx = 3;
            collect:
            while (true) {
                boolean exhausted;
                if (idx < primaryAlias.length) {
                    Object[] partArgs = MethodRegistry.packArgs(decodeKey,
                            primaryAlias[idx].getBytes(StandardCharsets.UTF_8));
                    Method partDecoder = MethodRegistry.resolve(8819304815950958291L, nonce);
                    byte[] decoded;
                    try {
                        decoded = (byte[]) partDecoder.invoke(null, partArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    derivedParts.add(decoded);
                    idx++;
                    exhausted = false;
                } else {
                    exhausted = true;
                }
                // Without a guard, an unfinished collection breaks out to read the next field;
                // once the fields are exhausted, the certificate path below runs.
                while (true) {
                    if (!exhausted) {
                        // With a guard set, only the first extra part is collected.
                        if (guard != null) {
                            exhausted = true;
                            continue;
                        }
                        break;
                    }
                    if (nonce >= 0L) {
                        Object[] payloadArgs = MethodRegistry.packArgs(decodeKey,
                                base64Payload.getBytes(StandardCharsets.UTF_8));
                        Method payloadDecoder = MethodRegistry.resolve(8819304815950958291L, nonce);
                        byte[] decoded2;
                        try {
                            decoded2 = (byte[]) payloadDecoder.invoke(null, payloadArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The factory call gets null and factoryKey; its result is the receiver of
                        // the chain method below.
                        Object[] factoryArgs = MethodRegistry.packArgs(null, factoryKey);
                        Method factoryMethod = MethodRegistry.resolve(8819332204848620015L, nonce);
                        Object factory;
                        try {
                            factory = factoryMethod.invoke(null, factoryArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The chain method gets the decoded field 2, the collected later fields
                        // and false; its result must be a FieldBox, or the cast below throws.
                        Object[] chainArgs = MethodRegistry.packArgs(chainKey, saltBytes,
                                derivedParts, false);
                        Method chainMethod = MethodRegistry.resolve(8819411781795702799L, nonce);
                        Object chain;
                        try {
                            chain = chainMethod.invoke(factory, chainArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // keyHigh and keyMiddle were extracted as unsigned 16-bit values, so
                        // narrowing them to short and char keeps all their bits.
                        Object[] certificateArgs = MethodRegistry.packArgs((short) keyHigh,
                                (char) keyMiddle, keyLow, (FieldBox) chain);
                        Method certificateMethod = MethodRegistry.resolve(8819638573353576694L, nonce);
                        Object certificateObject;
                        try {
                            certificateObject = certificateMethod.invoke(null, certificateArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Certificate certificate = (Certificate) certificateObject;
                        Object[] keyArgs = MethodRegistry.emptyArgs();
                        // Invoked on the certificate with no arguments to obtain its PublicKey.
                        Method keyMethod = MethodRegistry.resolve(8816722467219204700L, nonce);
                        PublicKey key;
                        try {
                            key = (PublicKey) keyMethod.invoke(certificate, keyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The payload is not checked here; it is returned beside a verifier built
                        // from the alias and the public key.
                        result = new Pair2<>(decoded2, new RsaSignatureVerifier(verifierKey, alias, key));
                        break collect;
                    }
                    exhausted = false;
                }
            }
        } catch (BitMasks th2) {
            throw th2;
        } catch (Throwable th3) {
            throw new BitMasks(th3.getMessage());
        }
        // The guard is left alone only when the nonce is non-negative and the check passes; a
        // failed check with such a nonce stores a one-element array, and a negative nonce stores
        // an array of length 1 or 0 by the check result.
        int guardSize = RuntimeCheck.passes() ? 1 : 0;
        if (nonce >= 0L) {
            if (guardSize != 0) {
                return result;
            }
            guardSize = 1;
        }
        BitMasks.setGuard(new int[guardSize]);
        return result;
    }

    /**
     * Returns its argument unchanged, giving the throw in open an expression to throw.
     */
    private static BitMasks unwrap(BitMasks th) {
        return th;
    }
}
