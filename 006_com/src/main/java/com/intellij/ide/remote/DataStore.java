package com.intellij.ide.remote;

/** The store a session bridge works on. */
public class DataStore {
}
