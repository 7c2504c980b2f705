package com.intellij.remote.protocol;

/** A transport's socket failed while waiting for a datagram. */
public class TimeoutException extends RuntimeException {
}
