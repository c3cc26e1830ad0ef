/*
 * Task container whose save key adds a unique per-instance number to the executor class name, so
 * several pending jobs of one class can be stored side by side. makeInstance rebuilds a container
 * from such a key.
 */
package com.raldetia.mosantim.sync;

import com.raldetia.mosantim.sync.execute.SyncExecute;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 某些任务的任务key每次需要不一样，如果使用相同的key，会使覆盖关系：本地缓存可能只能保存最后一个任务
 */

public class RandomTaskContainer extends TaskContainer {
    public static final String PREFIX = ":";

    private static final AtomicLong LAST_KEY = new AtomicLong();

    private String randomKey;

    /**
     * Works without locks: it takes the larger of the clock and the last key plus one, publishes
     * it with compareAndSet and retries if another thread raced it. For example, two calls at
     * clock 1000 return 1000 and then 1001.
     */
    private static long nextKey() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = LAST_KEY.get();
            long next = Math.max(now, last + 1);
            if (LAST_KEY.compareAndSet(last, next)) {
                return next;
            }
        }
    }

    public RandomTaskContainer(Class<? extends SyncExecute> clazz) {
        super(clazz);
        // Millisecond time keeps keys apart; containers made in the same millisecond get the
        // next unused value, so each key stays distinct.
        randomKey = nextKey() + "";
    }

    public void setRandomKey(String randomKey) {
        this.randomKey = randomKey;
    }

    @Override
    public String getSaveKey() {
        return excClazzName + PREFIX + randomKey;
    }


    public static RandomTaskContainer makeInstance(ClassLoader classLoader, String classNameKey) {
        try {
            // The class name is before the colon and the stored key after it. A key without a
            // colon leaves no splits[1], so the method throws ArrayIndexOutOfBoundsException.
            String[] splits = classNameKey.split(PREFIX);
            Class<?> c = classLoader.loadClass(splits[0]);
            @SuppressWarnings("unchecked")
            RandomTaskContainer container = new RandomTaskContainer((Class<? extends SyncExecute>) c);
            container.setRandomKey(splits[1]);
            return container;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
