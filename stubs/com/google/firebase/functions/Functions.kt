// Stand-in for the Firebase Functions library (not served by the Maven registry), written from
// this app's calls: `Firebase.functions` on com.google.firebase.Firebase.
package com.google.firebase.functions

import com.google.firebase.Firebase

val Firebase.functions: FirebaseFunctions
    get() = FirebaseFunctions.getInstance()
