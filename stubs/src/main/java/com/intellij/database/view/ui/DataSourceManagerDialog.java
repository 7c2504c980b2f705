// Stand-in for the host's database plug-in: DataSourceManagerDialog, the data sources dialog; the stand-in host shows none.
package com.intellij.database.view.ui;

import com.intellij.database.psi.DbPsiFacade;

public final class DataSourceManagerDialog {
  private DataSourceManagerDialog() { }

  public static void showDialog(DbPsiFacade facade, Object selection, Object parent) { }
}
