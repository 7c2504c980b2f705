// Stand-in for the host platform's DiffManagerEx.
package com.intellij.diff;

public class DiffManagerEx {
}
