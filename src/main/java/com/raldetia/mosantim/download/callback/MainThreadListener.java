/*
 * Wraps a DownloadListener2 and stamps a status code on the FileInfo before forwarding each event
 * to it. Depending on mainThread, the delegate call is either posted through CallbackDispatcher or
 * made directly on the thread that raised the event. The complete, cancel and error events also
 * release the task in the TaskManager singleton after forwarding. Only cancel passes true to
 * finishTask; complete and error pass false.
 */
package com.raldetia.mosantim.download.callback;

import com.raldetia.mosantim.download.DownloadListener2;
import com.raldetia.mosantim.download.model.FileInfo;
import com.raldetia.mosantim.download.task.TaskManager;

public final class MainThreadListener implements DownloadListener2 {

    /**
     * May be null: every callback checks it before forwarding, so a null delegate drops the events
     * while the status update and task cleanup still happen.
     */
    private final DownloadListener2 delegate;
    /**
     * When true, forwarding goes through CallbackDispatcher.post; when false, the delegate runs
     * synchronously on the caller's thread before the method returns.
     */
    private final boolean mainThread;

    public MainThreadListener(DownloadListener2 delegate, boolean mainThread) {
        this.delegate = delegate;
        this.mainThread = mainThread;
    }

    @Override
    public void onStart(final FileInfo info) {
        // Set on the caller's thread before any dispatch. A posted Runnable holds the same info
        // reference and reads whatever status it has when it runs, which may already be a later
        // one. The six callbacks write 2, 3, 4, 6, 7 and 5 in order.
        info.setStatus(2);
        if (mainThread) {
            CallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onStart(info);
                    }
                }
            });
        } else {
            if (delegate != null) {
                delegate.onStart(info);
            }
        }
    }

    @Override
    public void onUpdate(final FileInfo info) {
        info.setStatus(3);
        if (mainThread) {
            CallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onUpdate(info);
                    }
                }
            });
        } else {
            if (delegate != null) {
                delegate.onUpdate(info);
            }
        }
    }

    @Override
    public void onStop(final FileInfo info) {
        info.setStatus(4);
        if (mainThread) {
            CallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onStop(info);
                    }
                }
            });
        } else {
            if (delegate != null) {
                delegate.onStop(info);
            }
        }
    }

    @Override
    public void onComplete(final FileInfo info) {
        // In posting mode, finishTask below runs right after the post, so the task is usually gone
        // from TaskManager before the delegate's onComplete executes. Passing false makes
        // finishTask pause the job rather than cancel it.
        info.setStatus(6);
        if (mainThread) {
            CallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onComplete(info);
                    }
                }
            });
        } else {
            if (delegate != null) {
                delegate.onComplete(info);
            }
        }
        //任务结束，清除当前执行的任务
        TaskManager.getInstance().finishTask(info.getUrl(), false);
    }

    /**
     * 任务取消
     *
     * @param info {@link FileInfo} 对象
     */
    @Override
    public void onCancel(final FileInfo info) {
        // The only terminal event that passes true, so TaskManager calls cancel on the job instead
        // of pause.
        info.setStatus(7);
        if (mainThread) {
            CallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onCancel(info);
                    }
                }
            });
        } else {
            if (delegate != null) {
                delegate.onCancel(info);
            }
        }
        //任务结束，清除当前执行的任务
        TaskManager.getInstance().finishTask(info.getUrl(), true);
    }

    /**
     * 任务出错
     *
     * @param info    {@link FileInfo} 对象
     * @param message 提示信息
     */
    @Override
    public void onError(final FileInfo info, final String message) {
        // The message is captured along with info, so a posted callback still receives it. Like
        // completion, this passes false, so the job is paused.
        info.setStatus(5);
        if (mainThread) {
            CallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onError(info, message);
                    }
                }
            });
        } else {
            if (delegate != null) {
                delegate.onError(info, message);
            }
        }
        //任务结束，清除当前执行的任务
        TaskManager.getInstance().finishTask(info.getUrl(), false);
    }
}
