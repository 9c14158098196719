/*
 * Abstract event reporter that a concrete subclass implements. It has callbacks for level start
 * and completion, item use and collection, and ad shows and closes; recordEvent receives a
 * DoodleHelper.
 */
package co.torvobex.bubbleshooter.new_.ad;

public abstract class DdnaHelper {
    public abstract void recordEvent(DoodleHelper doodleHelper);

    public abstract void levelStarted(int coinCount, boolean ifFirstPlay, int levelId);

    public abstract void levelCompleted(boolean ifFirstPlay, int levelId);

    /**
     * itemUsed adds a currency type, name and current amount, and itemCollect adds a source type,
     * name and current amount, none of which the Free variants take.
     */
    public abstract void itemUsed(String itemType, String itemName, int itemUsedAmount, int levelId, boolean ifCompletedBefore, int useCoinType, String useCoinName, int currentAmount);

    public abstract void itemFreeUsed(String itemType, String itemName, int itemUsedCount, int levelId, boolean ifCompletedBefore);

    public abstract void itemCollect(String itemType, String itemName, int itemCollectAmount, int levelId, int sourceType, String sourceName, int currentAmount);

    public abstract void itemFreeCollect(String itemType, String itemName, int itemCollectCount, int levelId);

    /**
     * adShow takes the ad point, its status and the ad type.
     */
    public abstract void adShow(String adPoint, String adStatus, String adType);

    public abstract void adClosed(String adStatus, String adType);
}
