/*
 * Keeps a Lifetime per editor in the editor's user data, readable and writable as a private
 * extension property.
 */
@file:JvmName("ThinClientBreadcrumbsCollectorKt")

package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.platform.util.userData
import com.jetbrains.rd.util.lifetime.Lifetime

private var Editor.crumbLifetime by userData<Lifetime>()
