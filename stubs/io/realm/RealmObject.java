// Stand-in for io.realm.RealmObject: base class of stored models.
package io.realm;

public abstract class RealmObject {

    /** Removes this row (matched by identity) from the in-memory store. */
    public void deleteFromRealm() {
        // An object not in the store is silently ignored, where Realm throws for an unmanaged
        // object.
        Realm.getDefaultInstance().remove(this);
    }
}
