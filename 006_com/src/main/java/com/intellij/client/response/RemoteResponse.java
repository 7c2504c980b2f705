package com.intellij.client.response;

/** A remote service's response that a subscription controller reads by reflection. */
public class RemoteResponse {
}
