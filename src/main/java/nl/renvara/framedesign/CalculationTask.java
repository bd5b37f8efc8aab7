package nl.renvara.framedesign;

import android.graphics.PointF;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Iterator;

import net.objecthunter.exp4j.ExpressionBuilder;

import org.ejml.data.SingularMatrixException;
import org.ejml.simple.SimpleMatrix;

/**
 * Asynchronous task for calculations.
 * 
 */
public final class CalculationTask extends AsyncTask {
	/**
	 * Last percentage passed to publishProgress; calculate publishes 0 to 80 in steps of 10.
	 */
	int progress = 0;

	SimpleMatrix solution = null;

	/**
	 * Calculate the frame.
	 * 
	 * @return true for successfully completed calculation, false otherwise.
	 */
	@SuppressWarnings("unchecked")
	private Boolean calculate() {
		// calculationError is cleared here and later carries the error text ("Singular Matrix" or
		// "Calculation error: ..."), so an empty value means no error was recorded.
		FrameHelper.document.busy = true;
		FrameHelper.document.needsRecalculation = false;
		FrameHelper.document.calculationError = "";
		final LoadCase lc = FrameHelper.document.activeLoadCase;

		publishProgress(new Integer[] { 0 });

		if (lc.checkSelfWeight()) {
			lc.makeSelfWeightLoads();
		}

		try {

			// Beams whose two ends coincide are deleted before splitting and assembly (from a copy of
			// the list, because delete removes the beam from document.beams).
			for (final nl.renvara.framedesign.Beam b : FrameHelper.document.beams
					.toArray(new nl.renvara.framedesign.Beam[0])) {
				if (FrameHelper.isSamePoint(b.startNode, b.endNode)) {
					b.delete();
				}
			}

			// Flags are reset every run, so stale duplicate marks vanish even when the warning
			// preference is off.
			for (final nl.renvara.framedesign.MemberLoad l : lc.loads
					.toArray(new nl.renvara.framedesign.MemberLoad[0])) {
				l.duplicate = false;
			}

			if (PreferenceManager.getDefaultSharedPreferences(FrameHelper.view.getContext()).getBoolean(
					"op_warnOnDuplicateModelInfo", true)) {
				// Each pair of loads is compared once (j > i), and only the later one is marked,
				// so the first occurrence stays unmarked. Doubles are compared for exact equality.
				for (int i = lc.loads.size() - 1; i >= 0; i--) {
					final nl.renvara.framedesign.MemberLoad l1 = lc.loads.get(i);
					for (int j = lc.loads.size() - 1; j > i; j--) {
						final nl.renvara.framedesign.MemberLoad l2 = lc.loads.get(j);
						if (l1 != l2) {
							if (l1.member == l2.member
									&& l1.location_save == l2.location_save
									&& l1.type_save == l2.type_save
									&& l1.size_save == l2.size_save
									&& l1.size2_save == l2.size2_save
									&& l1.length_save == l2.length_save
									&& l1.rotationGlobal_save == l2.rotationGlobal_save && l1.rotation_save == l2.rotation_save) {
								l2.duplicate = true;
							}
						}
					}
				}
			}

			// A node lies on a beam when it is within 1e-6 of the line and strictly between the
			// ends (0 < ratio < 1). If several beams match, the last one wins; nodes with no match
			// get position 0 and no member.
			for (final nl.renvara.framedesign.TNode n : FrameHelper.document.nodes) {
				boolean found = false;
				for (final nl.renvara.framedesign.Beam b : FrameHelper.document.beams) {
					if ((n != b.startNode) && (n != b.endNode)) {
						final double d = FrameHelper.distanceToLine(b.startNode, b.endNode, n);
						if (d < 1e-6d) {
							final double rp = FrameHelper.projectionRatio(b.startNode, b.endNode, n);
							if ((rp > 0) && (rp < 1d)) {
								n.position = rp;
								n.member = b;
								found = true;
							}
						}
					}
				}
				if (!found) {
					n.position = 0d;
					n.member = null;
				}
			}

			// Bars and nodes are rebuilt from scratch on every run.
			lc.bars.clear();
			lc.nodes.clear();
			for (final nl.renvara.framedesign.Beam b : FrameHelper.document.beams) {
				if (isCancelled())
					return false;
				lc.bars.addAll(b.split(FrameHelper.document.activeLoadCase));
			}
			publishProgress(new Integer[] { 10 });

			for (final nl.renvara.framedesign.BeamSegment bs : lc.bars) {
				if (isCancelled())
					return false;
				lc.nodes.add(bs.startNode);
				lc.nodes.add(bs.endNode);
			}
			lc.mergeNodes();
			publishProgress(new Integer[] { 20 });

			// Three degrees of freedom per node, ordered x, z, rotation; node k owns indices 3k to
			// 3k+2. Example: 4 nodes give a 12 x 12 system.
			final int dim = lc.nodes.size() * 3;
			final SimpleMatrix stiffness = new SimpleMatrix(dim, dim);
			for (final nl.renvara.framedesign.BeamSegment bs : lc.bars) {
				if (isCancelled())
					return false;
				final nl.renvara.framedesign.Matrix3 tm = bs.getTransformMatrix();
				// global stiffness: T^T * K * T
				final double[][] m = tm.transpose().multiply(bs.getStiffnessMatrix()).multiply(tm).values;
				// Segment end nodes must be present in lc.nodes after mergeNodes, because their
				// indices place the element blocks.
				final int si = lc.nodes.indexOf(bs.startNode);
				final int ei = lc.nodes.indexOf(bs.endNode);
				// The 6 x 6 element matrix is split into four 3 x 3 blocks: rows and columns 0-2
				// belong to the start node, 3-5 to the end node. Each block is added into the
				// global matrix.
				for (int r = 0; r < 3; r++) {
					for (int c = 0; c < 3; c++) {
						stiffness.set((si * 3) + r, (si * 3) + c,
								stiffness.get((si * 3) + r, (si * 3) + c) + m[r][c]);
						stiffness.set((si * 3) + r, (ei * 3) + c,
								stiffness.get((si * 3) + r, (ei * 3) + c) + m[r][c + 3]);
						stiffness.set((ei * 3) + r, (si * 3) + c,
								stiffness.get((ei * 3) + r, (si * 3) + c) + m[r + 3][c]);
						stiffness.set((ei * 3) + r, (ei * 3) + c,
								stiffness.get((ei * 3) + r, (ei * 3) + c) + m[r + 3][c + 3]);
					}
				}
			}
			publishProgress(new Integer[] { 30 });

			// nodeForces holds applied loads per degree of freedom. nodeDisplacements holds a prescribed
			// displacement, with 100000 meaning free. Both arrays are overwritten later with
			// results.
			lc.nodeForces = new double[lc.nodes.size() * 3];
			lc.nodeDisplacements = new double[lc.nodes.size() * 3];
			int i = -1;
			for (final Iterator<nl.renvara.framedesign.TNode> iterator = lc.nodes.iterator(); iterator.hasNext();) {
				final nl.renvara.framedesign.TNode n = iterator.next();
				i++;
				if (isCancelled())
					return false;
				lc.nodeForces[(i * 3) + 0] = 0d;
				lc.nodeForces[(i * 3) + 1] = 0d;
				lc.nodeForces[(i * 3) + 2] = 0d;
				lc.nodeDisplacements[(i * 3) + 0] = 100000d;
				lc.nodeDisplacements[(i * 3) + 1] = 100000d;
				lc.nodeDisplacements[(i * 3) + 2] = 100000d;
				final ArrayList<nl.renvara.framedesign.Support> supports = FrameHelper.document
						.getAllConnections();
				final PointF p = lc.nodes.get(i);
				for (final nl.renvara.framedesign.Support s : supports) {
					if (isCancelled())
						return false;
					// Internal hinges and extra FEM locations do not constrain a node. Only the
					// first support found at the node's position applies, because of the break.
					if ((s.type_save != SupportType.stInternalHinge) && (s.type_save != SupportType.stExtraFemLoc)) {
						if (FrameHelper.isSamePoint(p, s.getPosition())) {
							// A spring adds its stiffness on the diagonal and leaves the degree of
							// freedom free.
							if (s.type_save == SupportType.stSpring) {
								stiffness.set((i * 3) + 0, (i * 3) + 0, stiffness.get((i * 3) + 0, (i * 3) + 0)
										+ s.springStiffnessX_save);
								stiffness.set((i * 3) + 1, (i * 3) + 1, stiffness.get((i * 3) + 1, (i * 3) + 1)
										+ s.springStiffnessZ_save);
								stiffness.set((i * 3) + 2, (i * 3) + 2, stiffness.get((i * 3) + 2, (i * 3) + 2)
										+ s.springStiffnessPhi_save);
								lc.nodeDisplacements[(i * 3) + 0] = 100000d;
								lc.nodeDisplacements[(i * 3) + 1] = 100000d;
								lc.nodeDisplacements[(i * 3) + 2] = 100000d;
							} else if (s.type_save == SupportType.stImposedDeflection) {
								lc.nodeDisplacements[(i * 3) + 0] = s.imposedDeflectionTranslateX_save;
								lc.nodeDisplacements[(i * 3) + 1] = s.imposedDeflectionTranslateZ_save;
								lc.nodeDisplacements[(i * 3) + 2] = s.imposedDeflectionRotate_save;
							} else if (s.type_save == SupportType.stHinge) {
								lc.nodeDisplacements[(i * 3) + 0] = 0.0d;
								lc.nodeDisplacements[(i * 3) + 1] = 0.0d;
								lc.nodeDisplacements[(i * 3) + 2] = 100000.0d;
							} else if (s.type_save == SupportType.stHingeRoller) {
								lc.nodeDisplacements[(i * 3) + 0] = 0.0d;
								lc.nodeDisplacements[(i * 3) + 1] = 100000.0d;
								lc.nodeDisplacements[(i * 3) + 2] = 100000.0d;
							} else if (s.type_save == SupportType.stFixedRoller) {
								lc.nodeDisplacements[(i * 3) + 0] = 0.0d;
								lc.nodeDisplacements[(i * 3) + 1] = 100000.0d;
								lc.nodeDisplacements[(i * 3) + 2] = 0.0d;
							} else if (s.type_save == SupportType.stFixed) {
								lc.nodeDisplacements[(i * 3) + 0] = 0.0d;
								lc.nodeDisplacements[(i * 3) + 1] = 0.0d;
								lc.nodeDisplacements[(i * 3) + 2] = 0.0d;
							}
							break;
						}
					}
				}
				// A fixed node gets zero rotation, overriding any support found above.
				if (n.fixed) {
					lc.nodeDisplacements[(i * 3) + 2] = 0.0d;
				}
				// The point loads and the member loads' nodal shares are summed: x, z and rotation.
				lc.nodeForces[(i * 3) + 0] += n.pointLoadX + n.memberLoadX;
				lc.nodeForces[(i * 3) + 1] += n.pointLoadZ + n.memberLoadZ;
				lc.nodeForces[(i * 3) + 2] += n.pointLoadMoment + n.memberLoadMoment;
			}

			if (isCancelled())
				return false;
			publishProgress(new Integer[] { 40 });

			// stiffness must stay intact, because the reaction step below reads it after solution
			// has been modified.
			solution = stiffness.copy();
			// kept for the matrix view (MatrixHtmlTask)
			FrameHelper.document.stiffness = stiffness;

			publishProgress(new Integer[] { 50 });

			// For each prescribed value d, d times its column is moved to the right-hand side, the
			// row and column are zeroed, and 1 goes on the diagonal with d as the load. Symmetry
			// is kept. Example: d = 0 only zeros; d = 0.01 subtracts K[r][c]*0.01 from each load
			// r.
			for (int c = dim - 1; c >= 0; c--) {
				final double prescribed = lc.nodeDisplacements[c];
				if (prescribed != 100000.0d) {
					for (int r = 0; r < dim; r++) {
						lc.nodeForces[r] -= solution.get(r, c) * prescribed;
						solution.set(r, c, 0.0d);
						solution.set(c, r, 0.0d);
					}
					solution.set(c, c, 1.0d);
					lc.nodeForces[c] = prescribed;
				}
				if (isCancelled())
					return false;
			}

			publishProgress(new Integer[] { 60 });

			final SimpleMatrix nlmatrix = new SimpleMatrix(lc.nodeForces.length, 1);
			for (int c = 0; c < dim; c++) {
				nlmatrix.set(c, lc.nodeForces[c]);
			}
			// On the caught exception the message is recorded and the calculation returns false, so
			// onPostExecute still resets busy and the message is shown.
			try {
				final SimpleMatrix mn = solve(solution, nlmatrix);
				lc.nodeDisplacements = new double[dim];
				for (int c = 0; c < dim; c++) {
					lc.nodeDisplacements[c] = mn.get(c);
				}
			} catch (final SingularMatrixException ex) {
				FrameHelper.document.calculationError = "Singular Matrix";
				// no results of the unsolved system are drawn
				lc.bars.clear();
				lc.nodes.clear();
				return false;
			}

			publishProgress(new Integer[] { 70 });
			if (isCancelled())
				return false;

			// These three fields hold the largest absolute value of K*u minus applied load for x,
			// z and rotation. That difference is the support reaction where a value was
			// prescribed.
			lc.maxReactionMoment = 0.0d;
			lc.maxReactionZ = 0.0d;
			lc.maxReactionX = 0.0d;
			nl.renvara.framedesign.TNode searchnode = null;
			int component = 0;
			for (int r = 0; r < dim; r++) {
				double reaction = 0.0d;
				for (int c = 0; c < dim; c++) {
					reaction += stiffness.get(r, c) * lc.nodeDisplacements[c];
				}
				// component cycles 0, 1, 2 with r, so searchnode is set at each node's x row. Example: r
				// = 7 gives node 2, component z.
				switch (component) {
				case 0:
					searchnode = lc.nodes.get(r / 3);
					reaction -= searchnode.pointLoadX + searchnode.memberLoadX;
					lc.maxReactionX = Math.max(Math.abs(reaction), lc.maxReactionX);
					break;
				case 1:
					reaction -= searchnode.pointLoadZ + searchnode.memberLoadZ;
					lc.maxReactionZ = Math.max(Math.abs(reaction), lc.maxReactionZ);
					break;
				case 2:
					reaction -= searchnode.memberLoadMoment + searchnode.pointLoadMoment;
					lc.maxReactionMoment = Math.max(Math.abs(reaction), lc.maxReactionMoment);
					searchnode = null;
					break;
				default:
					break;
				}
				lc.nodeForces[r] = reaction;
				if (++component > 2) {
					component = 0;
				}
			}

			publishProgress(new Integer[] { 80 });
			if (isCancelled())
				return false;

			lc.scaleY = 0.0d;
			lc.rotationOffset = 0.0d;
			for (final nl.renvara.framedesign.BeamSegment bs : lc.bars) {
				final int si = lc.nodes.indexOf(bs.startNode);
				final int ei = lc.nodes.indexOf(bs.endNode);
				final double[][] Tm = bs.getTransformMatrix().values;
				// localDisplacements receives T*u, the segment's local end displacements. Columns 0-2 take the
				// start node's values, 3-5 the end node's.
				for (int r = 0; r < bs.localDisplacements.length; r++) {
					bs.localDisplacements[r] = 0.0d;
					for (int c = 0; c < Tm[0].length; c++) {
						if (c < 3) {
							bs.localDisplacements[r] += Tm[r][c] * lc.nodeDisplacements[(si * 3) + c];
						} else {
							bs.localDisplacements[r] += Tm[r][c] * lc.nodeDisplacements[c - ((c < 3) ? 0 : 3) + (ei * 3)];
						}
					}
				}
				if (isCancelled())
					return false;
				final double[][] Km = bs.getStiffnessMatrix().values;
				// endForces receives K times localDisplacements. Entry 0 adds (size + size2) * length / 4,
				// entry 1 adds startMoment and entry 2 subtracts endMoment. Example: sizes 2 and 4
				// on length 3 add 4.5.
				for (int r = 0; r < bs.endForces.length; r++) {
					bs.endForces[r] = 0.0d;
					switch (r) {
					case 0:
						bs.endForces[r] += (bs.normalLoad.size_save + bs.normalLoad.size2_save) * bs.getLength()
								/ 4.0d;
						break;
					case 1:
						bs.endForces[r] += bs.startMoment;
						break;
					case 2:
						bs.endForces[r] -= bs.endMoment;
						break;
					default:
						break;
					}
					for (int c = 0; c < Km.length; c++) {
						bs.endForces[r] += Km[r][c] * bs.localDisplacements[c];
					}
				}
			}

			// Named load sizes and beam lengths are substituted into each formula text. Empty
			// names are skipped so bare ".size" is never replaced. A failed evaluation puts its
			// message in result; other errors go to calculationError and the loop continues.
			for (final nl.renvara.framedesign.TFormula fm : FrameHelper.document.formulas) {
				try {
					fm.result = "?";
					fm.note = fm.text_save;
					for (final nl.renvara.framedesign.MemberLoad l : lc.loads) {
						if (!"".equals(l.name_save)) {
							// ".size2" first, so that ".size" does not consume its prefix
							fm.note = fm.note.replace(l.name_save + ".size2", Double.toString(l.size2_save));
							fm.note = fm.note.replace(l.name_save + ".size", Double.toString(l.size_save));
						}
					}
					for (final nl.renvara.framedesign.Beam b : FrameHelper.document.beams) {
						if (!"".equals(b.name_save)) {
							fm.note = fm.note.replace(b.name_save + ".length", Double.toString(b.getLength()));
						}
					}
					try {
						fm.result = String.valueOf(new ExpressionBuilder(fm.note).build().evaluate());
					} catch (final Exception ex) {
						fm.result = ex.getMessage() + " (" + fm.note + ")";
					}
				} catch (final Exception exception) {
					FrameHelper.document.calculationError = "Calculation error: " + exception.getMessage();
				}
			}
		} catch (final Exception ex) {
			FrameHelper.document.calculationError = "Calculation error: " + ex.getMessage();
			return false;
		}
		return true;
	}

	/**
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected final Object doInBackground(final Object... arg0) {
		return calculate();
	}

	/**
	 * @see android.os.AsyncTask#onCancelled()
	 */
	@Override
	protected final void onCancelled() {
		super.onCancelled();
		FrameHelper.document.busy = false;
	}

	/**
	 * @see android.os.AsyncTask#onPostExecute(Result)
	 */
	@Override
	protected final void onPostExecute(final Object arg0) {
		// AsyncTask calls this on the UI thread only when the task was not cancelled.
		FrameHelper.document.busy = false;
		FrameHelper.document.needsRecalculation = false;
		FrameHelper.view.invalidate();
	}

	/**
	 * @see android.os.AsyncTask#onProgressUpdate(Values[])
	 */
	@Override
	protected final void onProgressUpdate(final Object... values) {
		// The cast holds because every publishProgress call passes an Integer[] as the varargs
		// array.
		progress = ((Integer[]) values)[0];
		FrameHelper.view.invalidate();
	}

	/** Smallest LU pivot, relative to the largest, that still counts as not singular. */
	private static final double SINGULAR_TOLERANCE = 1e-12;

	/**
	 * Solves k * x = f. A near-zero pivot (a mechanism) counts as singular, not only an exact zero.
	 * 
	 * @throws SingularMatrixException
	 *             when k is singular
	 */
	private static SimpleMatrix solve(final SimpleMatrix k, final SimpleMatrix f) {
		final org.ejml.interfaces.decomposition.LUDecomposition<org.ejml.data.DMatrixRMaj> lu = org.ejml.dense.row.factory.DecompositionFactory_DDRM
				.lu(k.numRows(), k.numCols());
		if (!lu.decompose(k.getDDRM().copy())) {
			throw new SingularMatrixException();
		}
		final org.ejml.data.DMatrixRMaj upper = lu.getUpper(null);
		double largest = 0.0;
		double smallest = Double.POSITIVE_INFINITY;
		for (int i = 0; i < upper.numRows; i++) {
			largest = Math.max(largest, Math.abs(upper.get(i, i)));
			smallest = Math.min(smallest, Math.abs(upper.get(i, i)));
		}
		if (!(smallest > largest * SINGULAR_TOLERANCE)) {
			throw new SingularMatrixException();
		}
		return k.solve(f);
	}
}
