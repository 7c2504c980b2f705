/*
 * A named ORM unit that holds its entities. presentableName falls back to name, and the directory,
 * data source and packages default to empty.
 */
package com.intellij.jpa.jpb.model.orm.model

import com.intellij.openapi.module.Module
import com.intellij.psi.PsiDirectory

interface OrmUnit : OrmElement {

    val name: String

    val presentableName: String
        get() = name

    val description: String?

    val module: Module?

    val defaultDirectory: PsiDirectory?
        get() = null

    val defaultDataSourceId: String?
        get() = null

    val entities: List<OrmEntity>

    val packages: List<String>
        get() = emptyList()

}
