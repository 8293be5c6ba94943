// Stand-in for the Firebase Firestore library (not served by the Maven registry), written from
// this app's calls: the error of failed Firestore tasks and listeners.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    FirebaseFirestoreException(String message) {
        super(message);
    }
}
