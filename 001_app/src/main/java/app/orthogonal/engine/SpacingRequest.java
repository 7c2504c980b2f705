package app.orthogonal.engine;
// h26b draft: members from their callers; bodies still to write.

public class SpacingRequest {
}
