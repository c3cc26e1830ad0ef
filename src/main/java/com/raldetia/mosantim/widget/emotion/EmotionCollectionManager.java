/*
 * Keeps the in-memory list of collected stickers, shared through a lazily created singleton.
 * Creating the instance starts two loads at once: a local database read on a worker thread and a
 * network fetch with retries. Each non-empty result fills the list and notifies the one registered
 * callback. Collect and delete calls write to the database and update the list in place. clear()
 * empties the list and drops the instance, so the next getInstance loads again.
 */
package com.raldetia.mosantim.widget.emotion;

import android.text.TextUtils;

import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.user.EmotionCollectHelper;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.local.utils.EmotionCollectDaoUtils;

import java.util.ArrayList;
import java.util.List;

public class EmotionCollectionManager {
    /**
     * The list is static, so clear() can empty it without an instance. The local load replaces it
     * wholesale, and the network load refills it in place.
     */
    private static List<EmotionCollect> collectItemList = new ArrayList<>();
    private static EmotionCollectionManager instance;
    /**
     * Counts consecutive network failures; it is reset on success and after the final retry.
     */
    private int retryCount;

    public static EmotionCollectionManager getInstance() {
        if (instance == null) {
            // Double-checked creation, with StickerManager.class as the lock object.
            synchronized (StickerManager.class) {
                if (instance == null) {
                    instance = new EmotionCollectionManager();
                }
            }
        }

        return instance;
    }

    /**
     * Only one listener is held; setting a new one replaces the old.
     */
    private OnEmotionCollectionLoadCallback mCallback;

    public List<EmotionCollect> getCollectEmotionList() {
        // Returns the live shared list itself, not a copy.
        return collectItemList;
    }

    public List<EmotionCollect> getCollectEmotionListByPage(int startIndex, int pageSize) {
        // Empty or missing data returns null, not an empty list.
        if (collectItemList == null || collectItemList.isEmpty()) {
            return null;
        }

        int endIndex = startIndex + pageSize;
        // Only the end is clamped. With 10 items, startIndex 8 and pageSize 8, the result holds
        // items 8 and 9; startIndex itself must lie within 0..size.
        if (endIndex > collectItemList.size()) {
            endIndex = collectItemList.size();
        }

        // Returns a copy, so later changes to the shared list do not alter a page already handed
        // out.
        List<EmotionCollect> emotionCollectList = new ArrayList<>(pageSize);
        emotionCollectList.addAll(collectItemList.subList(startIndex, endIndex));

        return emotionCollectList;
    }

    public int getCollectEmotionCount() {
        return collectItemList == null ? 0 : collectItemList.size();
    }

    public void setOnEmotionCollectionLoadCallback(OnEmotionCollectionLoadCallback callback) {
        mCallback = callback;
    }

    private EmotionCollectionManager() {
        // The database read runs on a worker thread while the network fetch below starts at once;
        // the two finish in no fixed order.
        TaskRunner.executeOnWorker(new BackgroundTask<List<EmotionCollect>>() {
            @Override
            public List<EmotionCollect> onExecute() {
                try {
                    return EmotionCollectDaoUtils.getInstance().queryEmotionCollectionList();
                } catch (Exception e) {
                    Logger.error("获取收藏的表情列表出错：" + e.toString());
                }

                return null;
            }

            @Override
            public void onCallback(List<EmotionCollect> collectItems) {
                // An empty or failed local read leaves the existing list and skips the callback.
                if (collectItems != null && collectItems.size() > 0) {
                    // Replaces the list reference, so a list obtained earlier from
                    // getCollectEmotionList is no longer the live one.
                    collectItemList = collectItems;
                    if (mCallback != null) {
                        mCallback.onCallback(collectItems);
                    }
                }
            }
        });

        loadEmotionList();
    }

    private void loadEmotionList() {
        EmotionCollectHelper.fetchEmotionCollectList(new RequestCallback<List<EmotionCollect>>() {
            @Override
            public void onSuccess(List<EmotionCollect> collectItems) {
                // Updates only when the URLs differ from what is held, so no callback fires when
                // the server matches current data.
                if (haveChange(collectItemList, collectItems)) {
                    // An empty server list never clears the data already held.
                    if (collectItems != null && collectItems.size() > 0) {
                        collectItemList.clear();
                        collectItemList.addAll(collectItems);
                        if (mCallback != null) {
                            mCallback.onCallback(collectItemList);
                        }
                    }
                }

                retryCount = 0;
            }

            @Override
            public void onError(int code, String message, Exception e) {
                // 最多重试3次
                if (retryCount < 3) {
                    // Allows up to three retries after the first failure, four attempts in all,
                    // because the count lives in a field shared across attempts.
                    retryCount++;
                    loadEmotionList();
                } else {
                    retryCount = 0;
                    // After the last retry the error is only printed, and the list keeps whatever
                    // it held.
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Compares order and URL only. The same URLs in a different order count as a change, and other
     * fields are ignored.
     */
    private boolean haveChange(List<EmotionCollect> srcList, List<EmotionCollect> dstList) {
        if (srcList == null || dstList == null) {
            return true;
        }

        if (srcList.size() != dstList.size()) {
            return true;
        }

        for (int i = 0; i < srcList.size(); i++) {
            EmotionCollect src = srcList.get(i);
            EmotionCollect dst = dstList.get(i);

            if (!TextUtils.equals(src.getUrl(), dst.getUrl())) {
                return true;
            }
        }

        return false;
    }

    public void collectEmotion(EmotionCollect emotionCollect) {
        if (emotionCollect == null) {
            return;
        }

        if (!EmotionCollectDaoUtils.getInstance().isEmotionExist(emotionCollect)) {
            // Only new stickers go into memory, at the front; ones already stored are just updated
            // in the database below.
            collectItemList.add(0, emotionCollect);
        }

        EmotionCollectDaoUtils.getInstance().insertOrUpdateEmotion(emotionCollect);
    }

    public void deleteEmotion(EmotionCollect emotionCollect) {
        if (emotionCollect != null) {
            EmotionCollectDaoUtils.getInstance().deleteEntity(emotionCollect);

            if (collectItemList != null) {
                // List.remove matches by equals, so the argument must be equal to a held element
                // to leave memory.
                collectItemList.remove(emotionCollect);
            }
        }
    }

    public void deleteEmotion(List<EmotionCollect> emotionCollectList) {
        if (emotionCollectList == null) {
            return;
        }

        for (EmotionCollect collect : emotionCollectList) {
            deleteEmotion(collect);

            if (collectItemList != null) {
                collectItemList.remove(collect);
            }
        }
    }

    /**
     * The parameter shadows the static list of the same name. Only the database is rewritten, on a
     * worker thread, and the in-memory list is left as it is.
     */
    public void clearAndUpdate(List<EmotionCollect> collectItemList) {
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                EmotionCollectDaoUtils.getInstance().clearAndUpdateEmotion(collectItemList);
            }
        });
    }

    public static void clear() {
        if (collectItemList != null) {
            collectItemList.clear();
        }

        // Dropping the instance makes the next getInstance build a new manager and rerun both
        // loads; the old callback is not carried over.
        instance = null;
    }

    public static interface OnEmotionCollectionLoadCallback {
        void onCallback(List<EmotionCollect> collectionList);
    }
}
