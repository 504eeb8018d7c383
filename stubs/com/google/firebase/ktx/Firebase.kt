// Stand-in for the Firebase SDK's entry point (not served here): the receiver of Firebase.firestore.
package com.google.firebase.ktx

object Firebase
