/*
 * Turns the game's analytics callbacks into DDNA SDK events, each with a fixed name and parameter
 * keys. Every recording path first checks AndroidLauncher.isStartDdna, which the launcher sets in
 * onCreate, and does nothing when it is false. Most events are handed to the game's async
 * executor, but levelStarted is recorded on the caller's thread so that a game-parameters handler
 * can be attached to its response. The DoodleHelper overload requests level-tuning parameters and,
 * when a new campaign level version arrives, stores the version and writes each supplied level set
 * in the background.
 */
package co.torvobex.bubbleshooter.new_;

import co.torvobex.bubbleshooter.new_.ad.DdnaHelper;
import co.torvobex.bubbleshooter.new_.ad.DoodleHelper;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.level.Level;

import com.badlogic.gdx.utils.async.AsyncTask;
import com.deltadna.android.sdk.DDNA;
import com.deltadna.android.sdk.Event;
import com.deltadna.android.sdk.EventActionHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameter keys are sent exactly as written, so renaming one changes the recorded event schema
 * rather than just local code.
 */
class AndriodDdnaHelper extends DdnaHelper {
    AndroidLauncher context;

    public AndriodDdnaHelper(AndroidLauncher context) {
        this.context = context;
    }

    @Override
    public void adClosed(String adStatus, String adType) {
        // The launcher calls this after ads close, passing ("complete", "insert") for
        // interstitials, ("complete", "video") for finished videos and ("partial", "video") for
        // skipped ones.
        recordEvent(new Event("adClosed")
                .putParam("adStatus", adStatus)
                .putParam("adType", adType)
        );
    }


    @Override
    public void adShow(String adPoint, String adStatus, String adType) {
        recordEvent(new Event("adShow")
                .putParam("adPoint", adPoint)
                .putParam("adStatus", adStatus)
                .putParam("adType", adType)
        );
    }

    @Override
    public void levelStarted(int coinCount, boolean ifFirstPlay, int levelId) {
        // Unlike the other events, this goes through recordEventNew, so the response can stop
        // tracking for one campaign.
        recordEventNew(new Event("levelStarted")
                .putParam("coinCount", (Integer) coinCount)
                .putParam("ifFirstPlay", (Boolean) ifFirstPlay)
                .putParam("levelID", (Integer) levelId)

        );
    }

    @Override
    public void levelCompleted(boolean ifFirstPlay, int levelId) {
        recordEvent(new Event("levelCompleted")
                .putParam("ifFirstPlay", (Boolean) ifFirstPlay)
                .putParam("levelID", (Integer) levelId)


        );
    }

    @Override
    public void itemFreeUsed(String itemType, String itemName, int itemUsedCount, int levelId, boolean ifCompletedBefore) {
        // The free-item events carry only counts and the level, while itemUsed and itemCollect
        // below also carry the coin or source and the resulting currentAmount.
        recordEvent(new Event("itemFreeUsed")
                .putParam("itemType", itemType)
                .putParam("itemName", itemName)
                .putParam("itemUsedCount", (Integer) itemUsedCount)
                .putParam("levelID", (Integer) levelId)
                .putParam("ifCompletedBefore", (Boolean) ifCompletedBefore)

        );

    }

    @Override
    public void itemFreeCollect(String itemType, String itemName, int itemCollectCount, int levelId) {
        recordEvent(new Event("itemFreeCollect")
                .putParam("itemType", itemType)
                .putParam("itemName", itemName)
                .putParam("itemCollectCount", (Integer) itemCollectCount)
                .putParam("levelID", (Integer) levelId)

        );
    }

    @Override
    public void itemUsed(String itemType, String itemName, int itemUsedAmount, int levelId, boolean ifCompletedBefore, int useCoinType, String useCoinName, int currentAmount) {
        recordEvent(new Event("itemUsed")
                .putParam("itemType", itemType)
                .putParam("itemName", itemName)
                .putParam("itemUsedAmount", (Integer) itemUsedAmount)
                .putParam("levelID", (Integer) levelId)
                .putParam("ifCompletedBefore", (Boolean) ifCompletedBefore)
                .putParam("useCoinType", (Integer) useCoinType)
                .putParam("useCoinName", useCoinName)
                .putParam("currentAmount", (Integer) currentAmount)

        );

    }

    @Override
    public void itemCollect(String itemType, String itemName, int itemCollectAmount, int levelId, int sourceType, String sourceName, int currentAmount) {
        recordEvent(new Event("itemCollect")
                .putParam("itemType", itemType)
                .putParam("itemName", itemName)
                .putParam("itemCollectAmount", (Integer) itemCollectAmount)
                .putParam("levelID", (Integer) levelId)
                .putParam("sourceType", (Integer) sourceType)
                .putParam("sourceName", sourceName)
                .putParam("currentAmount", (Integer) currentAmount)

        );
    }

    public void recordEvent(final Event event) {
        // The flag is read on every call, so events sent while the launcher has DDNA disabled are
        // dropped, not queued.
        if (!AndroidLauncher.isStartDdna)
            return;
        try {
            // The SDK call runs on the executor thread, so the game thread never waits on it.
            BubbleGame.getGame().getAsyncExecutor().submit(new AsyncTask<Void>() {
                @Override
                public Void call() throws Exception {
                    DDNA.instance().recordEvent(event);//记录统计事件
                    return null;
                }
            });
        } catch (Exception e) {
            // This catch only covers getting the game or submitting the task; an exception thrown
            // inside call() stays with the executor.
            e.printStackTrace();
        }
    }

    public void recordEventNew(final Event event) {
        if (!AndroidLauncher.isStartDdna)
            return;
        try {
            // Here the SDK call runs on the calling thread; recordEvent returns an action to which
            // the handler is added, and nothing is handled until run() is invoked.
            DDNA.instance().recordEvent(event)
                    .add(new EventActionHandler.GameParametersHandler(new EventActionHandler.Callback<JSONObject>() {
                        @Override
                        public void handle(JSONObject object) {
                            // A null response or one with no campaignName is ignored.
                            if (object != null && object.has("campaignName")) {
                                try {
                                    String name = object.getString("campaignName");
                                    if (name != null && name.equals("testCampaign")) {
                                        // A response naming the campaign "testCampaign" stops
                                        // tracking through the SDK.
                                        DDNA.instance().stopTrackingMe();//停止跟踪
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }))
                    .run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 记录热更的一些关卡事件
    @Override
    public void recordEvent(final DoodleHelper doodleHelper) {
        // This path has no try/catch, so an exception from the SDK reaches the caller.
        if (!AndroidLauncher.isStartDdna)
            return;
        DDNA.instance().recordEvent(new Event("levelAjust"))
                .add(new EventActionHandler.GameParametersHandler(new EventActionHandler.Callback<JSONObject>() {
                    @Override
                    public void handle(JSONObject data) {
                        // Stays false unless a non-null version differing from the stored one is
                        // read, so a JSONException or a matching version skips every level write.
                        boolean updateVersion = false;
                        if (data.has("campaignLevelVersion")) {
                            try {
                                String versionName = data.getString("campaignLevelVersion");
                                if (versionName != null) {
                                    // The stored default is null, so the first version ever
                                    // received always counts as new. For example, stored "v3" and
                                    // received "v4" stores "v4" and goes on to update the levels.
                                    if (!versionName.equals(doodleHelper.syncGetString("ddnaVersionName", null))) {
                                        updateVersion = true;
                                        // The new version is saved before the level writes are
                                        // submitted.
                                        doodleHelper.syncPutString("ddnaVersionName", versionName);    // 更新数据文件的版本号
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (updateVersion) {
                            // 更新数据文件
                            dealDdnaLevel(data,"levelSet102",doodleHelper);
                            dealDdnaLevel(data,"levelSet109",doodleHelper);
                            dealDdnaLevel(data,"levelSet137",doodleHelper);
                            dealDdnaLevel(data,"levelSet194",doodleHelper);
                            dealDdnaLevel(data,"levelSet232",doodleHelper);
                            dealDdnaLevel(data,"levelSet235",doodleHelper);
                            dealDdnaLevel(data,"levelSet237",doodleHelper);
                        }
                    }
                })).run();
    }

    void dealDdnaLevel(final JSONObject data,final String key,final DoodleHelper doodleHelper) {
        // Only level sets present in the response are written.
        if(!data.has(key))
            return;
        // 在异步线程中处理数据
        BubbleGame.getGame().getAsyncExecutor().submit(new AsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                try {
                    // Each level set is its own task, and its JSON string is passed unchanged to
                    // Level.stringSaveLevel along with the helper.
                    String fileData = data.getString(key);
                    Level.stringSaveLevel(fileData, doodleHelper);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                return null;
            }
        });
    }
}
