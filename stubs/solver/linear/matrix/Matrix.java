// Stand-in for the outside matrix library (not available), under its plain name; b.a.d.b_2 is the
// same library under its hidden name. Small: only the members the app calls, handing the work on
// to EJML's SimpleMatrix (org.ejml:ejml-simple).
package solver.linear.matrix;

import org.ejml.simple.SimpleMatrix;

public class Matrix {
	protected final SimpleMatrix matrix;

	protected Matrix(SimpleMatrix matrix) {
		this.matrix = matrix;
	}

	/** Number of rows (the matrices shown are square). */
	public int dimension() {
		return matrix.numRows();
	}

	/** The value at row r, column c. */
	public double value(int r, int c) {
		return matrix.get(r, c);
	}
}
