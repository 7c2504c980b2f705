/*
 * Pairs a byte array with the CertChecker that owns it; both references are set once and returned
 * as stored.
 */
package com.jetbrains.codeWithMe.certpath;

public class Envelope {
    private final byte[] bytes;
    private final CertChecker owner;

    public Envelope(byte[] bytes, CertChecker owner) {
        this.bytes = bytes;
        this.owner = owner;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public CertChecker getOwner() {
        return owner;
    }
}
