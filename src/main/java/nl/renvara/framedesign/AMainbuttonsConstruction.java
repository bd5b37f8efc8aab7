/*
 * Holds the construction buttons, each of which hands this activity to its own listener class.
 * addBeam prepares a new beam in the shared document and puts the view into beam insert mode, so
 * the next touches place the beam. The screen also receives a picked texture image and stores it
 * as the view's bitmap. The snap points spinner starts at the saved count.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;

public class AMainbuttonsConstruction extends AMainbuttonsBase {
	
    /**
     * Clears any running operation, then makes a new Beam the document's selected beam for the
     * view to place. hinge1 and hinge2 each build an internal-hinge Support on that beam at
     * relative position 0 or 1, so passing both flags gives a hinge at each end. The view then
     * waits for the first beam point.
     */
    public final void addBeam(boolean hinge1,boolean hinge2){	
    	  //Add Beam
    	  FrameHelper.view.action_EscapeOperation();
    	  
    	  // The hint toast appears only while the op_showHints setting is on.
    	  if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("op_showHints",true)) Toast.makeText(getApplicationContext(), R.string.hint_AddBeam, Toast.LENGTH_SHORT).show();
    	  FrameHelper.document.selectedBeam = new Beam();
    	  if (hinge1) { // create a hinge at the START of the beam
      		Support support = new Support(FrameHelper.document.selectedBeam);
      		support.loconBeam_save = 0d;
      		support.type_save = SupportType.stInternalHinge;
    	  }
      	  if (hinge2) { // create a hinge at the end of the beam
      		Support support = new Support(FrameHelper.document.selectedBeam);
      		support.loconBeam_save = 1d;
      		support.type_save = SupportType.stInternalHinge;
      	  }

		  FrameHelper.view.insertMode = InsertBeamPoint.insertBeamP1;
			 
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		  switch(requestCode) {
		  	case AMain.REQUEST_CODE_PICKTEXTURE: {
				BitmapFactory.Options options=new BitmapFactory.Options();
				// A sample size of 4 decodes the image at a quarter of its width and height, which
				// is one sixteenth of the pixels.
				options.inSampleSize = 4;
		    	   // The texture is read from a fixed temporary file in the app directory,
		    	   // whatever the result code, and the file is deleted after decoding. If the file
		    	   // is missing, decodeFile returns null and the view's bitmap becomes null.
		    	   String filename = FileUtils.getAppDirectory() + "Screenshot.png";
				   Bitmap texture = BitmapFactory.decodeFile(filename, options);
				   FrameHelper.view.bitmap = texture;
				   FrameHelper.view.invalidate();
				   new File(filename).delete();//remove the temp screenshot 
			      finish();	   
			      break;}
		      default:
		          break;
		  }
	}

	public void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.mainbuttons_construction);

		  findViewById(R.id.btnZoomAll).  setOnClickListener(new ConstructionFinishClick(this));

		  //Smart Snap Points
		  Spinner spSnapPoints =   (Spinner)  findViewById(R.id.spSnapPoints);
 	      // The spinner is preselected from the same key that AMain.loadPreferences copies into
 	      // the view's snapSteps.
 	      spSnapPoints.setSelection( PreferenceManager.getDefaultSharedPreferences(this).getInt("SNAPPOINTS_COUNT",0) ); // set default
	      spSnapPoints.setOnItemSelectedListener(new SnapPointsSelectListener( this ));

		 //Add Beam
		  findViewById(R.id.ibBeam).          setOnClickListener(new ConstructionDefaultClickListener(this));
		  findViewById(R.id.ibBeamWithHinges).	 setOnClickListener(new ConstructionFullClickListener(this));   
		  findViewById(R.id.ibBeamWithHingeStart).setOnClickListener(new ConstructionFirstClickListener(this));
		  findViewById(R.id.ibBeamWithHingeEnd).  setOnClickListener(new ConstructionSecondClickListener(this));
		  
		  findViewById(R.id.ibExtraFemLoc).setOnClickListener(new AddFemLocClickListener(this));
		  findViewById(R.id.ibInternalHinge).setOnClickListener(new AddInternalHingeClickListener(this));
				  
		  //Add Hinges
		  findViewById(R.id.ibSupportHinge).setOnClickListener(new AddHingeClickListener(this));
		  findViewById(R.id.ibSupportFixed).setOnClickListener(new AddFixedSupportClick(this));
		  findViewById(R.id.ibSupportFixedRoller).setOnClickListener(new AddFixedRollerSupportClick(this));
		  findViewById(R.id.ibSupportHingeRoller).setOnClickListener(new AddHingeRollerSupportClick(this));
		  findViewById(R.id.ibSupportSpring).setOnClickListener(new AddSpringSupportClick(this));
		  findViewById(R.id.ibImposedDeflections).setOnClickListener(new AddImposedDeflectionClick(this));

		  findViewById(R.id.ibListProfiles).setOnClickListener(new OpenProfilesClick(this));
		  findViewById(R.id.ibAddText).setOnClickListener(new AddAnnotationClick(this));
		  findViewById(R.id.ibScale).setOnClickListener(new OpenScaleStructureClick(this));
		  findViewById(R.id.ibListNodes).setOnClickListener(new OpenNodesEditClick(this));	  			  
		  findViewById(R.id.ibClearConstruction).setOnClickListener(new NewStructureConfirmClick(this));

		  findViewById(R.id.ibAddFormula).setOnClickListener(new AddFormulaClickListener(this));
		  findViewById(R.id.ibPhoto).setOnClickListener(new AddPhotoClickListener(this));
		  findViewById(R.id.ibLoadDXF).setOnClickListener(new CreateDxfClickListener(this));
		  findViewById(R.id.ib_SaveSDCard).setOnClickListener(new SaveProjectsClickListener(this));
	}
}
