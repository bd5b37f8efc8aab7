package nl.renvara.framedesign;

/** Callback for when an input row asks for the calculator. */
public interface CalculatorRequestListener {
	/**
	 * Opens the calculator for the input row that asked for it.
	 */
	void openCalculator();
}
