/*
 * Adds a reset operation to ActionListenerSource, plus four shared typed keys: two for boolean
 * values and two for strings.
 */
package com.intellij.ide.remote.proxy;

public interface ConnectionState extends ActionListenerSource {
    void reset();

    ResourceStrings<Boolean> connected   = new ResourceStrings<>();
    ResourceStrings<String> name   = new ResourceStrings<>();
    ResourceStrings<Boolean>       active  = new ResourceStrings<>();
    ResourceStrings<String> description = new ResourceStrings<>();
}
