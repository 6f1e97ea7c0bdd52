/*
 * Receives loading progress updates as a float value.
 */
package app.ui;

public interface ProgressListener {

    void onProgress(float progress);
}
