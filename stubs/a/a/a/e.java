// Stand-in for the outside expression evaluator (not available), under its hidden name; it is the
// same evaluator as math.expression.eval.ExpressionEvaluator, handing the work on to exp4j.
package a.a.a;

import math.expression.eval.ExpressionEvaluator;

public class e extends ExpressionEvaluator {
	/** Same as evaluate(expression, radians). */
	public String a(String expression, boolean radians) {
		return evaluate(expression, radians);
	}
}
