// Stand-in for an obfuscated Firestore helper class (a_2); its static a() does nothing here.
package com.google.firebase.firestore;

public class a_2 {
    public static void a() {
    }
}
