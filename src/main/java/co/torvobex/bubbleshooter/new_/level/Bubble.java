package co.torvobex.bubbleshooter.new_.level;

import co.torvobex.bubbleshooter.new_.LevelInfo;

/**
 * One bubble of a level, read from the level data's LevelInfo.Bubble.
 * h is the row from the top, l the column (11 on even rows, 10 on odd rows).
 */
public class Bubble {
    private final LevelInfo.Bubble info;

    public Bubble(LevelInfo.Bubble info) {
        this.info = info;
    }

    public int getH() {
        return info.getH();
    }

    public int getL() {
        return info.getL();
    }

    public LevelInfo.ColorType getColor() {
        return info.getColorType();
    }

    public boolean isChangeColor() {
        return info.getIsChangeColor();
    }

    /**
     * 0 none, 1 visible light bubble, 2 transparent light bubble.
     */
    public int getGhostType() {
        return info.getGhostType();
    }

    public boolean isHoleShow() {
        return info.getIsHoleShow();
    }

    /**
     * Hits left on an ice (WOOD) bubble.
     */
    public int getWoodNum() {
        return info.getWoodNum();
    }

    public boolean isDye() {
        return info.getIsDye();
    }

    /**
     * 0 none, 1 minus, 2 plus.
     */
    public int getIsSubOrAdd() {
        return info.getIsSubOrAdd();
    }
}
