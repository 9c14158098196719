/*
 * Contract for a progress holder: init, read and set its value, and setV.
 */
package co.torvobex.bubbleshooter.new_.process;

public interface Process {
     void init();
     float getProcess();
     void setProcess(float process);
     void setV(float v);
}
