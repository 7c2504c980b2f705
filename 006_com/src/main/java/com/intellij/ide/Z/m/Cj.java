package com.intellij.ide.Z.m;

/** The model of the paid-plug-ins list (Cr reads its elements through hidden ids). */
class Cj {
}
