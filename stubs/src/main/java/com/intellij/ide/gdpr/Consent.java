// Stand-in for the host platform's Consent (called members only).
package com.intellij.ide.gdpr;

/** A consent the user gives or refuses. */
public class Consent {
}
