package com.intellij.ide.coroutine.remote;

/** The state of an account client that login listeners receive. */
public class ClientState {
}
