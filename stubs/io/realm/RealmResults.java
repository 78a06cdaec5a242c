// Stand-in for io.realm.RealmResults: a list of the stored (managed) rows a query matched.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
}
