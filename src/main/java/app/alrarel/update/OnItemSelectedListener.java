/*
 * Callback that receives the index of the row a user picked.
 */
package app.alrarel.update;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
