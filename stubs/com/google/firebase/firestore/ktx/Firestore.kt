// Stand-in for the Firebase Firestore KTX library (not served by the Maven registry), written
// from this app's calls: `Firebase.firestore` on com.google.firebase.ktx.Firebase.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
