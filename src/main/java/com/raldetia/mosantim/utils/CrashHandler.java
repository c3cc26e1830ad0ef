/*
 * Records uncaught exceptions in a local crash file before passing them on. The first getInstance
 * call creates the single instance, which installs itself as the process-wide default handler and
 * keeps the handler that was there before, so the old behaviour still runs after logging. For each
 * crash it builds a text block with the time, app version and stack trace. It writes that block at
 * the start of crash.txt in the log directory, so the newest crash comes first, logs the same text
 * and then calls the previous handler.
 */
package com.raldetia.mosantim.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.statistics.StatiSDK;

import java.io.File;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeoutException;

/**
 * 崩溃日志收集工具类
 *
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    /**
     * 外部存储不可用时，缓存目录下日志所在的路径后缀（应用包名）
     */
    private static final String logPathSuffix = "/" + AndroidApplication.getAppContext().getPackageName() + "/";
    /**
     * CrashHandler 实例
     */
    private static CrashHandler instance;
    /**
     * 程序的Context对象
     */
    private Context context;
    /**
     * 原默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 获取CrashHandler实例，单例模式
     */
    public static CrashHandler getInstance(Context context)
    {
        // Only the first call's context is kept; later calls return the same instance and ignore
        // their argument.
        if (instance == null)
        {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    /**
     * 构造函数
     */
    private CrashHandler(Context context)
    {
        this.context = context;
        // The previous handler has to be read before it is replaced, or there would be no way to
        // pass crashes on to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException 发生时会转入该函数来处理
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    public void uncaughtException(Thread thread, Throwable ex)
    {
        // A TimeoutException on the thread named FinalizerWatchdogDaemon is dropped: it is neither
        // logged nor passed to the previous handler. Any other thread or exception type is
        // handled.
        if (!thread.getName().equals("FinalizerWatchdogDaemon") || !(ex instanceof TimeoutException))
        {
            // A statistics event is reported before the log is written.
            StatiSDK.onEvent("280101",4);
            // 获取当前时间
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The time comes from the device clock, in local time.
            String date = formatter.format(new Date());
            String versionName = SystemUtils.getAppVersionName();
            int code = SystemUtils.getVersionCode();
            StringWriter stw = new StringWriter();
            PrintWriter pw = new PrintWriter(stw);
            ex.printStackTrace(pw);
            String result = stw.toString();
            pw.close();
            writeCrashLog("时间:  " + date + "\n版本名: " + versionName + "   版本号: " + code + "\n\n=======================\n" + "Stacktrace:\n\n" + result + "=======================\n");
            //交给原默认的异常处理器处理
            if (defaultHandler != null)
            {
                // Without a previous handler, the exception stops here after it has been logged.
                defaultHandler.uncaughtException(thread, ex);
            }
        }
    }

    /**
     * 获取日志目录
     */
    public String getLogDir()
    {
        String logFile;
        // When external storage is mounted, the log directory comes from StoragePaths; otherwise
        // it is a folder named after the package inside the app cache directory. Either one is
        // created if missing, and a failed mkdirs is not reported.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            logFile = StoragePaths.getLogDirPath(AndroidApplication.getAppContext()) + "/";
        }
        else
        {
            logFile = AndroidApplication.getAppContext().getCacheDir() + logPathSuffix;
        }
        File logPath = new File(logFile);
        if (!logPath.exists())
        { // 判断路径是否存在
            logPath.mkdirs();
        }
        return logFile;
    }

    /**
     * 写日志
     *
     * @param msg 消息
     */
    private void writeCrashLog(String msg)
    {
        String logFile = getLogDir() + "/" + "crash.txt";
        RandomAccessFile file = null;
        File exceptionLogFile = new File(logFile);
        try
        {
            if (!exceptionLogFile.exists())
            { // 判断文件是否存在
                exceptionLogFile.getParentFile().mkdirs();
                exceptionLogFile.createNewFile();
            }
            file = new RandomAccessFile(exceptionLogFile, "rw");
            file.seek(0); // 把文件指针放在文件的头部
            // Prepending needs the whole old file in memory. It is read into a buffer sized to the
            // file length, then the new entry is written at offset 0 with the old bytes after it,
            // so the file only grows.
            byte[] buff = new byte[(int) file.length()];
            file.read(buff); // 将文件的内容取出放在buff中
            file.seek(0); // 把文件指针放在文件的头部
            file.write(msg.getBytes()); // 将异常信息放在文件的头部
            file.write(buff); // 再将原有的内容添加到后面
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (file != null)
                {
                    file.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // The same text also goes to the logger, even when writing the file failed.
        Logger.error(msg);
    }
}
