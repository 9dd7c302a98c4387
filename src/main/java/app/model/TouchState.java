/*
 * Touch modes of an image view; ZoomGestureListener switches between ZOOM and NONE.
 */
package app.model;

public enum TouchState {
    NONE,
    DRAG,
    ZOOM,
    FLING
}
