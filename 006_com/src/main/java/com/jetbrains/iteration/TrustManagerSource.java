/*
 * Supplies a name and formatted keys; trustManagerFor returns null unless an implementer overrides
 * it.
 */
package com.jetbrains.iteration;

import javax.net.ssl.X509TrustManager;

public interface TrustManagerSource {

    String provideName();

    String formatKey(short keyPart, char value, int magic);

    default X509TrustManager trustManagerFor(long magic) {
        return null;
    }
}
