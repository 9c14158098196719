/*
 * Declares show and hide methods, each returning a boolean result.
 */
package co.torvobex.bubbleshooter.new_.dialog;

public interface MyDialogInterface {
    public boolean show();
    public boolean hide();
}
