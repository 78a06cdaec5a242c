// Stand-in for io.realm.RealmObject (shortened name v): base class of stored models.
package io.realm;

public abstract class v {

    /** deleteFromRealm: removes this row (matched by identity) from the in-memory store. */
    public void n() {
        Realm.getDefaultInstance().remove(this);
    }
}
