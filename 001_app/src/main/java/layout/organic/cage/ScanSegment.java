/*
 * Records a run on one row between a start and an end column, and prints it as y, x1 and x2.
 */
package layout.organic.cage;

class ScanSegment {

    int row;
    int startColumn;
    int endColumn;

    ScanSegment(int row, int startColumn, int endColumn) {
        this.row = row;
        this.startColumn = startColumn;
        this.endColumn = endColumn;
    }

    /**
     * A segment on row 3 from column 5 to 9 prints as y=3 x1=5 x2=9.
     */
    public String toString() {
        return new StringBuffer()
                .append("y=").append(row)
                .append(" x1=").append(startColumn)
                .append(" x2=").append(endColumn).toString();
    }
}
