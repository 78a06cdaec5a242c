// Stand-in for Firestore's client: a process-wide instance that only holds its settings.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private FirebaseFirestoreSettings settings;

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike Firestore, this never rejects settings after first use.
     */
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }
}
