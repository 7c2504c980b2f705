package com.intellij.remote.protocol;

/** A transport failed to read a datagram. */
public class AuthException extends RuntimeException {
}
