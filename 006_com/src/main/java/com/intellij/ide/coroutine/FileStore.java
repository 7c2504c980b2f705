package com.intellij.ide.coroutine;

/** A store of the account and licence model (a user's or the system's). */
public class FileStore {
}
