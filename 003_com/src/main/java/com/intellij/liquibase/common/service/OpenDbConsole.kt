/*
 * Opens a database console for a URL and user with given text. getInstance returns the project
 * service or null.
 */
package com.intellij.liquibase.common.service

import com.intellij.openapi.project.Project

interface OpenDbConsole {
    fun openConsole(url: String, username: String, text: String)

    companion object {
        fun getInstance(project: Project): OpenDbConsole? = project.getService(OpenDbConsole::class.java)
    }
}
