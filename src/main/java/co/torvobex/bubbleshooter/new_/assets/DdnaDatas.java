/*
 * Interface of string constants only; interface fields are implicitly public static final, so each
 * is read as DdnaDatas.NAME without an instance.
 */
package co.torvobex.bubbleshooter.new_.assets;

public interface DdnaDatas {
    public static final String background = "background";
    public static final String BACK_GROUND_SKIN1 = "1";
    public static final String BACK_GROUND_SKIN2 = "2";
    public static final String version = "version";
    public static final String ddnaVersionName = "ddnaVersionName";
    public static final String local = "local";
}
