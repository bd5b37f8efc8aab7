/*
 * Drives the contextual action bar for the profile held in activity.profile. onCreateActionMode
 * inflates the menu, and onPrepareActionMode chooses which items show from isInUse().
 * onActionItemClicked handles each item: it opens AProfileInfo, confirms deletion through
 * DeleteConfirmListener, picks a colour through ProfileColorListener, hands the profile to another
 * installed app's AReadXML activity, or selects the profile's beams. Every branch reads or changes
 * the shared FrameHelper document and view, which hold the sections, the beams and the beam
 * selection.
 */
package nl.renvara.framedesign;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;


/**
 * Context menu for the profile in activity.profile: edit, delete, color, replace and
 * select beams.
 */
public final class ProfileActionModeCallback implements ActionMode.Callback {
    final AProfiles activity;

    public ProfileActionModeCallback(final AProfiles activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onActionItemClicked(final ActionMode actionMode, final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_Edit: {
                final Bundle bundle = new Bundle();
                // The index into document.sections lets AProfileInfo find the same profile object.
                // indexOf gives -1 if the profile is no longer in the list.
                bundle.putInt("profileIndex", FrameHelper.document.sections.indexOf(this.activity.profile));
                final Intent intent = new Intent(this.activity, AProfileInfo.class);
                intent.putExtras(bundle);
                this.activity.startActivityForResult(intent, 0);
                break;
            }
            case R.id.menu_Delete: {
                // The Yes handler checks isInUse() again before removing; No does nothing.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity).setMessage("Delete " + this.activity.profile.name_save + "?").setPositiveButton("Yes", new DeleteConfirmListener(this));
                builder.setNegativeButton("No", new CancelDeleteListener(this));
                builder.show();
                break;
            }
            case R.id.menu_Color: {
                // The profile's current colorIndex seeds the picker, and ProfileColorListener
                // writes the chosen colour back.
                new ColorPickerDialog(this.activity, new ProfileColorListener(this), this.activity.profile.colorIndex).show();
                break;
            }
            case R.id.menu_Replace: {
                final Bundle bundle2 = new Bundle();
                bundle2.putString("Nodename", this.activity.profile.name_save);
                // An empty filename falls back to the default steel profile file. That default is
                // stored on the profile itself, not only in the bundle.
                if ("".equals(this.activity.profile.filename_save)) {
                    this.activity.profile.filename_save = "data_steel_profiles.xml";
                }
                bundle2.putString("Filename", this.activity.profile.filename_save);
                bundle2.putString("FilenameHighestLevel", "data_steel_profiles.xml");
                // Nodename is put a second time with the same value, so the bundle still holds one
                // entry under that key.
                bundle2.putString("Nodename", this.activity.profile.name_save);
                final Intent intent2 = new Intent("android.intent.action.MAIN");
                // The explicit component lives in another app's package. If that activity is not
                // installed, starting it throws, which the catch below handles.
                intent2.setComponent(new ComponentName("dakoprofiles.dakosoftware.nl", "dakoprofiles.dakosoftware.nl.AReadXML"));
                intent2.putExtras(bundle2);
                try {
                    this.activity.startActivityForResult(intent2, 0);
                } catch (Exception ex) {
                    Toast.makeText(this.activity.getApplicationContext(), R.string.error_InstallProfiles, Toast.LENGTH_LONG).show();
                    // After the toast, starts the intent IntentFactory builds for that package
                    // name.
                    this.activity.startActivityForResult(IntentFactory.createPlayStoreIntent("dakoprofiles.dakosoftware.nl"), 0);
                    break;
                }
                break;
            }
            case R.id.menu_SelectBeams: {
                // This replaces any earlier selection. Afterwards, only beams whose section is
                // this exact profile object are selected; the match uses identity, not equality.
                FrameHelper.view.selectedBeams.clear();
                for (final Beam beam : FrameHelper.document.beams) {
                    if (beam.section == this.activity.profile) {
                        FrameHelper.view.selectedBeams.add(beam);
                    }
                }
                // Closing AProfiles leaves the new selection in FrameHelper.view for the screen
                // underneath.
                this.activity.finish();
                break;
            }
        }
        // Every branch, including an unmatched item id, ends the action mode and reports the click
        // as handled.
        actionMode.finish();
        return true;
    }

    @Override
    public final boolean onCreateActionMode(final ActionMode actionMode, final Menu menu) {
        this.activity.getSupportMenuInflater().inflate(R.menu.a_profiles_context, menu);
        return true;
    }

    @Override
    public final void onDestroyActionMode(final ActionMode actionMode) {
    }

    @Override
    public final boolean onPrepareActionMode(final ActionMode actionMode, final Menu menu) {
        // Delete and Select beams are never shown together. A profile in use can only have its
        // beams selected, and an unused one can only be deleted.
        final boolean inUse = this.activity.profile.isInUse();
        menu.findItem(R.id.menu_Delete).setVisible(!inUse);
        menu.findItem(R.id.menu_SelectBeams).setVisible(inUse);
        return false;
    }
}
