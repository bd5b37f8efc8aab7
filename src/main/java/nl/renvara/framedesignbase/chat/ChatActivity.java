/*
 * Shows the chat screen. It inflates the chat layout and installs its toolbar as the action bar.
 * The home item is handled here by passing an intent for AMain to z.b, and every other menu item
 * goes to the superclass.
 */
package nl.renvara.framedesignbase.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.z;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import nl.renvara.framedesignbase.Main.AMain;
import nl.renvara.framedesignbase.R;

public class ChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // Set Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar has to be installed before getSupportActionBar is read below, and the null
        // check covers the case where no action bar is available.
        setSupportActionBar(toolbar);

        // Enable back arrow
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.a(true);
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back arrow is clicked
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            // Returning true marks the home item as consumed, so the superclass does not handle it
            // as well.
            result = true;
            Intent intent = new Intent(this, AMain.class);
            z.b(this, intent);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }


}
