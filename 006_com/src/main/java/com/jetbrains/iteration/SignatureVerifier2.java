/*
 * Builds the pieces needed to check a signature for a given name. open reflectively calls a static
 * method with the name and a derived seed to obtain hash bytes. It then creates an
 * RsaSignatureVerifier from the algorithmName built in the static initializer and a public key
 * read from a static field, and returns both in a Pair2. Any Exception raised on the way,
 * including one thrown by the invoked method, is wrapped in BitMasks, while Errors pass through
 * unwrapped.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PublicKey;

class SignatureVerifier2 extends CryptoProvider {

    private static final String algorithmName;

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // XOR-decodes the literal in place with a key that repeats every 7 characters
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 27;
                    break;
                case 1:
                    mask = 8;
                    break;
                case 2:
                    mask = 93;
                    break;
                case 3:
                    mask = 15;
                    break;
                case 4:
                    mask = 103;
                    break;
                case 5:
                    mask = 97;
                    break;
                default:
                    mask = 125;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (106 ^ mask));
            index++;
        } while (index < chars.length);
        // Interned once at class load and shared by every verifier this class creates.
        algorithmName = new String(chars).intern();
    }

    @Override
    public Pair2 open(String name, long seed, String data) throws BitMasks {
        try {
            // Each derived seed goes only to its own consumer: argsSeed to the hash method and
            // verifierSeed to the verifier.
            long argsSeed = seed ^ 0x67718bc7734eL;
            long verifierSeed = seed ^ 0x533a68a93cc3L;
            try {
                Object[] args = ReflectionHelper.packArgs(name, argsSeed);
                Method method = ReflectionHelper.findMethod(9049623909023202844L, seed);
                byte[] hashBytes;
                try {
                    hashBytes = (byte[]) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                var keyStream = new RsaSignatureVerifier(verifierSeed, algorithmName,
                        (PublicKey) ReflectionHelper.findField(9049158978062499871L, seed).get(null));
                return new Pair2<>(hashBytes, keyStream);
            } catch (Exception e) {
                throw new BitMasks(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
