package com.intellij.ide.Z.R;

/** The mode of the account page (its cards are named by the mode); the modes are read through hidden ids. */
public enum g {
}
