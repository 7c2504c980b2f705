// Stand-in for the host platform's ConsentOptions (called members only).
package com.intellij.ide.gdpr;

public class ConsentOptions {
}
