/*
 * Nine bare constants, with no fields, values or methods.
 */
package co.torvobex.bubbleshooter.new_;

public enum BubbleState {
    BSTAY,
    BWOODSTAY,
    DEAL,
    BDROP,
    BCOLORFUL,
    BCOLORFULDYE,
    BHIT,
    BHOLE,
    BMOVE;
}
