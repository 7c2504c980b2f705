/*
 * A LongListenerBase whose evict does nothing; the constructor and the remaining behaviour come
 * from the base class.
 */
package com.intellij.ide.remote.proxy;

class NoOpListener extends LongListenerBase {

    NoOpListener(Object target, boolean updatePresentation) {
        super(target, updatePresentation);
    }

    @Override public void evict(long cacheKey) {

    }
}
