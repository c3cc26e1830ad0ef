/*
 * Base for connectors that validate a ServerConfig when they are built and then connect
 * asynchronously, reporting to a ConnectionListener.
 */
package com.raldetia.im.socket.transport;

import com.raldetia.im.common.bytes.IpAddressValidator;

import java.net.IDN;

public abstract class AbstractConnector {

    /**
     * 主机名允许的最大长度
     */
    private static final int MAX_LENGTH = 255;
    final ServerConfig config;

    AbstractConnector(ServerConfig serverConfig) {
        this.config = serverConfig;
        if (serverConfig == null) {
            throw new NullPointerException("serverConfig");
        }
        //check host
        String host = serverConfig.getHost();
        if (host == null) {
            throw new NullPointerException("imServer");
        }
        // Literal IPv4 or IPv6 addresses skip the length check. Any other name is converted to its
        // ASCII form and must be at most 255 characters, so a 256-character name is rejected.
        if (!IpAddressValidator.isValidIpv4(host) && !IpAddressValidator.isValidIpv6(host)) {
            String asciiName = IDN.toASCII(host);
            if (asciiName.length() > MAX_LENGTH) {
                throw new IllegalArgumentException(host + " is not a isValid ");
            }
        }
        //check port
        if (serverConfig.getPort() < 0 || serverConfig.getPort() > 65535) {
            throw new IllegalArgumentException(serverConfig.getPort() + " is not in bounds 0 <= x <= 65535");
        }
    }

    public abstract void connect(ConnectionListener connectionListener);
}
