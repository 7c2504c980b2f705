package com.intellij.jpa.jpb.model.ui.component

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.openapi.ui.ComboBox
import com.intellij.ui.CollectionComboBoxModel

/** A combo box of the database types, one for each DBMS. */
open class DbTypeField : ComboBox<DbType>(CollectionComboBoxModel(DbType.uniqueMainTypes))
