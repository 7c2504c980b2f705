package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.project.Project

import java.nio.file.Path

internal class ClientLogsJob(private val project: Project) {
  // Collects the client's local logs for the given project
  suspend operator fun invoke(): Path = collectLocalLogs(project)
}
