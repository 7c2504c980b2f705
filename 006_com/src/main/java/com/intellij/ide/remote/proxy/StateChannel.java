/*
 * Adds two cache-keyed state setters and one typed boolean key to ContentBuilder.
 */
package com.intellij.ide.remote.proxy;

public interface StateChannel extends ContentBuilder {
    void setSelected(long cacheKey);
    void setHidden(long cacheKey);

    ResourceStrings<Boolean> changed = new ResourceStrings<>();
}
