/*
 * Manages the load cases and load combinations of FrameHelper.document on one screen.
 * refreshTables saves the document and rebuilds two tables from scratch: one row per combination
 * with delete, edit and select buttons, and one row per load case. Each load-case row's checkbox
 * and factor show whether that case belongs to selectedCombination, which is drawn in magenta and
 * defaults to the first combination. Buttons and dialogs hand the activity itself to listener
 * objects, and the dialogs here prefill their inputs from the item being edited.
 */
package nl.renvara.framedesign;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

public class ALoadCombinations extends SherlockActivity {
	
	FrameModel project;
	/**
	 * Null until refreshTables picks the first combination; it stays null while the project has no
	 * combinations.
	 */
	NamedGroup selectedCombination = null;

	// Registers the load case in the project and, if a combination is given, adds it with a default factor
	static void addLoadCase(ALoadCombinations activity, LoadCase loadCase, NamedGroup combination) {
		if (loadCase == null) {
			loadCase = new LoadCase(activity.project, false);
		}
		// The contains check keeps a case already in the project from being added again.
		if (!activity.project.loadCases.contains(loadCase)) {
			activity.project.loadCases.add(loadCase);
		}
		if (combination != null) {
			LoadCaseFactor factor = new LoadCaseFactor();
			factor.loadCase = loadCase;
			// Variable cases get a factor of 1.5 and every other type gets 1.2.
			if (factor.loadCase.type_save == LoadCaseType.lcVariable) {
				factor.loadfactor_save = 1.5;
			} else {
				factor.loadfactor_save = 1.2;
			}
			// The factor is appended to selectedCombination, which must not be null at this point.
			activity.selectedCombination.items.add(factor);
		}
	}
	
	/**
	 * Saves first, then clears both tables so repeated calls do not stack rows.
	 */
	final void refreshTables(){
		FrameHelper.saveDocument(false, false);
		TableLayout loadCombinationTable = (TableLayout) findViewById(R.id.TableLoadCombinations);
		loadCombinationTable.removeAllViews();
		TableRow tr;
	    for (NamedGroup combination:project.loadCombinations){
	    	// With none selected, the first combination in the list becomes the selected one.
	    	if (selectedCombination == null) {
	    		selectedCombination = combination;
	    	}
			tr = new TableRow(getApplicationContext());
			loadCombinationTable.addView(tr);

			ImageButton i = new ImageButton(getApplicationContext());
			i.setImageResource(android.R.drawable.ic_menu_delete);
			// The listener is built with only the activity, so the name in the tag is what
			// identifies the row when it is clicked.
			i.setTag(combination.name_save);
			tr.addView(i);
			i.setOnClickListener(new DeleteItemClickListener(this));
			
			i = new ImageButton(getApplicationContext());
			i.setImageResource(android.R.drawable.ic_menu_edit);
			tr.addView(i);
			i.setOnClickListener(new ItemEditClickListener(this,combination));
			
			Button b = new Button(getApplicationContext());
			b.setText(combination.name_save);
			b.setTag(combination.name_save);
			if (combination == selectedCombination) b.setTextColor(Color.MAGENTA);
			tr.addView(b);
			b.setOnClickListener(new ItemSelectClickListener(this));
	    }
	    // Fill table with loadcases
		TableLayout loadcasesTable = (TableLayout) findViewById(R.id.TableLoadcases);
		loadcasesTable.removeAllViews();
	    for (LoadCase lCase:project.loadCases){

	    	tr = new TableRow(getApplicationContext());
				loadcasesTable.addView(tr);
				tr.setTag(lCase.name_save);
			
				ImageButton i = new ImageButton(getApplicationContext());
				i.setImageResource(android.R.drawable.ic_menu_delete);
				i.setTag(lCase.name_save);
				tr.addView(i);
				i.setOnClickListener(new DeleteCombinationClickListener(this));
				// A self-weight case is flagged and its delete button is hidden.
				if (lCase.checkSelfWeight()){
					lCase.isSelfWeight_save=true;
					i.setVisibility(View.INVISIBLE);
				}
                i = new ImageButton(getApplicationContext());
				i.setImageResource(android.R.drawable.ic_menu_edit);
				i.setOnClickListener(new CombinationEditClickListener(this,lCase));
                tr.addView(i);
			
				// The checkbox is added only while a combination is selected and starts unchecked.
				CheckBox cb = new CheckBox(getApplicationContext());
				if (selectedCombination != null) {
					cb.setChecked(false);
					cb.setTag(lCase.name_save);
					tr.addView(cb);
					cb.setOnClickListener(new CombinationToggleListener(this));
				}
			
				TextView tv1 = new TextView(getApplicationContext());
				tv1.setText("  "+lCase.name_save+"  ");

				TextView tv2 = new TextView(getApplicationContext());
				tr.addView(tv2);

				// The labelled block stops at the first factor for this case; on a match, the edit
				// button switches to editing that factor, the factor text is shown and the box is
				// checked.
				l:
				if (selectedCombination != null) {
				    for (LoadCaseFactor factor:selectedCombination.items){
				    	if (factor.loadCase==lCase) {
                            tv2.setTag(factor);
                            tv2.setText(Double.toString(factor.loadfactor_save));
                            i.setOnClickListener(new ItemLoadEditClickListener(this,factor));
                            cb.setChecked(true);
 						    break l;
				    	}
				    }
				}	    	
				
				// Added after tv2, so the factor column comes before the name.
				tr.addView(tv1);
          
				TextView tv3 = new TextView(getApplicationContext());
				// Any type other than lcPermanent is shown as Var.
				if (lCase.type_save == LoadCaseType.lcPermanent) {
					tv3.setText("Perm");
				} else {
					tv3.setText("Var");
				}
				
				tr.addView(tv3);
				
	    }
	}
	
	/**
	 * Returns the base string if no load case uses it; otherwise returns the base plus the
	 * smallest free count, comparing names while ignoring case. If the base and the base plus 1
	 * are both taken, it returns the base plus 2. Each clash raises i and restarts the scan.
	 */
	final String newLoadCaseName(){
		String name = getString(R.string.newItem);
		String candidate;
		int i=0;
		boolean unique=false; 
		while (!unique) {
			unique=true;
			candidate = name;
			if (i>0) candidate += Integer.toString(i);
			for(LoadCase loadCase:project.loadCases){
				if (loadCase.name_save.equalsIgnoreCase(candidate)) {
					i++;
					unique=false;
					break;
				}
			}
		}
		if (i > 0){
			name += Integer.toString(i);
		}
		return name;
	}

	public final void showRenameDialog(final NamedGroup combination) {
		AlertDialog.Builder alertDialog;

		alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Input");
		alertDialog.setMessage("Input new save_name");

		// Prefilled with the current name; OK passes this field and the combination to the
		// listener.
		final EditText input = new EditText(getApplicationContext());
		input.setText(combination.name_save);
		alertDialog.setView(input);

		alertDialog.setPositiveButton(getApplicationContext().getResources().getString(R.string.btn_OK),
				new NewNameDialogListener(this,input,combination));

		// on pressing cancel button
		alertDialog.setNegativeButton(getApplicationContext().getResources().getString(R.string.btn_Cancel),new NameDialogCancelListener(this));

		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * With a factor, both the name and the factor are editable; without one, only the name of
	 * loadCase is shown, and the factor field is GONE so it takes no space.
	 */
	public final void showEditDialog(final LoadCaseFactor loadCaseFactor,final LoadCase loadCase) {
		AlertDialog.Builder alertDialog;
		
		alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Input");
		alertDialog.setMessage("Name / Load factor");

		LinearLayout layout = new LinearLayout(getApplicationContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		
		final EditText nameInput = new EditText(getApplicationContext());
		final EditText factorInput = new EditText(getApplicationContext());
		// This key listener accepts a sign and a decimal point.
		factorInput.setKeyListener(new DigitsKeyListener(true,true));

		layout.addView(nameInput);
		layout.addView(factorInput);
		
		alertDialog.setView(layout);
		if (loadCaseFactor!=null){
			nameInput.setText(loadCaseFactor.loadCase.name_save);
			factorInput.setText(Double.toString(loadCaseFactor.loadfactor_save));
		} else {
			nameInput.setText(loadCase.name_save);
			factorInput.setVisibility(View.GONE);
		}

		// on pressing OK button
		alertDialog.setPositiveButton(getApplicationContext().getResources().getString(R.string.btn_OK),
				new CombinationNameDialogListener(this, nameInput, loadCaseFactor, factorInput,loadCase));

		// on pressing cancel button
		alertDialog.setNegativeButton(getApplicationContext().getResources().getString(R.string.btn_Cancel),new CombinationDialogCancelListener(this));

		// Showing Alert Message
		alertDialog.show();
	}
	
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadcombinations);
		
		// project must be set before refreshTables, which reads it.
		project = FrameHelper.document;

		refreshTables();
		
	    findViewById(R.id.ib_AddLoadcase).setOnClickListener(new AddCombinationClickListener(this));
        findViewById(R.id.ib_AddLoadCombination).setOnClickListener(new NewItemClickListener(this));
	}
	
}
