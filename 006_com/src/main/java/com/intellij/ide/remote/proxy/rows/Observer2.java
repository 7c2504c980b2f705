package com.intellij.ide.remote.proxy.rows;

/** Marks a remote row's observer component. */
public class Observer2 {
}
