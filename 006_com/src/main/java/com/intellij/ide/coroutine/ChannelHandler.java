package com.intellij.ide.coroutine;

/** A handler of a licence session's channel; the session picks handlers by their class. */
public interface ChannelHandler {
}
