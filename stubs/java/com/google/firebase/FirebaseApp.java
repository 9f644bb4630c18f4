// Stand-in for Firebase's FirebaseApp (only AndroidX builds of Firebase are served): the one call
// that the app makes. There is no Firebase project behind it.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp();
        return instance;
    }
}
