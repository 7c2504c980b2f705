/*
 * Stateless singleton list item; every reference is the same instance.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.endpoints.EndpointsListItem

object LoadingMoreItem : EndpointsListItem
