package nl.renvara.framedesign;

/**
 * Shared static values.
 * 
 */
public final class Constants {
	/**
	 * Value -1, shared by all callers; the field is not final.
	 */
	public static long NONE = -1L;
}
