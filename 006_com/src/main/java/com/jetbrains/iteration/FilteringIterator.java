/*
 * Wraps a source iterator so that only elements the filter predicate accepts come out, through a
 * one-element lookahead. hasNext and next call advance reflectively when the flag says nothing is
 * buffered. advance pulls source elements until the predicate accepts one, then stores it and
 * raises the flag. next returns the buffered element and clears both buffer and flag in a finally
 * block. The buffer, flag, source and filter are read and written through ReflectionHelper field
 * lookups keyed by a constant and a seed.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

class FilteringIterator implements Iterator {

    private Object current;

    /**
     * Raised only after the filter accepts an element, which is stored with it; cleared at the
     * start of advance and at the end of every next call.
     */
    private boolean hasCurrent;

    FilteringIterator(short keyHigh, final Iterator iter, char keyMiddle, int keyLow, final Predicate filter) {
        // The packed key holds keyHigh in bits 48–63, keyMiddle in bits 32–47 and keyLow,
        // zero-extended, in bits 0–31; e.g. 1, 2, 3 give 0x0001000200000003.
        try {
            // Packs the three parts into a single 64-bit key
            final long seed1 = ((long) keyHigh << 48) | ((long) keyMiddle << 48) >>> 16 | ((long) keyLow << 32) >>> 32;
            source = iter;
            this.filter = filter;
            // The buffer starts empty and the flag false, so the first hasNext or next call
            // triggers advance.
            ReflectionHelper.findField(-5729382596820250755L, seed1).set(this, null);
            ReflectionHelper.findField(-5729298300646970230L, seed1).setBoolean(this, false);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    final Iterator source;

    final Predicate filter;

    @Override
    public boolean hasNext() {
        try {
            long seed = 45683375054304L;
            long advanceSeed = seed ^ 0x7466d04e20f3L;
            int[] masks = BitMasks.masks();
            boolean ready = ReflectionHelper.findField(-7404952519325121077L, seed).getBoolean(this);
            if (masks != null) {
                return ready;
            }
            // Advances only when nothing is buffered, so repeated hasNext calls consume no extra
            // source elements.
            if (!ready) {
                Object[] args = ReflectionHelper.packArgs(advanceSeed);
                Method method = ReflectionHelper.findMethod(-7404860381229057937L, seed);
                try {
                    method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Re-reads the flag because advance may have raised it; false means the source ran out
            // before any element was accepted.
            return ReflectionHelper.findField(-7404952519325121077L, seed).getBoolean(this);
        }
        catch (NoSuchElementException exception) {
            throw passThrough(exception);
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Invoked reflectively; moves to the next element accepted by the filter
    private void advance(long seed) {
        try {
            int[] masks = BitMasks.masks();
            // Clearing first means an exhausted source leaves the flag false and the buffer null.
            ReflectionHelper.findField(-5057781472120789704L, seed).setBoolean(this, false);
            ReflectionHelper.findField(-5057696439241980209L, seed).set(this, null);
            while (((Iterator) ReflectionHelper.findField(-5057677664933063140L, seed).get(this)).hasNext()) {
                Object value = ((Iterator) ReflectionHelper.findField(-5057677664933063140L, seed).get(this)).next();
                while (true) {
                    Object next = value;
                    if (seed <= 0L) {
                        next = masks;
                    } else if (masks == null) {
                        // When the filter rejects a value, this breaks out so the outer loop
                        // fetches the next source element; e.g. with a filter accepting even
                        // numbers over 1, 3, 4, the values 1 and 3 are skipped and 4 is buffered.
                        if (!((Predicate) ReflectionHelper.findField(-5058010937698416437L, seed).get(this)).test(value)) {
                            break;
                        }
                        ReflectionHelper.findField(-5057781472120789704L, seed).setBoolean(this, true);
                    }
                    ReflectionHelper.findField(-5057696439241980209L, seed).set(this, next);
                    if (seed > 0L) {
                        return;
                    }
                    if (masks == null) {
                        break;
                    }
                }
            }
        }
        catch (NoSuchElementException exception) {
            throw passThrough(exception);
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public Object next() {
        try {
            long seed1 = 19737858386289L;
            long advanceSeed = seed1 ^ 0x4c1939101462L;
            int[] masks = BitMasks.masks();
            try {
                if (masks != null) {
                    return this;
                }
                // After hasNext has buffered an element, that element is returned without
                // advancing again.
                if (!ReflectionHelper.findField(-5931967944457178790L, seed1).getBoolean(this)) {
                    Object[] args = ReflectionHelper.packArgs(advanceSeed);
                    Method method = ReflectionHelper.findMethod(-5931910549458367234L, seed1);
                    try {
                        method.invoke(this, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!ReflectionHelper.findField(-5931967944457178790L, seed1).getBoolean(this)) {
                        throw new NoSuchElementException();
                    }
                }
                return ReflectionHelper.findField(-5932014784287780179L, seed1).get(this);
            }
            finally {
                // Runs on every exit, including the NoSuchElementException path, so the iterator
                // keeps no reference to a returned element and the next call advances afresh.
                ReflectionHelper.findField(-5931967944457178790L, seed1).setBoolean(this, false);
                ReflectionHelper.findField(-5932014784287780179L, seed1).set(this, null);
            }
        }
        catch (NoSuchElementException exception) {
            throw passThrough(exception);
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static NoSuchElementException passThrough(NoSuchElementException noSuchElementException) {
        return noSuchElementException;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
