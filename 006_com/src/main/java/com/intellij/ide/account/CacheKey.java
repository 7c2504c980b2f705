package com.intellij.ide.account;

/** A key of an expiring cache. */
public class CacheKey {
}
