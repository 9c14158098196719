package co.torvobex.bubbleshooter.new_.ad;

/**
 * Abstract hooks for level, item and ad events. Each subclass decides how they are reported.
 */
public abstract class DdnaHelper {
    public abstract void recordEvent(DoodleHelper doodleHelper);

    public abstract void levelStarted(int passLevel, boolean isUseBubble, int passTimesWithoutItems);

    public abstract void levelCompleted(boolean isWin, int passLevel);

    public abstract void itemUsed(String itemType, String itemId, int type, int gold, boolean isGame, int locatedOn, String balance, int coin);

    public abstract void itemFreeUsed(String itemType, String itemId, int type, int locatedOn, boolean isGame);

    public abstract void itemCollect(String itemType, String itemId, int type, int locatedOn, int collectType, String guide, int guidePlace);

    public abstract void itemFreeCollect(String itemType, String itemId, int type, int locatedOn);

    /**
     * adShow takes a class and method name along with the ad format.
     */
    public abstract void adShow(String adFormat, String class_name, String method_name);

    public abstract void adClosed(String adFormat, String triggerType);
}
