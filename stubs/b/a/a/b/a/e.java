// Stand-in for the outside matrix library's exception (not available): thrown by b.a.d.b_2.a(B)
// when the matrix is singular.
package b.a.a.b.a;

public class e extends Exception {
	public e(String message) {
		super(message);
	}
}
