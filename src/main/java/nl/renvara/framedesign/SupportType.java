/*
 * Eight SupportType constants; ordinal() and values() follow this declaration order.
 */
package nl.renvara.framedesign;

public enum SupportType
{
    stHinge,
    stFixed,
    stFixedRoller,
    stInternalHinge,
    stHingeRoller,
    stExtraFemLoc,
    stImposedDeflection,
    stSpring
   
}
