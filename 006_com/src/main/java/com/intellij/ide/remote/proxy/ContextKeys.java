/*
 * Groups nine shared typed keys as constants: four for notification sources, and one each for a
 * Node listener, a Node, a Runnable, a FileStore and a string.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.coroutine.FileStore;
import com.intellij.proxy.Node;

public final class ContextKeys {
    /**
     * Each constant is its own instance, so keys with the same type parameter, such as these four,
     * still stand for different values.
     */
    public static final ResourceStrings<NotificationSource> loaders = new ResourceStrings<>();
    public static final ResourceStrings<NotificationSource> pages   = new ResourceStrings<>();
    public static final ResourceStrings<NotificationSource> errors  = new ResourceStrings<>();
    public static final ResourceStrings<NotificationSource> states = new ResourceStrings<>();
    public static final ResourceStrings<LongListener<Node>> listeners = new ResourceStrings<>();
    public static final ResourceStrings<Node>                               node      = new ResourceStrings<>();
    public static final ResourceStrings<Runnable>                                 callbacks = new ResourceStrings<>();
    public static final ResourceStrings<FileStore>                             documents = new ResourceStrings<>();
    public static final ResourceStrings<String> keys = new ResourceStrings<>();
}
