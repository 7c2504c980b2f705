// Stand-in for the host platform's DbOptionsEditor.
package com.intellij.database.dataSource.ui;

public class DbOptionsEditor {
}
