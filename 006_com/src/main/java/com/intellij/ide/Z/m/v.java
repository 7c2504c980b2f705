package com.intellij.ide.Z.m;

/** The paid-plug-ins page whose check boxes (Cp) and list (Cr) these listeners serve. */
class v {
}
