package com.intellij.ide.Z.C;

/** The failure of activating a licence handler (ZU reports it; c tells the user). */
public class C4 extends Exception {
}
