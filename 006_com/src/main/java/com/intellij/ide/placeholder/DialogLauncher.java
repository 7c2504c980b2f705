package com.intellij.ide.placeholder;

/** Launches the collaboration dialogs of a bridge. */
public class DialogLauncher {
}
