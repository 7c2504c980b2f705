/*
 * Static entry points that build a new ByteTransform for each call and pass it the caller's magic
 * value XORed with a per-method constant.
 */
package com.jetbrains.iteration;

import java.util.Iterator;

public final class ByteUtils {
    public static byte[] transform(byte[] data, long magic) {
        return new ByteTransform().transform(data, magic ^ 0x3430eaf95ad4L);
    }
    /**
     * Each expected element consumes one received element. The result is true only if every
     * element matched and receivedData is then exhausted, so extra trailing received elements make
     * it false.
     */
    public static boolean matchesSequence(Iterator receivedData, long magic, byte[] expectedData) {
        return new ByteTransform()
                .matchesSequence(
                        expectedData,
                        magic ^ 0x23213323b5bfL,
                        expected -> receivedData.hasNext() && expected.equals(receivedData.next()))
                &&
                !receivedData.hasNext();
    }
}
