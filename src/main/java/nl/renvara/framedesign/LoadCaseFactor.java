/*
 * Pairs a load case with its multiplier, which defaults to one.
 */
package nl.renvara.framedesign;

public final class LoadCaseFactor
{

	public LoadCase loadCase = null;
	public double loadfactor_save = 1;
	
	public LoadCaseFactor()
	{
		loadCase = null; 
	}
}
