/*
 * Models a license term that starts at a given date and runs for a fixed number of days. The
 * start's millisecond value is read by invoking a method resolved from encoded constants and the
 * caller's key. Both isExpired and getExpirationDate depend on that lookup, while most other
 * queries return fixed answers.
 */
package com.intellij.ide.chain;

import app.reflect.EncodedStrings;
import com.intellij.core.terms.AbstractTerm;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

public final class DateExpiry extends AbstractTerm {
    private final long periodMillis;
    private final Date date;
    private final int code;
    private final String label;
    private static int[] table;

    public DateExpiry(Date date, int code, String label, int periodDays) {
        this.date = date;
        // Casting before the multiply keeps the product in long range: 30 days gives 2,592,000,000
        // ms, which would overflow an int.
        this.periodMillis = (long)periodDays * 86400000L;
        this.code = code;
        this.label = label;
    }

    @Override
    public String getDescription(short shortKey, char charKey, int intKey) {
        return "";
    }

    @Override
    public boolean isExpired(long key) {
        try {
            String[] flags = SelectionListener.getFlags();
            long now = System.currentTimeMillis();
            Object[] args = EncodedStrings.packArgs();
            // the date's millisecond value is read through an encoded method lookup
            Method method = EncodedStrings.resolveMethod(4433625268422701748L, key);
            long elapsed;
            try {
                // Elapsed time is measured from the start date, so it is negative while the start
                // lies in the future.
                elapsed = now - (Long)method.invoke(this.date, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so the caller sees the exception thrown by the
                // invoked method itself.
                throw e.getTargetException();
            }

            // With no flags, any nonzero elapsed time, past or future, counts as expired.
            if (flags == null) {
                return elapsed != 0L;
            }

            if (key > 0L) {
                // a clock set back by more than a day counts as expired
                if (elapsed < 0L && -elapsed > 86400000L) {
                    return true;
                }

                // Example: with a 30-day period, a start 31 days ago gives an elapsed value above
                // 2,592,000,000, so the term reports expired.
                return elapsed > this.periodMillis;
            } else {
                // For a non-positive key the period is ignored, and any start in the past counts
                // as expired.
                return elapsed > 0L;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String getLabel(long key) {
        return this.label;
    }

    @Override
    public boolean isRevoked(short shortKey, char charKey, int intKey) {
        return false;
    }

    @Override
    public boolean isSuspended(long key) {
        return false;
    }

    @Override
    public boolean isPerpetual(long key) {
        return false;
    }

    @Override
    public boolean isTrial(short shortKey, char charKey, int intKey) {
        return false;
    }

    @Override
    public boolean isRenewable(long key) {
        return false;
    }

    @Override
    public int getCode(long key) {
        return this.code;
    }

    @Override
    public Date getExpirationDate(long key) {
        try {
            Object[] args = EncodedStrings.packArgs();
            Method method = EncodedStrings.resolveMethod(8204722732914753262L, key);
            long startMillis;
            try {
                startMillis = (Long)method.invoke(this.date, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The end is the start plus the period, with the start read through a different
            // encoded constant than in isExpired.
            return new Date(startMillis + this.periodMillis);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Date getStartDate(long key) {
        // Returns the stored Date itself, so a caller that mutates it shifts this term's start and
        // expiry.
        return this.date;
    }

    public static void setTable(int[] values) {
        table = values;
    }

    public static int[] getTable() {
        return table;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T)thrown;
    }

    static {
        if (getTable() != null) {
            setTable(new int[2]);
        }

    }
}
