// Stand-in for the rd protocol model's DiffFoldingDescriptionRequest: asks the backend to describe a folded range.
package com.jetbrains.rd.ide.model;

public class DiffFoldingDescriptionRequest {
}
