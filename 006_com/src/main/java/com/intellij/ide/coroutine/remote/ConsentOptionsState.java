package com.intellij.ide.coroutine.remote;

/** The consent options that a consent dialog shows. */
public class ConsentOptionsState {
}
