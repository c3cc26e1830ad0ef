/*
 * Trims large per-channel message histories at most once per calendar day for each user, off the
 * main thread. start checks the static running flag and the last clean time kept in SpHelper under
 * a user-scoped key, and only then launches cleanOldMessages. cleanOldMessages works through the
 * channels on an RxJava io thread, and on success it records the time so later calls on the same
 * day skip the work. running is cleared on both completion and error, so a failed pass can be
 * retried by the next start.
 */
package com.raldetia.mosantim.manager;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.local.RecordCleaner;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ChannelMessageInfoDaoUtils;
import com.raldetia.mosantim.utils.TimeFormatUtils;
import com.raldetia.json.SpHelper;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AutoClean {
    /**
     * Stops a second pass from starting while one is still working; start sets it and only the
     * background callbacks clear it.
     */
    private static boolean running;

    public static void start() {
        if (running) {
            return;
        }
        if (shouldClean()) {
            Logger.error("开始启动消息自动清除功能----------");
            running = true;
            cleanOldMessages();
        }
    }

    /**
     * True when the stored last-clean time falls on a different day from now, so a second start on
     * the same day does nothing.
     */
    private static boolean shouldClean() {
        final long cleanTime = SpHelper.getLong(cleanTimeKey());
        final long nowTime = System.currentTimeMillis();
        return !TimeFormatUtils.isSameDay(cleanTime, nowTime);
    }

    private static void saveCleanTime() {
        SpHelper.putLong(cleanTimeKey(), System.currentTimeMillis());

    }

    /**
     * The key is prefixed with the current user id, so each account on the device keeps its own
     * daily schedule.
     */
    private static String cleanTimeKey() {
        return AccountManager.getInstance().getUserId() + "LAST_CLEAN_TIME";
    }

    private static void cleanOldMessages() {
        Observable.create(new ObservableOnSubscribe<Object>() {
                              @Override
                              public void subscribe(ObservableEmitter<Object> e) throws Exception {
                                  List<ChannelInfo> channelInfos = ChannelInfoDaoUtils.getInstance().queryAllChannelInfoList();
                                  if (channelInfos != null) {
                                      for (ChannelInfo channel : channelInfos.toArray(new ChannelInfo[channelInfos.size()])) {
                                          String channelId = channel.getChannelId();
                                          long count = ChannelMessageInfoDaoUtils.getInstance().queryMessageCount(channelId);
                                          // Only channels above 5000 messages are touched. The
                                          // RecordCleaner call, with arguments 5000 and 500,
                                          // repeats until it reports fewer than 500, with a
                                          // one-second pause between rounds; calls returning 500,
                                          // 500, 120 give three rounds and two pauses.
                                          if (count > 5000) {
                                              int cnt = 0;
                                              do {
                                                  cnt = RecordCleaner.cleanChannelHistoryByOffset(channel, 5000, 500);
                                                  if (cnt < 500) break;
                                                  try {
                                                      Thread.sleep(1000);
                                                  } catch (Exception ex) {
                                                      ex.printStackTrace();
                                                  }
                                              } while (true);
                                          }

                                      }
                                  }
                                  Logger.error("消息自动清除完成----------");
                                  // Reached only after every channel is done; an exception above
                                  // skips the reset and the saved time and goes to the error
                                  // consumer instead.
                                  running = false;
                                  saveCleanTime();
                                  e.onComplete();
                              }
                          }
        ).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                running = false;
                Logger.error("消息自动清除失败----------");
                throwable.printStackTrace();
            }
        });
    }
}
