package com.intellij.ide.coroutine.remote;

/** A listener of a remote session proxy. */
public class Listener {
}
