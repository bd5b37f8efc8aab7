// Stand-in for the outside matrix library (not available), under its hidden name; it is the same
// library as solver.linear.matrix.Matrix. Small: only the members the app calls, handing the work
// on to EJML's SimpleMatrix (org.ejml:ejml-simple).
package b.a.d;

import b.a.a.b.a.e;

import org.ejml.simple.SimpleMatrix;

import solver.linear.matrix.Matrix;

public class b_2 extends Matrix {
	/** Smallest pivot, relative to the largest, that still counts as not singular. */
	private static final double SINGULAR_TOLERANCE = 1e-12;

	/** A rows x columns matrix of zeros. */
	public b_2(int rows, int columns) {
		super(new SimpleMatrix(rows, columns));
	}

	private b_2(SimpleMatrix matrix) {
		super(matrix);
	}

	/** Sets row r, column c to v. */
	public void a(int r, int c, double v) {
		matrix.set(r, c, v);
	}

	/** The value at row r, column c. */
	public double b(int r, int c) {
		return matrix.get(r, c);
	}

	/** Sets element i of a column matrix to v. */
	public void a(int i, double v) {
		matrix.set(i, 0, v);
	}

	/** Element i of a column matrix. */
	public double a(int i) {
		return matrix.get(i, 0);
	}

	/** A copy. */
	public Matrix a() {
		return new b_2(matrix.copy());
	}

	/**
	 * Solves this * X = B and returns X.
	 * 
	 * @throws e
	 *             when this matrix is singular
	 */
	public Matrix a(b_2 B) throws e {
		final org.ejml.interfaces.decomposition.LUDecomposition<org.ejml.data.DMatrixRMaj> lu = org.ejml.dense.row.factory.DecompositionFactory_DDRM
				.lu(matrix.numRows(), matrix.numCols());
		if (!lu.decompose(matrix.getDDRM().copy())) {
			throw new e("Singular Matrix");
		}
		final org.ejml.data.DMatrixRMaj upper = lu.getUpper(null);
		double largest = 0.0;
		double smallest = Double.POSITIVE_INFINITY;
		for (int i = 0; i < upper.numRows; i++) {
			largest = Math.max(largest, Math.abs(upper.get(i, i)));
			smallest = Math.min(smallest, Math.abs(upper.get(i, i)));
		}
		if (!(smallest > largest * SINGULAR_TOLERANCE)) {
			throw new e("Singular Matrix");
		}
		final SimpleMatrix x;
		try {
			x = matrix.solve(B.matrix);
		} catch (org.ejml.data.SingularMatrixException ex) {
			throw new e("Singular Matrix");
		}
		if (x.hasUncountable()) {
			throw new e("Singular Matrix");
		}
		return new b_2(x);
	}
}
