/*
 * Declares one callback, closeDlg, for implementers.
 */
package co.torvobex.bubbleshooter.new_.dialog;

public interface CloseDlgInterface {
    public void closeDlg();
}
