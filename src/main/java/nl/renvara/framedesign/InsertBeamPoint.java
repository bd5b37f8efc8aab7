/*
 * Enumerates three values, insertBeamP1, insertBeamP2 and nothing, with no other members.
 */
package nl.renvara.framedesign;

public enum InsertBeamPoint
{
	insertBeamP1, insertBeamP2,
	nothing
}
