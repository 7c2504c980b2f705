package com.intellij.ide.remote.proxy;

/** The controller behind a share-session action. */
public class ShareSessionController {
}
