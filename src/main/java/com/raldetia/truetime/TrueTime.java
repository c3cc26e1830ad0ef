package com.raldetia.truetime;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * The app's clock. init syncs it with an NTP server by SNTP over UDP; until that succeeds the
 * device clock is used as it is.
 */
public class TrueTime {

    private static final String TAG = "TrueTime";
    private static final int NTP_PORT = 123;
    private static final int TIMEOUT_MS = 5000;
    private static final int ATTEMPTS = 3;
    private static final int PACKET_SIZE = 48;
    /**
     * Seconds from 1900-01-01 (NTP epoch) to 1970-01-01.
     */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    /**
     * Server time minus device time, in milliseconds; 0 until synced.
     */
    private static volatile long offset;

    /**
     * Starts a sync in the background. host is "name" or "name:port".
     */
    public static void init(final String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < ATTEMPTS; i++) {
                    try {
                        sync(host);
                        return;
                    } catch (IOException e) {
                        Log.w(TAG, "sntp " + host + " failed: " + e);
                    }
                }
            }
        }, "TrueTime").start();
    }

    public static long now() {
        return System.currentTimeMillis() + offset;
    }

    public static long currentTimeMillis() {
        return now();
    }

    private static void sync(String host) throws IOException {
        String name = host;
        int port = NTP_PORT;
        int colon = host.lastIndexOf(':');
        if (colon > 0 && colon > host.lastIndexOf(']')) {
            name = host.substring(0, colon);
            try {
                port = Integer.parseInt(host.substring(colon + 1));
            } catch (NumberFormatException e) {
                throw new IOException("bad port in " + host);
            }
            if (port < 0 || port > 0xffff) {
                throw new IOException("bad port in " + host);
            }
        }
        byte[] buffer = new byte[PACKET_SIZE];
        // LI 0, version 3, mode 3 (client)
        buffer[0] = 0x1B;
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, InetAddress.getByName(name), port);
            long requestTime = System.currentTimeMillis();
            long requestNanos = System.nanoTime();
            writeTimestamp(buffer, 40, requestTime);
            socket.send(request);
            DatagramPacket response = new DatagramPacket(new byte[PACKET_SIZE], PACKET_SIZE);
            socket.receive(response);
            long responseTime = requestTime + (System.nanoTime() - requestNanos) / 1000000;
            byte[] data = response.getData();
            int mode = data[0] & 0x7;
            int stratum = data[1] & 0xff;
            if (response.getLength() < PACKET_SIZE || (mode != 4 && mode != 5) || stratum == 0) {
                throw new IOException("bad sntp answer");
            }
            long receiveTime = readTimestamp(data, 32);
            long transmitTime = readTimestamp(data, 40);
            if (readTimestamp(data, 24) != readTimestamp(buffer, 40)) {
                throw new IOException("sntp answer does not match the request");
            }
            offset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
            Log.i(TAG, "synced with " + host + ", offset " + offset + " ms");
        }
    }

    private static long readTimestamp(byte[] data, int at) {
        long seconds = read32(data, at);
        long fraction = read32(data, at + 4);
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L;
    }

    private static long read32(byte[] data, int at) {
        return ((data[at] & 0xffL) << 24) | ((data[at + 1] & 0xffL) << 16)
                | ((data[at + 2] & 0xffL) << 8) | (data[at + 3] & 0xffL);
    }

    private static void writeTimestamp(byte[] data, int at, long time) {
        long seconds = time / 1000 + OFFSET_1900_TO_1970;
        long fraction = (time % 1000) * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--) {
            data[at + i] = (byte) seconds;
            seconds >>= 8;
            data[at + 4 + i] = (byte) fraction;
            fraction >>= 8;
        }
    }
}
