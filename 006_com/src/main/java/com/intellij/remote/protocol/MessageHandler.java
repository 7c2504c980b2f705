package com.intellij.remote.protocol;

/** Receives the messages that a message pump reads from its transport; the pump reaches it by reflection. */
public interface MessageHandler {
}
