/*
 * Copy-beam dialog: it labels the DX and DY input fields with the current length unit and passes
 * the OK press to a CopyBeamClickListener constructed with this activity.
 */
package nl.renvara.framedesign;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

import java.text.DecimalFormat;

public class AMultiCopyBeam extends SherlockActivity {

	/**
	 * Built once at construction from geometryInputPrecision; later precision changes do not affect this
	 * instance.
	 */
	DecimalFormat format = FrameModel.createFormat(FrameHelper.geometryInputPrecision);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.copybeam);
		
		((TextView) findViewById(R.id.TextViewDim_DX)).setText(FrameHelper.lengthUnit);
		((TextView) findViewById(R.id.TextViewDim_DY)).setText(FrameHelper.lengthUnit);
		
		Button btnOK = (Button) findViewById(R.id.btn_listProfilesOK);
		btnOK.setOnClickListener(new CopyBeamClickListener(this));
	}
}
