/*
 * Shows a live list of chat messages from a Firebase Realtime Database node and lets a signed-in
 * user post to it. An auth-state listener builds the MessageAdapter when a user is signed in and
 * cleans it up on sign-out, so the list is filled only while someone is signed in. The send button
 * builds a ChatMessage from the current user and the typed text, or sends a signed-out user to
 * sign in. Each row starts a background task that loads the sender's image. s() drops the adapter
 * and unregisters the listener.
 */
package nl.renvara.framedesignbase.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;

import nl.renvara.framedesignbase.MyApp;
import nl.renvara.framedesignbase.R;
import nl.renvara.framedesignbase.auth.GoogleSignInActivity;
import nl.renvara.framedesignbase.model.ChatMessage;

public class Fragmentchat extends Fragment {
    private MessageAdapter<ChatMessage> adapter;
    private ListView chatList;
    private final DatabaseReference chatRef;
    private FirebaseAuth.AuthStateListener authListener;

    public Fragmentchat() {
        // A package name containing "framedesign" selects framedesign/chats, and any other package
        // selects beamdesign/chats. MyApp.instance is dereferenced here, so it must be set before
        // the fragment is constructed.
        chatRef = FirebaseDatabase.getInstance().getReference().child(MyApp.instance.getContext().getPackageName().contains("framedesign") ? "framedesign/chats" : "beamdesign/chats");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        final View view = inflater.inflate(R.layout.fragment_fragmentchat, container, false);
        // Setup any handles to view objects here
        chatList = (ListView) view.findViewById(R.id.lvChat);

        // Firebase also calls this listener once on registration with the current state, so a user
        // who is already signed in gets the chat straight away. Repeated sign-in callbacks are
        // ignored because setupAdapter checks for an existing adapter.
        authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();

                if (user != null) {
                    // Sign in detected - Start chat
                    setupAdapter();
                } else {
                    // Sign out detected - Stop chat
                    clearAdapter();
                }
            }
        };

        FirebaseAuth.getInstance().addAuthStateListener(authListener);

        view.findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DatabaseReference chatInputRef = chatRef.a();
                TextView input = (TextView) view.findViewById(R.id.yourmessage);
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

                // When no user is signed in, nothing is written and the typed text stays in the
                // field.
                if (user == null) {
                    Toast.makeText(h(), R.string.loginfirst, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(h(), GoogleSignInActivity.class);
                    startActivity(intent);
                } else if (input.getText() != null && ! input.getText().toString().equals("")) {

                    String msg = input.getText().toString();
                    // The timestamp is the device clock in epoch milliseconds at the moment of
                    // sending.
                    ChatMessage newChat = new ChatMessage(
                        user.a(),
                        user.c(),
                        user.d().toString(),
                        Calendar.getInstance().getTimeInMillis(),
                        msg
                    );
                    chatInputRef.a(newChat);
                    // The input is cleared only on the path that wrote a message.
                    input.setText("");
                }
            }
        });

        return view;
    }

    private void setupAdapter() {
        // Only a sign-in without an adapter creates one. clearAdapter resets the field, so a
        // sign-in after a sign-out builds a new one.
        if (adapter == null) {
            Query query = chatRef.a(100);

            // The adapter is kept in a field so that clearAdapter can call cleanup on it later.
            adapter = new MessageAdapter<ChatMessage>(query, ChatMessage.class, R.layout.tchatmessage_content, i()) {
                @Override
                protected void populateView(View view, ChatMessage chat) {
                    ((TextView) view.findViewById(R.id.chatsender)).setText(chat.getUsrName());
                    ((TextView) view.findViewById(R.id.chatmessage)).setText(chat.getMsg());

                    // load user image
                    ImageView imgUser = (ImageView) view.findViewById(R.id.chatimg);
                    // A message with no image URL starts no download and leaves the ImageView
                    // untouched.
                    if (chat.getUsrImg() != null) {
                        // Each populateView call starts its own task, and the result goes into the
                        // ImageView captured at that time.
                        new ImageLoadTask(imgUser).execute(new String[]{chat.getUsrImg()});
                    }
                }
            };
            chatList.setAdapter(adapter);
        }
    }

    /**
     * This does nothing when there is no adapter, so both sign-out and s() can call it. Setting
     * the field to null lets the next sign-in build a new adapter.
     */
    private void clearAdapter() {
        if (adapter != null) {
            adapter.cleanup();
            adapter = null;
        }
    }
    /**
     * This is a raw AsyncTask. doInBackground receives the array passed to execute, and
     * onPostExecute receives the decoded Bitmap or null.
     */
    private class ImageLoadTask extends AsyncTask {

        final ImageView imageView;

        public ImageLoadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        /**
         * Only uri[0] is read. Any exception is logged and gives null, and the finally block
         * closes the stream even if decoding throws.
         */
        protected Bitmap downloadBitmap(String... uri) {
            Bitmap icon = null;
            try {
                URL urlObj = new URL(uri[0]);
                InputStream stream = urlObj.openStream();
                try {
                    icon = BitmapFactory.decodeStream(stream);
                } finally {
                    stream.close();
                }
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return icon;
        }

        protected void setBitmap(Bitmap result) {
            this.imageView.setImageBitmap(result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast holds because populateView passes a String[] as the whole varargs array.
            return downloadBitmap((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // A null result clears the ImageView.
            setBitmap((Bitmap) result);
        }
    }

    @Override
    public void s() {
        clearAdapter();
        if (authListener != null) FirebaseAuth.getInstance().removeAuthStateListener(authListener);
        super.s();
    }

}
