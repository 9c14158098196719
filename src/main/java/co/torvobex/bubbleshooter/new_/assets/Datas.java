/*
 * Shared numeric settings: a 720 by 1280 screen size, line width, mode ids 0 to 2 and int arrays.
 * availableMem, maxCustomNum and the arrays can change at runtime.
 */
package co.torvobex.bubbleshooter.new_.assets;

public class Datas {

    public final static int ScreenWidth = 720;
    public final static int ScreenHeight = 1280;
    public final static float lineWidth = 8f;
    public static int availableMem = 256;
    public static int maxCustomNum = 650;
    public final static int AMODE = 0, BMODE = 1, CMODE = 2;
    public static int[] OUTLINE_SHOOTER_PERCENT = new int[]{100, 90, 80, 70, 60, 50, 40, 30, 20, 10, 0};


    public static int[] DDNA_LEVEL_ARR = new int[]{102, 109, 137, 194, 232, 235, 237};
}
