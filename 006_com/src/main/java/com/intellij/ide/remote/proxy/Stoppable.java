/*
 * A stop callback; ActionListenerSource.bind returns one that unregisters what bind registered.
 */
package com.intellij.ide.remote.proxy;

public interface Stoppable {
    void execute();
}
