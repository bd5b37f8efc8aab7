/*
 * Checked exception that can carry an optional error message.
 */
package nl.renvara.framedesign.exceptions;

public final class DesignException extends Exception {

	public DesignException() {
		super();
	}
	
	public DesignException(String error) {
		super(error);
	}
}
