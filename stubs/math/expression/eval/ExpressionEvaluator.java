// Stand-in for the outside expression evaluator (not available), under its plain name; a.a.a.e is
// the same evaluator under its hidden name. Small: only the members the app calls, handing the
// work on to exp4j (net.objecthunter:exp4j).
package math.expression.eval;

import net.objecthunter.exp4j.ExpressionBuilder;

public class ExpressionEvaluator {
	/**
	 * Evaluates an expression such as "2*(3+sqrt(16))/sin(0.5)" and returns the result as text.
	 * 
	 * @param radians
	 *            the callers pass true: angles in radians (the calculator's pi key inserts 3.14...)
	 * @throws RuntimeException
	 *             (IllegalArgumentException, ArithmeticException) on bad input
	 */
	public String evaluate(String expression, boolean radians) {
		return String.valueOf(new ExpressionBuilder(expression).build().evaluate());
	}
}
