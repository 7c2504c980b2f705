// Stand-in for the rd IDE's text-control extensions.
package com.jetbrains.rd.ide.editor

import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.reactive.IProperty

/** The breadcrumbs session of the text control. */
fun TextControlModel.getCrumbsSession(): IProperty<CrumbSession?>? = crumbsSession
