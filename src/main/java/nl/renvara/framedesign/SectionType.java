/*
 * Enumerates two values, SM_RECTANGLE and NOTHING, with no fields or methods.
 */
package nl.renvara.framedesign;

public enum SectionType
{
	SM_RECTANGLE, NOTHING
}
