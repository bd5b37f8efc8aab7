package nl.renvara.framedesign;

import android.os.Bundle;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockActivity;

import java.text.DecimalFormat;

public class AScaleStructure extends SherlockActivity
{
	DecimalFormat formatter;

	public AScaleStructure()
	{
		// The format is built once, from the geometry input precision in effect when this activity
		// is constructed.
		formatter = FrameModel.createFormat(FrameHelper.geometryInputPrecision);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.scalestructure);

		Button ok = (Button) findViewById(R.id.btn_listProfilesOK);
		ok.setOnClickListener(new ScaleClickListener(this));
	}

}
