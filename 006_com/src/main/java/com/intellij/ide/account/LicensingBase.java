package com.intellij.ide.account;

/** The licensing model that listeners, session managers and calls work on. */
public class LicensingBase {
}
