/*
 * Loading panel base whose initWithLoading shows the loading indicator around the subclass's
 * suspending init and stops it in finally, even when init throws.
 */
package com.intellij.liquibase.common.gui

import com.intellij.openapi.Disposable
import com.intellij.ui.components.JBLoadingPanel

import java.awt.LayoutManager

abstract class InitLoadingPanel(manager: LayoutManager?, parent: Disposable) :
    JBLoadingPanel(manager, parent, 100) {

    abstract suspend fun init()

    suspend fun initWithLoading() {
        this.startLoading()
        try {
            init()
        } finally {
            this.stopLoading()
        }
    }
}
