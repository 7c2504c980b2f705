// Stand-in for the host platform's Consent (called members only).
package com.intellij.ide.gdpr;

public class Consent {
}
