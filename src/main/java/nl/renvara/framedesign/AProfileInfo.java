/*
 * Section property editor for one entry of FrameHelper.document.sections, chosen by the
 * profileIndex intent extra. onCreate resolves the profile, finishing the screen if it cannot, and
 * then loads the name and each stored property into its input widget. saveProfile reads the
 * widgets back into the same profile object and flags the document for recalculation. It relies on
 * profile and nameEditText having been set by onCreate.
 */
package nl.renvara.framedesign;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

public class AProfileInfo extends ABaseActivity {

	SteelProfile profile = null;
	EditText nameEditText;

	/**
	 * Writes each widget's value into the matching _save field of profile. The name is replaced
	 * only when the text box is non-empty, so clearing the box keeps the old name.
	 * needsRecalculation is set on every save, even if nothing changed.
	 */
	final void saveProfile() {
		LL_LabelInputAndDimension ll = (LL_LabelInputAndDimension) findViewById(R.id.ProfileInfoEmod);
		profile.E_dim_MPA_save = ll.getValue(true, false);
		ll = (LL_LabelInputAndDimension) findViewById(R.id.ProfileInfoFyd);
		profile.sigmau_dim_MPa_save = ll.getValue(true, false);
		ll = (LL_LabelInputAndDimension) findViewById(R.id.ProfileInfoWidth);
		profile.width_dim_m_save = ll.getValue(true, false);
		ll = (LL_LabelInputAndDimension) findViewById(R.id.ProfileInfoWeight);
		profile.Weight_dim_kNpm_save = ll.getValue(true, false);
		ll = (LL_LabelInputAndDimension) findViewById(R.id.ProfileInfoAvzel);
		profile.Avzel_dim_mm2_save = ll.getValue(true, false);
		ll = (LL_LabelInputAndDimension) findViewById(R.id.ProfileInfoAel);
		profile.A_dim_mm2_save = ll.getValue(true, false);
		ll = (LL_LabelInputAndDimension) findViewById(R.id.ProfileInfoWyel);
		profile.Wyel_dim_mm3_save = ll.getValue(true, false);
		ll = (LL_LabelInputAndDimension) findViewById(R.id.ProfileInfoIy);
		profile.Iy_dim_mm4_save = ll.getValue(true, false);

		profile.name_save = !nameEditText.getText().toString().equals("") ? nameEditText
				.getText().toString() : profile.name_save;
		FrameHelper.document.needsRecalculation = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profileinfo);

		// A bad index throws and is caught, leaving profile null.
		if (getIntent() != null && getIntent().hasExtra("profileIndex")) {
			try {
				int index = getIntent().getIntExtra("profileIndex", -1);
				profile = FrameHelper.document.sections.get(index);
			} catch (Exception err) {
				profile = null;
			}
		} else
			this.finish();

		if (profile == null) { // ASSERT profile!=null
			this.finish();
			return;
		}

		nameEditText = (EditText) findViewById(R.id.etProfileInfoName);
		nameEditText.setText(profile.name_save);
		LL_LabelInputAndDimension ll = (LL_LabelInputAndDimension) findViewById(R.id.ProfileInfoEmod);
		// Each stored value is passed to its widget through the inherited bindDimension.
		bindDimension(ll, profile.E_dim_MPA_save);
		ll = (LL_LabelInputAndDimension) findViewById(R.id.ProfileInfoFyd);
		bindDimension(ll, profile.sigmau_dim_MPa_save);
		ll = (LL_LabelInputAndDimension) findViewById(R.id.ProfileInfoWidth);
		bindDimension(ll, profile.width_dim_m_save);
		ll = (LL_LabelInputAndDimension) findViewById(R.id.ProfileInfoWeight);
		bindDimension(ll, profile.Weight_dim_kNpm_save);
		ll = (LL_LabelInputAndDimension) findViewById(R.id.ProfileInfoAel);
		bindDimension(ll, profile.A_dim_mm2_save);
		ll = (LL_LabelInputAndDimension) findViewById(R.id.ProfileInfoAvzel);
		bindDimension(ll, profile.Avzel_dim_mm2_save);
		ll = (LL_LabelInputAndDimension) findViewById(R.id.ProfileInfoIy);
		bindDimension(ll, profile.Iy_dim_mm4_save);
		ll = (LL_LabelInputAndDimension) findViewById(R.id.ProfileInfoWyel);
		bindDimension(ll, profile.Wyel_dim_mm3_save);

		Button btnOK = (Button) findViewById(R.id.btnOK);
		// Saving is reached through the OK listener, which is constructed with this activity.
		btnOK.setOnClickListener(new ProfileInfoOkListener(this));
	}
}
