// Stand-in for the host platform's SemVer.
package com.intellij.util.text;

public class SemVer {
}
