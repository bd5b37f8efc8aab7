/*
 * Enumerates six transfer modes: MOVE, MOVE_LOOSE, COPY, COPY_ADDITIONAL_INFO, NOTHING and TRIM.
 */
package nl.renvara.framedesign;

public enum TransferMode
{
	MOVE,
	MOVE_LOOSE,
	COPY,
	COPY_ADDITIONAL_INFO,
	NOTHING,
	TRIM,
};
