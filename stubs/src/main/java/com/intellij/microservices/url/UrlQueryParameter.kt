// Stand-in for the host's microservices plug-in: UrlQueryParameter, a query parameter that an endpoint takes.
package com.intellij.microservices.url

import com.intellij.psi.PsiElement

data class UrlQueryParameter(val name: String, val declaration: PsiElement? = null)
