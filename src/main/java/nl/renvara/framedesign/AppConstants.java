/*
 * Declares an empty final class with no fields or methods.
 */
package nl.renvara.framedesign;

public final class AppConstants
{
}
