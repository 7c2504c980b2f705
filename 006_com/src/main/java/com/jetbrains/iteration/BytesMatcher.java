/*
 * Declares one check that takes two byte arrays, answers true or false and may throw any
 * Exception.
 */
package com.jetbrains.iteration;

public interface BytesMatcher {
  boolean matches(byte[] bytes, byte[] key) throws Exception;
}
