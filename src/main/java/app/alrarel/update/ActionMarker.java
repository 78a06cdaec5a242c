/*
 * Declares an empty marker interface with no methods to implement.
 */
package app.alrarel.update;

public interface ActionMarker {
}
