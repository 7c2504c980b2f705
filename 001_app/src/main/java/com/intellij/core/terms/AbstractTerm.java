package com.intellij.core.terms;

import java.util.Date;

/**
 * A term of a licence: its dates, code and label, and whether it has expired or is revoked, suspended, perpetual,
 * a trial or renewable. The key arguments are the callers' obfuscation keys.
 */
public abstract class AbstractTerm {
    /**
     * Each method takes one of two key shapes, a single long or a short, char and int triple.
     * Callers must pass the shape that method declares.
     */
    public abstract String getDescription(short shortKey, char charKey, int intKey);

    public abstract boolean isExpired(long key);

    public abstract String getLabel(long key);

    public abstract boolean isRevoked(short shortKey, char charKey, int intKey);

    public abstract boolean isSuspended(long key);

    public abstract boolean isPerpetual(long key);

    public abstract boolean isTrial(short shortKey, char charKey, int intKey);

    public abstract boolean isRenewable(long key);

    public abstract int getCode(long key);

    public abstract Date getExpirationDate(long key);

    public abstract Date getStartDate(long key);
}
