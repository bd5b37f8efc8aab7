/*
 * Lists the two annotation kinds: plain text and formula.
 */
package nl.renvara.framedesign;

public enum AnnotationType
{
  atText,
  atFormula
}
