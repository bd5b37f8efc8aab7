/*
 * Holds a rows-by-columns array of doubles. transpose and multiply each build and return a new
 * matrix, so neither operand is ever changed.
 */
package nl.renvara.framedesign;

/**
 * Small dense matrix for the element matrices (transformation T is 3 x 6, stiffness K 3 x 3).
 */
public final class Matrix3 {
	public double[][] values;

	/** A rows x cols matrix of zeros. */
	public Matrix3(int rows, int cols) {
		values = new double[rows][cols];
	}

	/** A new matrix, the transpose of this one. */
	public final Matrix3 transpose() {
		// Reads the column count from values[0], so a matrix with zero rows throws here.
		Matrix3 result = new Matrix3(values[0].length, values.length);
		for (int r = 0; r < values.length; r++) {
			for (int c = 0; c < values[0].length; c++) {
				result.values[c][r] = values[r][c];
			}
		}
		return result;
	}

	/** A new matrix, this times other. */
	public final Matrix3 multiply(Matrix3 other) {
		Matrix3 result = new Matrix3(values.length, other.values[0].length);
		for (int r = 0; r < values.length; r++) {
			for (int c = 0; c < other.values[0].length; c++) {
				double sum = 0;
				// The inner length is other's row count, and this matrix must have that many
				// columns. For example, 3 x 3 times 3 x 6 gives 3 x 6.
				for (int k = 0; k < other.values.length; k++) {
					sum += values[r][k] * other.values[k][c];
				}
				result.values[r][c] = sum;
			}
		}
		return result;
	}
}
