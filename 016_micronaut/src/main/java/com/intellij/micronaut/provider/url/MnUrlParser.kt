package com.intellij.micronaut.provider.url

import com.intellij.micronaut.jam.http.MnHttpUrlPathSpecification
import com.intellij.microservices.url.references.UrlPksParser

/** A URL written in Micronaut code, such as a client's, split into scheme, authority and path; null for null. */
fun mnParseFullUrl(url: String?): UrlPksParser.ParsedPksUrl? = url?.let { MnHttpUrlPathSpecification.parser.parseFullUrl(it) }
