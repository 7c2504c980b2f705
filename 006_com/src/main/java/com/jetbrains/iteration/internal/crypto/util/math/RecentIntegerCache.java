/*
 * Keeps seen BigInteger ids in a weak-keyed map and the latest ones in an eight-slot array. The
 * synchronized remember and contains methods work on fields that ReflectionHelper resolves from a
 * numeric id and a key.
 */
package com.jetbrains.iteration.internal.crypto.util.math;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.math.BigInteger;
import java.util.Map;
import java.util.WeakHashMap;

public class RecentIntegerCache {
    private final Map<BigInteger, Boolean> seenIds;
    private final BigInteger[] recentIds;
    private int nextIndex;

    public RecentIntegerCache() {
        // WeakHashMap drops an id once nothing else strongly holds it; an id still in recentIds
        // keeps its entry.
        seenIds = new WeakHashMap();
        recentIds = new BigInteger[8];
        nextIndex = 0;
    }

    public synchronized void remember(BigInteger id, long callKey) throws IllegalAccessException {
        ((Map) ReflectionHelper.findField(4995723221663965140L, callKey).get(this)).put(id, Boolean.TRUE);
        ((BigInteger[]) ReflectionHelper.findField(4995781394215030416L, callKey).get(this))[ReflectionHelper.findField(4995686010046033502L, callKey).getInt(this)] = id;
        // Advances the write index modulo the array length, so with 8 slots index 7 wraps to 0 and
        // the ninth id overwrites the first.
        ReflectionHelper.findField(4995686010046033502L, callKey).setInt(this, (ReflectionHelper.findField(4995686010046033502L, callKey).getInt(this) + 1) % ((BigInteger[]) ReflectionHelper.findField(4995781394215030416L, callKey).get(this)).length);
    }

    public synchronized boolean contains(short keyHigh, BigInteger id, char keyMid, int keyLow) throws IllegalAccessException {
        return ((Map) ReflectionHelper.findField(-4336657127482992303L, (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32).get(this)).containsKey(id);
    }
}
