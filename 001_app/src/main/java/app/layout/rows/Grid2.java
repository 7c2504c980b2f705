package app.layout.rows;
// h26b draft: members from their callers; bodies still to write.

public class Grid2 {
}
