// Stand-in for the frontend client library's protocol, project-model and project-session getters as functions.
@file:JvmName("FrontendProtocolsKt")

package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution

fun ClientAppSession.getProtocol(): IProtocol = protocol

fun ClientProjectSession.getProtocolModel(): Solution = protocolModel

fun Project.getFrontendProjectSession(): ClientProjectSession = frontendProjectSession
