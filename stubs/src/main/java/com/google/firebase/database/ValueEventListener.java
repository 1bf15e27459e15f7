// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): listener for the whole data at a
// location.
package com.google.firebase.database;

import android.support.annotation.NonNull;

public interface ValueEventListener {

    void onDataChange(@NonNull DataSnapshot dataSnapshot);

    void onCancelled(@NonNull DatabaseError databaseError);
}
