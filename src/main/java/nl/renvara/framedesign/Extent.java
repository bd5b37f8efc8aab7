/*
 * Holds a model's bounding box; min and max start inverted at ±1E6 so the first point sets both.
 */
package nl.renvara.framedesign;

import android.graphics.PointF;

final class Extent
{

	final FrameModel owner;
	PointF min;
	PointF max;
	
	Extent(FrameModel model)
	{
		owner = model;
		min = new PointF(1E6f,1E6f);
		max = new PointF(-1E6f,-1E6f);
	}
}
