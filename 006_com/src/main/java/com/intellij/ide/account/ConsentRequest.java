package com.intellij.ide.account;

/** A consent request that a consent dialog answers. */
public class ConsentRequest {
}
