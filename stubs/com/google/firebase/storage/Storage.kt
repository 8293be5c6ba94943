// Stand-in for the Firebase Storage library (not served by the Maven registry), written from
// this app's calls: `Firebase.storage` on com.google.firebase.Firebase.
package com.google.firebase.storage

import com.google.firebase.Firebase

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance()
