/*
 * Mutable record of one download: its url, target directory and file name, byte counters, speed,
 * status code, an attached payload of type T, and its creation time. Listeners write status on it,
 * and toContentValues maps the persisted fields to file_info columns, leaving out speed and data.
 * The two constructors differ only in where path comes from.
 */
package com.raldetia.mosantim.download.model;

import android.content.ContentValues;

import com.raldetia.mosantim.download.DownloadManager2;

import java.io.File;

/**
 * 文件信息类，可以同于向数据库存储
 */

public class FileInfo<T> {

    /**
     * 下载的地址
     */
    private String url;
    /**
     * 保存文件的名称
     */
    private String fileName;
    /**
     * 单位 : byte
     */
    private int totalBytes;
    /**
     * 已下载的数据， 单位：Byte
     */
    private int loadBytes;
    /**
     * 下载速度
     */
    private int speed;
    /**
     * 下载状态
     */
    private int status;
    /**
     * 保存的路径
     */
    private String path;
    /**
     * 要下载的对象，把需要的对象挂载到FileInfo上，下载状态回调时，返回此对象
     */
    private T data;
    /**
     * 添加时间
     */
    private long addTime;

    /**
     * Counters, speed and status start at zero, and addTime is set to the current wall-clock
     * milliseconds. The name passes through setFileName, so a null fileName throws
     * NullPointerException.
     */
    public FileInfo(String url, String path, String fileName) {
        this.url = url;
        this.setFileName(fileName);
        this.status = 0;
        this.totalBytes = 0;
        this.loadBytes = 0;
        this.speed = 0;
        this.path = path;
        this.addTime = System.currentTimeMillis();
    }

    /**
     * Copies the value getCachePath returns at construction time, so a later change to the cache
     * path does not move this file.
     */
    public FileInfo(String url, String fileName) {
        this.url = url;
        this.setFileName(fileName);
        this.status = 0;
        this.totalBytes = 0;
        this.loadBytes = 0;
        this.speed = 0;
        this.path = DownloadManager2.getCachePath();
        this.addTime = System.currentTimeMillis();
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        // Every '/' becomes '_', so "a/b.apk" is stored as "a_b.apk" and the name cannot add
        // directory levels under path. replaceAll reads the first argument as a regex, but '/' has
        // no special meaning there.
        this.fileName = fileName.replaceAll("/", "_");
    }

    public int getTotalBytes() {
        return totalBytes;
    }

    /**
     * Being an int, this limits a tracked size to Integer.MAX_VALUE bytes, about 2 GiB.
     */
    public void setTotalBytes(int totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getLoadBytes() {
        return loadBytes;
    }

    public void setLoadBytes(int loadBytes) {
        this.loadBytes = loadBytes;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilePath() {
        // Joins path and fileName, so "/sdcard/dl" plus "a.apk" gives "/sdcard/dl/a.apk". A
        // relative path resolves against the process's working directory.
        return new File(path, fileName).getAbsolutePath();
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    @Override
    public String toString() {
        // The data field is rendered through its own toString, or as "null" when unset.
        return "FileInfo{" +
            "url='" + url + '\'' +
            ", name='" + fileName + '\'' +
            ", totalBytes=" + totalBytes +
            ", loadBytes=" + loadBytes +
            ", speed=" + speed +
            ", status=" + status +
            ", path='" + path + '\'' +
            ", data=" + data +
            ", addTime=" + addTime +
            '}';
    }

    /**
     * The keys are the file_info column names. id is omitted so SQLite assigns it, and speed and
     * data are not stored.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("name", fileName);
        values.put("path", path);
        values.put("loadBytes", loadBytes);
        values.put("totalBytes", totalBytes);
        values.put("status", status);
        values.put("addTime", addTime);
        return values;
    }
}
