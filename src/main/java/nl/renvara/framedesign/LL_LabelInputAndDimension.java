/*
 * A compound view that shows a label, a button with a numeric value and a unit text. The
 * constructor inflates the layout, reads the label and a metric unit tag from XML attributes, and
 * calls updateUnits. updateUnits swaps the tag for the display unit and picks the matching
 * conversion factor and number format. setValue and getValue convert between metric values and
 * displayed values with that factor. While hasValue is set, getValue reads the value back by
 * parsing the button text.
 */
package nl.renvara.framedesign;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.ParseException;

public class LL_LabelInputAndDimension extends LinearLayout {

/**
 * The last value set, already converted to display units; getValue falls back to it when hasValue
 * is false or the button text cannot be parsed.
 */
Double value=0.0;
boolean hasValue=false;
/**
 * Display units per metric unit: setValue multiplies by it and getValue divides by it.
 */
private double unitFactor = 1;
DecimalFormat format;
TextView label;
TextView dimensionView;
Button  valueButton;

CalculatorRequestListener listener=null;

public LL_LabelInputAndDimension(Context context, AttributeSet attrs)
{
	super(context, attrs);
// Create a calculator entry view
LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
inflater.inflate(R.layout.label_input_dimension, this);
label = (TextView) findViewById(R.id.tv_label);
valueButton = (Button) findViewById(R.id.btn_value);
dimensionView = (TextView) findViewById(R.id.tv_dimension);

// Index 0 of R.styleable.LabelInputDimension is the label text and index 1 is the metric unit tag.
// Reordering that array swaps them.
TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LabelInputDimension);
label.setText(attributes.getString(0));
dimensionView.setText(attributes.getString(1));
attributes.recycle();

findViewById(R.id.btn_value).setOnClickListener(new ValueClickListener(this));

// Must run before setValue or getValue, because format is only assigned here.
updateUnits();
}

/**
 * 
 * Update the factor and format based on what unit of measure has been chosen
 */
private void updateUnits(){
	try {
		if (dimensionView.getText().equals("[m]")) {
			dimensionView.setText(FrameHelper.lengthUnit);
			unitFactor = FrameHelper.lengthFactor;
			format= FrameModel.createFormat(FrameHelper.geometryInputPrecision);
		} else if (dimensionView.getText().equals("[mm]")) {
			dimensionView.setText(FrameHelper.displacementUnit);
			unitFactor = FrameHelper.displacementFactor;
			format= FrameModel.createFormat(FrameHelper.geometryInputPrecision);
		} else if (dimensionView.getText().equals("[mm2]")) {
			dimensionView.setText(FrameHelper.areaUnit);
			unitFactor = FrameHelper.areaFactor;
			format= FrameModel.createFormat(FrameHelper.geometryInputPrecision);
		} else if (dimensionView.getText().equals("[mm3]")) {
			dimensionView.setText(FrameHelper.sectionModulusUnit);
			unitFactor = FrameHelper.sectionModulusFactor;
			format= FrameModel.createFormat(FrameHelper.geometryInputPrecision);
		} else if (dimensionView.getText().equals("[mm4]")) {
			dimensionView.setText(FrameHelper.inertiaUnit);
			unitFactor = FrameHelper.inertiaFactor;
			format= FrameModel.createFormat(FrameHelper.geometryInputPrecision);
		} else if (dimensionView.getText().equals("[kN]")) {
			dimensionView.setText(FrameHelper.forceUnit);
			unitFactor = FrameHelper.forceFactor;
			format= FrameModel.createFormat(FrameHelper.forceInputPrecision);
		} else if (dimensionView.getText().equals("[kNm]")) {
			dimensionView.setText(FrameHelper.momentUnit);
			unitFactor = FrameHelper.momentFactor;
			format= FrameModel.createFormat(FrameHelper.forceInputPrecision);
		} else if (dimensionView.getText().equals("[kN/m]")) {
			dimensionView.setText(FrameHelper.lineLoadUnit);
			unitFactor = FrameHelper.lineLoadFactor;
			format= FrameModel.createFormat(FrameHelper.forceInputPrecision);
		} else if (dimensionView.getText().equals("[kNm/rad]")) {
			dimensionView.setText(FrameHelper.rotationalStiffnessUnit);
			unitFactor = FrameHelper.rotationalStiffnessFactor;
			format= FrameModel.createFormat(FrameHelper.forceInputPrecision);
		} else if (dimensionView.getText().equals("[MPa]")) {
			dimensionView.setText(FrameHelper.stressUnit);
			unitFactor = FrameHelper.stressFactor;
			format= FrameModel.createFormat(FrameHelper.forceInputPrecision);
		} else if (dimensionView.getText().equals("[\u00B0]")) {
			// The degree tag keeps its own text, and only the factor and format are set.
			unitFactor = 57.29577951308232;
			format= FrameModel.createFormat(FrameHelper.geometryInputPrecision);
		} else {
			// An unknown tag leaves unitFactor and format as they were. On the first call format
			// is still null, so a later setValue or getValue would throw.
			dimensionView.setText("OOPS");
		}

	} catch (Exception e) {	
		// Any exception from the FrameHelper or FrameModel lookups is shown as this text instead
		// of being thrown on.
		dimensionView.setText("oops");
	} 
}
/**
 * Returns the value in display units, or in metric units when metricUnits is true. When round is
 * true it passes the value through the display format and parses it back.
 */
public final double getValue(boolean metricUnits, boolean round) {
	
	double result;
	result =value;
	if(hasValue){
		try {
			// The button text is in the display format, so it can be parsed back with the same
			// format. On failure a toast names the field, and the stored value is used instead.
			result =format.parse(valueButton.getText().toString()).doubleValue();
		} catch (ParseException exception) {
			Toast.makeText(getContext(), "Error in " + label.getText().toString(), Toast.LENGTH_SHORT).show();
		}
	}
	// Example: with unitFactor 1000, a shown 2500 gives 2.5 in metric units.
	if(metricUnits){
		result=result/unitFactor;
	}
	// A two-decimal format would turn 1.23456 into "1.23" and then 1.23. If that parse fails, the
	// unrounded result is returned.
	if(round){
		try {
			//return the rounded result, it's a double again
			return format.parse(format.format(result)).doubleValue();
		} catch (ParseException e) {
		}
	}
	return result;
}
/**
 * With metricUnits true the input is multiplied by unitFactor, so 2.5 with factor 1000 is stored
 * and shown as 2500.
 */
public final void setValue(Double value, boolean metricUnits) {
	hasValue=(this.value!=0);
	double f = value;
	if(metricUnits){
		this.value=f*unitFactor;
	}else{
		this.value=f;
	}
	valueButton.setText(format.format(this.value));
}
/**
 * The text must be one of the metric tags that updateUnits compares against; otherwise the view
 * shows the fallback text.
 */
public final void setDimension(String dimension) {
	this.dimensionView.setText(dimension);
	updateUnits();
}
public final void setListener(CalculatorRequestListener listener) {
	this.listener = listener;
}
}
