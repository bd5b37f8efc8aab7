/*
 * Enumerates two values, COPY_TO_BEAM and NOTHING, with no fields or methods.
 */
package nl.renvara.framedesign;

public enum CopyDestination
{
	COPY_TO_BEAM,
	NOTHING
}
