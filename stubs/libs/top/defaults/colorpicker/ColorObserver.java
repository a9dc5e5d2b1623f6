// Replacement for colorpicker (top.defaults.colorpicker), which is not served: written from the app's calls.
package top.defaults.colorpicker;

/**
 * Told of each colour the picker takes.
 */
public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
