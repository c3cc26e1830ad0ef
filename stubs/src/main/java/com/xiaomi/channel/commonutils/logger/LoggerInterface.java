// Stand-in for Xiaomi push's com.xiaomi.channel.commonutils.logger.LoggerInterface (the SDK is not
// served): where the push client's log lines go.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content);

    void log(String content, Throwable t);
}
