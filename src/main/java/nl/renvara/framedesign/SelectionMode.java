package nl.renvara.framedesign;

/**
 * Constants only. Switches over it should handle NOTHING as well as SM_RECTANGLE.
 */
public enum SelectionMode
{
	SM_RECTANGLE, NOTHING
}
