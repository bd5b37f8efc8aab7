package nl.renvara.framedesign;

import java.util.ArrayList;

/**
 * A name with an untyped list of items.
 */
public final class NamedGroup
{
	public String name_save;
	public ArrayList<LoadCaseFactor> items = new ArrayList<LoadCaseFactor>();

	public NamedGroup()
	{
	}	
}
