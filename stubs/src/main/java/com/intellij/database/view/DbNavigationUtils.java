// Stand-in for the host's database plug-in: DbNavigationUtils; the stand-in host has no database view to open.
package com.intellij.database.view;

import com.intellij.database.psi.DbElement;

public final class DbNavigationUtils {
  public static void navigateToDatabaseView(DbElement element, boolean requestFocus) { }
}
