// Stand-in for the outside expression evaluator (not available), under its plain name; a.a.a.e is
// the same evaluator under its hidden name. Small: only the members the app calls, handing the
// work on to exp4j (net.objecthunter:exp4j).
package math.expression.eval;

import net.objecthunter.exp4j.ExpressionBuilder;
import net.objecthunter.exp4j.function.Function;

public class ExpressionEvaluator {
	/**
	 * Evaluates an expression such as "2*(3+sqrt(16))/sin(0.5)" and returns the result as text.
	 * 
	 * @param radians
	 *            true: sin, cos, tan take and asin, acos, atan give radians (the callers pass
	 *            true: the calculator's pi key inserts 3.14...); false: degrees
	 * @throws RuntimeException
	 *             (IllegalArgumentException, ArithmeticException) on bad input
	 */
	public String evaluate(String expression, boolean radians) {
		final ExpressionBuilder builder = new ExpressionBuilder(expression);
		if (!radians) {
			builder.functions(new Function("sin") {
				@Override
				public double apply(double... args) {
					return Math.sin(Math.toRadians(args[0]));
				}
			}, new Function("cos") {
				@Override
				public double apply(double... args) {
					return Math.cos(Math.toRadians(args[0]));
				}
			}, new Function("tan") {
				@Override
				public double apply(double... args) {
					return Math.tan(Math.toRadians(args[0]));
				}
			}, new Function("asin") {
				@Override
				public double apply(double... args) {
					return Math.toDegrees(Math.asin(args[0]));
				}
			}, new Function("acos") {
				@Override
				public double apply(double... args) {
					return Math.toDegrees(Math.acos(args[0]));
				}
			}, new Function("atan") {
				@Override
				public double apply(double... args) {
					return Math.toDegrees(Math.atan(args[0]));
				}
			});
		}
		return String.valueOf(builder.build().evaluate());
	}
}
