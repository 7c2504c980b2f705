package com.intellij.ide.Z.G;

/** A category of the account page's tracked events; the categories are static values read through hidden ids. */
public class H {
}
