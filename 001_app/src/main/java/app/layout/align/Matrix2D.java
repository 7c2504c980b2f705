/*
 * Models the eight 2x2 matrices of quarter-turn rotations and of axis and diagonal flips as a
 * fixed set of shared constants, each given its inverse in the static block. Multiplying never
 * builds a matrix: multiply computes four product values and looks them up in ALL, so a product
 * must exactly equal one of the constants.
 */
package app.layout.align;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Matrix2D
{
    private final double[][] values;
    private Axis[] rowVectors;
    private Axis[] columnVectors;
    private Matrix2D inverse;
    public static final List ALL;
    public static final Matrix2D IDENTITY;
    public static final Matrix2D ROT_90;
    public static final Matrix2D ROT_180;
    public static final Matrix2D ROT_270;
    public static final Matrix2D FLIP_H;
    public static final Matrix2D FLIP_V;
    public static final Matrix2D FLIP_DIAG;
    public static final Matrix2D TRANSPOSE;
    
    /**
     * Scans ALL in declaration order and returns the first constant whose four entries equal the
     * arguments exactly; the eight constants all differ, so at most one can match. Values with no
     * match, such as 2, 0, 0, 2, raise IllegalArgumentException.
     */
    private static Matrix2D find(final double v00, final double v01, final double v10, final double v11) {
    	final int mode = Flags.mode;
        for (int i = 0; i < Matrix2D.ALL.size(); ++i) {
            final Matrix2D matrix2D = (Matrix2D) Matrix2D.ALL.get(i);
            if (matrix2D.get(0, 0) == v00 && matrix2D.get(1, 0) == v10 && matrix2D.get(0, 1) == v01 && matrix2D.get(1, 1) == v11) {
                return matrix2D;
            }
            if (mode != 0) {
            	break;
            }
        }
        throw new IllegalArgumentException(new StringBuffer().append("No matrix found for the values ").append(v00).append(" ").append(v01).append(" ").append(v10).append(" ").append(v11).toString());
    }
    
    Matrix2D(final double v00, final double v01, final double v10, final double v11) {
        this.values = new double[2][2];
        this.values[0][0] = v00;
        this.values[0][1] = v01;
        this.values[1][0] = v10;
        this.values[1][1] = v11;
        // rowVectors holds the columns of values, (v00, v10) and (v01, v11), while columnVectors
        // holds its rows, and multiply relies on this pairing.
        this.rowVectors = new Axis[] { Axis.of(new double[] { this.values[0][0], this.values[1][0] }), Axis.of(new double[] { this.values[0][1], this.values[1][1] }) };
        this.columnVectors = new Axis[] { Axis.of(this.values[0]), Axis.of(this.values[1]) };
    }
    
    double get(final int i, final int j)
    {
        return this.values[i][j];
    }
    
    Axis columnVector(final int n)
    {
        return this.columnVectors[n];
    }
    
    Axis rowVector(final int n)
    {
        return this.rowVectors[n];
    }
    
    /**
     * Entry (i, j) pairs columnVector(i) of this, which is row i of values, with rowVector(j) of
     * the argument, which is column j of values, through Axis.dot. The result is looked up with
     * find rather than built.
     */
    public Matrix2D multiply(final Matrix2D matrix2D) {
        return find(this.columnVector(0).dot(matrix2D.rowVector(0)), this.columnVector(0).dot(matrix2D.rowVector(1)), this.columnVector(1).dot(matrix2D.rowVector(0)), this.columnVector(1).dot(matrix2D.rowVector(1)));
    }
    
    /**
     * With Flags.mode at 0, IDENTITY prints as "Matrix:\n0: 1.0 0.0 \n1: 0.0 1.0 \n": one numbered
     * line per row, with a space after each value.
     */
    public String toString() {
    	final int mode = Flags.mode;
        final StringBuffer sb = new StringBuffer("Matrix:\n");
        for (int i = 0; i < this.values.length; ++i) {
            final double[] array = this.values[i];
            sb.append(i).append(": ");
            if (mode != 0) {
            	break;
            }
            for (int k = 0; k < array.length; ++k) {
                final double n = array[k];
                sb.append(n);
                sb.append(' ');
                if (mode != 0) {
                    return sb.toString();
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }
    
    /**
     * Set only in the static block, where each of the eight constants gets a non-null inverse.
     */
    Matrix2D getInverse() {
		return inverse;
	}

	public boolean sameAs(Matrix2D matrix) {
		if ((columnVectors[0].matches(matrix.columnVectors[0])) && (columnVectors[1].matches(matrix.columnVectors[1]))) {
			return true;
		}
		return false;
	}

	static Matrix2D inverseOf(Matrix2D matrix) {
		return matrix.inverse;
	}

	static {
        // Each constant is assigned inside its add call, so the list order below is also the order
        // that find searches.
        final List list = new ArrayList(10);
        list.add(IDENTITY = new Matrix2D(1.0, 0.0, 0.0, 1.0));
        list.add(ROT_90 = new Matrix2D(0.0, -1.0, 1.0, 0.0));
        list.add(ROT_180 = new Matrix2D(-1.0, 0.0, 0.0, -1.0));
        list.add(ROT_270 = new Matrix2D(0.0, 1.0, -1.0, 0.0));
        list.add(FLIP_H = new Matrix2D(1.0, 0.0, 0.0, -1.0));
        list.add(FLIP_V = new Matrix2D(-1.0, 0.0, 0.0, 1.0));
        list.add(FLIP_DIAG = new Matrix2D(0.0, -1.0, -1.0, 0.0));
        list.add(TRANSPOSE = new Matrix2D(0.0, 1.0, 1.0, 0.0));
        ALL = Collections.unmodifiableList((List<? extends Matrix2D>)list);
        // ROT_90 and ROT_270 undo each other, and every other constant is its own inverse.
        Matrix2D.IDENTITY.inverse = Matrix2D.IDENTITY;
        Matrix2D.ROT_90.inverse = Matrix2D.ROT_270;
        Matrix2D.ROT_270.inverse = Matrix2D.ROT_90;
        Matrix2D.ROT_180.inverse = Matrix2D.ROT_180;
        Matrix2D.FLIP_H.inverse = Matrix2D.FLIP_H;
        Matrix2D.FLIP_V.inverse = Matrix2D.FLIP_V;
        Matrix2D.FLIP_DIAG.inverse = Matrix2D.FLIP_DIAG;
        Matrix2D.TRANSPOSE.inverse = Matrix2D.TRANSPOSE;
    }
}
