package com.intellij.ide.Z.C;

/** A licence entry that B registers by id; its handlers are in ZU. */
public class m {
}
