package com.raldetia.mosantim.sync;

import com.raldetia.mosantim.sync.execute.SyncExecute;

/**
 * 某些任务的任务key每次需要不一样，如果使用相同的key，会使覆盖关系：本地缓存可能只能保存最后一个任务
 */

public class RandomTaskContainer extends TaskContainer {
    public static final String PREFIX = ":";

    private String randomKey;

    public RandomTaskContainer(Class<? extends SyncExecute> clazz) {
        super(clazz);
        // Millisecond time keeps keys apart, but two containers made in the same millisecond get
        // the same key.
        randomKey = System.currentTimeMillis() + "";
    }

    public void setRandomKey(String randomKey) {
        this.randomKey = randomKey;
    }

    @Override
    public String getSaveKey() {
        return excClazzName + PREFIX + randomKey;
    }


    /**
     * Reverses getSaveKey by splitting on ':'; input without ':' throws
     * ArrayIndexOutOfBoundsException, while a missing class returns null.
     */
    public static RandomTaskContainer makeInstance(ClassLoader classLoader, String classNameKey) {
        try {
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
