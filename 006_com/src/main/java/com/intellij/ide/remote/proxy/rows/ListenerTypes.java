package com.intellij.ide.remote.proxy.rows;

/** The kinds of listeners a remote row offers. */
public class ListenerTypes {
}
