// Stand-in for the host platform's CommonClassNames.
package com.intellij.psi;

public interface CommonClassNames {
}
