/*
 * An X509TrustManager that merges several trust managers, each produced by a supplier, and accepts
 * a chain as soon as any one of them accepts it. The public constructors put the manager built
 * from a null KeyStore first, optionally followed by one built from a key store file. The manager
 * sequence is not stored: each iteration of managers rebuilds it through methods resolved from
 * MemberRegistry and invoked reflectively. getAcceptedIssuers concatenates what the managers
 * report.
 */
package com.jetbrains.iteration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.jetbrains.codeWithMe.model.MemberRegistry;
import org.jetbrains.annotations.NotNull;

class CompositeTrustManager implements X509TrustManager {

    /**
     * Shared zero-length array that serves both as the toArray type hint and as the empty result,
     * so returning "no issuers" allocates nothing.
     */
    private static final X509Certificate[] NO_CERTIFICATES = new X509Certificate[0];

    /**
     * Each iterator() call goes back to the suppliers through the reflective path in the private
     * constructor, so the two for-each loops in getAcceptedIssuers each rebuild the sequence.
     */
    @NotNull
    private final Iterable<X509TrustManager> managers;
    /**
     * Algorithm name handed to TrustManagerFactory.getInstance, decoded once when the class is
     * initialised.
     */
    private static final String algorithm = decode("");

    /**
     * Order matters: the checks try the null-KeyStore managers before the ones loaded from path
     * with password.
     */
    public CompositeTrustManager(@NotNull String path, @NotNull String password, long key) {
        this(Arrays.asList(new Supplier[]{
                wrap(() -> fromKeyStore(null, 11110978980465L ^ 0x450ca6a05004L), key ^ 0x472821bfe057L),
                new KeyStoreTrustSupplier(path, password, key ^ 0x186515dbd7a6L)
        }));
    }

    public CompositeTrustManager() {
        this(Collections.singleton(wrap(() -> fromKeyStore(null, 30186774926319L ^ 0x546238abc99aL),
                0x76db0f3f4d22L ^ 0x4cdf6d424ee4L)));
    }

    private CompositeTrustManager(final Iterable<Supplier<Iterable<X509TrustManager>>> suppliers) {
        this.managers = () -> {
            try {
                long lookupKey = 66493501254100L;
                // Packs the suppliers' iterator and a function that turns each supplier into its
                // Iterable's iterator as the arguments of the first looked-up method.
                Object[] arguments = MemberRegistry.arguments(suppliers.iterator(),
                        (Function<Supplier, Iterator>) supplier -> ((Iterable) supplier.get()).iterator());
                Method perSupplier = MemberRegistry.method(-6322695948196370813L, lookupKey);
                Object iterators;
                try {
                    iterators = perSupplier.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    // Unwrapping makes the caller see the exception the invoked method threw
                    // rather than the reflection wrapper.
                    throw e.getTargetException();
                }
                Object[] flattenArguments = MemberRegistry.arguments(iterators);
                Method flatten = MemberRegistry.method(-6193229286353188521L, lookupKey);
                try {
                    return (Iterator) flatten.invoke(null, flattenArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable e) {
                // rethrow lets checked throwables leave the Iterable lambda unchanged instead of
                // being wrapped.
                throw rethrow(e);
            }
        };
    }

    /**
     * Only CertificateException from a manager is swallowed; other exceptions propagate at once.
     * With no managers, or when every manager rejects the chain, the loop falls through to a bare
     * exception that carries none of the individual reasons.
     */
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        for (X509TrustManager m : managers) {
            try {
                m.checkClientTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                // try next one
            }
        }
        throw new CertificateException();
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        for (X509TrustManager m : managers) {
            try {
                m.checkServerTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                // try next one
            }
        }
        throw new CertificateException();
    }

    /**
     * A reflective check decides first whether anything is collected. Otherwise the issuers of all
     * managers are concatenated in iteration order, skipping null arrays and keeping duplicates.
     */
    public X509Certificate[] getAcceptedIssuers() {
        boolean empty;
        try {
            long lookupKey = 23060315994292L;
            Object[] arguments = MemberRegistry.arguments(lookupKey ^ 0x77035e74df2cL, managers);
            Method emptyCheck = MemberRegistry.method(8976116766243498016L, lookupKey);
            try {
                empty = (Boolean) emptyCheck.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
        if (!empty) {
            List<X509Certificate> result = new ArrayList<X509Certificate>();
            for (X509TrustManager m : managers) {
                X509Certificate[] issuers = m.getAcceptedIssuers();
                if (issuers != null) result.addAll(Arrays.asList(issuers));
            }
            return result.toArray(NO_CERTIFICATES);
        }
        return NO_CERTIFICATES;
    }

    /**
     * Defers the supplier behind a LazyValue, so no key store is touched when the composite is
     * constructed.
     */
    private static Supplier wrap(Supplier value, long key) {
        return new LazyValue(value, key ^ 0x1419761ced56L);
    }

    /**
     * Any Throwable while creating or initialising the factory, such as an unknown algorithm,
     * yields an empty list, so this source then adds no managers instead of failing. A null
     * keystore makes TrustManagerFactory.init use its provider's default trust material.
     */
    static Iterable fromKeyStore(KeyStore keystore, long key) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(algorithm);
            tmf.init(keystore);
            TrustManager[] tms = tmf.getTrustManagers();
            if (tms != null && tms.length != 0) {
                final TrustManager[] trustManagers = tms;
                // the factory's X509 managers, other kinds are skipped
                return () -> {
                    try {
                        long lookupKey = 86373196174983L;
                        long filterKey = lookupKey ^ 0x422d84162d53L;
                        // The mapping function turns non-X509 managers into null, and the
                        // Objects::nonNull predicate passed to the second call drops those nulls.
                        Object[] arguments = MemberRegistry.arguments(Arrays.asList(trustManagers).iterator(),
                                (Function<TrustManager, X509TrustManager>) tm -> tm instanceof X509TrustManager ? (X509TrustManager) tm : null);
                        Method map = MemberRegistry.method(1662452231772608976L, lookupKey);
                        Object mapped;
                        try {
                            mapped = map.invoke(null, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The key is split into a short from bits 63..48, a char from bits 47..32
                        // and an int from bits 31..0. For example, 0x0001000200000003L gives 1, 2
                        // and 3.
                        Object[] filterArguments = MemberRegistry.arguments(mapped,
                                (short) (filterKey >>> 48), (char) (filterKey << 16 >>> 48), (int) (filterKey << 32 >>> 32),
                                (Predicate<X509TrustManager>) Objects::nonNull);
                        Method filter = MemberRegistry.method(1661359805075416956L, lookupKey);
                        try {
                            return (Iterator) filter.invoke(null, filterArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        throw rethrow(e);
                    }
                };
            }
        } catch (Throwable e) {
            // no usable trust managers
        }
        return Collections.<X509TrustManager>emptyList();
    }

    /**
     * Each char is XORed with 113 ^ mask, where the mask cycles with period 7 over the index.
     * Because XOR undoes itself, applying this twice returns the input. The result is interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 70;
                    break;
                case 1:
                    mask = 96;
                    break;
                case 2:
                    mask = 10;
                    break;
                case 3:
                    mask = 26;
                    break;
                case 4:
                    mask = 71;
                    break;
                case 5:
                    mask = 105;
                    break;
                default:
                    mask = 66;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (113 ^ mask));
        }
        return new String(chars).intern();
    }

    /**
     * The unchecked cast to T lets a checked throwable escape undeclared. It never returns; the
     * RuntimeException return type only lets callers write throw rethrow(e) to satisfy flow
     * analysis.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
