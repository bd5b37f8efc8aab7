package nl.renvara.framedesign;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Click listener for name save dialog in combination list
 * 
 */
final class CombinationNameDialogListener implements DialogInterface.OnClickListener {
  final ALoadCombinations activity;
  private final EditText nameInput;
  private final LoadCaseFactor loadEntry;
  private final EditText loadFactorInput;
  private final LoadCase loadCase;

  CombinationNameDialogListener(ALoadCombinations activity, EditText nameInput,
      LoadCaseFactor loadEntry, EditText loadFactorInput, LoadCase loadCase) {
    this.activity = activity;
    this.nameInput = nameInput;
    this.loadEntry = loadEntry;
    this.loadFactorInput = loadFactorInput;
    this.loadCase = loadCase;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // get name and check if item with name exists
    String nameValue = nameInput.getText().toString();
    boolean exist = false;
    // The new name is checked against project load cases, not combinations. The match is exact and
    // case-sensitive. The load case being edited may keep its own name.
    LoadCase edited = (loadEntry != null) ? loadEntry.loadCase : this.loadCase;
    for (LoadCase other : this.activity.project.loadCases) {
      if (nameValue.equals(other.name_save) && other != edited) {
        exist = true;
      }
    }
    // item exists exit
    if (exist) {
      Toast toast = Toast.makeText(this.activity.getApplicationContext(),
          this.activity.getString(R.string.exception_itemExists), Toast.LENGTH_SHORT);
      toast.show();
      return;
    }

    // loadEntry takes precedence. The load case is renamed only when loadEntry is null. If both
    // are null, only the tables refresh.
    if (loadEntry != null) {
      loadEntry.loadCase.name_save = nameValue;
      // get load factor
      try {
        // An empty or unparsable factor replaces the old value with 1.0 instead of keeping it.
        loadEntry.loadfactor_save = Double.valueOf(loadFactorInput.getText().toString());
      } catch (Exception ex) {
        loadEntry.loadfactor_save = 1.0;
      }
    } else if (this.loadCase != null) {
      this.loadCase.name_save = nameValue;
    }
    this.activity.refreshTables();
  }
}
