// Stand-in for the host platform's Gray.
package com.intellij.ui;

public class Gray {
}
