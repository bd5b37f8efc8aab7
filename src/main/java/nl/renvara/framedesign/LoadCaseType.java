/*
 * Two LoadCaseType constants; ordinal() and values() follow this declaration order.
 */
package nl.renvara.framedesign;

public enum LoadCaseType {
    lcPermanent,
    lcVariable
    
}
