package com.intellij.ide.account;

/** A channel that a remote session opens for consent requests. */
public class ChannelHandle {
}
