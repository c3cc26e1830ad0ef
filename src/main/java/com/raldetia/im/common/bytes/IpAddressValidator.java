package com.raldetia.im.common.bytes;

@SuppressWarnings({"ALL", "WeakerAccess"})
public class IpAddressValidator {

    /**
     * 验证一个地址是否是一个IPv4地址
     *
     * @param ipv4 一个要验证地址的字符串
     *
     * @return 如果地址符合IP规则则返回true
     */
    public static boolean isValidIpv4(String ipv4) {
        int length = ipv4.length();
        if (length > 15) {
            return false;
        }
        StringBuilder tempBuffer = new StringBuilder();
        int dotCount = 0;
        for (int i = 0; i < length; i++) {
            char ch = ipv4.charAt(i);
            if (ch == '.') {
                if (++dotCount > 3) {
                    // Only 3 separators allowed
                    return false;
                }
                if (tempBuffer.length() == 0) {
                    return false;
                }
                // Leading zeros are accepted, so "010" parses as 10.
                int value = Integer.parseInt(tempBuffer.toString());
                if (value > 255) {
                    return false;
                }
                tempBuffer.delete(0, tempBuffer.length());
                continue;
            } else if (!Character.isDigit(ch)) {
                // We have encountered something that was not a separator, nor a digit, so
                // it must be an invalid address
                return false;
            }
            // This is checked before the append, so a fourth digit in one octet fails.
            if (tempBuffer.length() > 2) {
                // Can't have more then 3 digits
                return false;
            }
            tempBuffer.append(ch);
        }
        // The last octet has no dot after it, so it is checked here. An empty tail such as
        // "1.2.3." fails.
        if (tempBuffer.length() == 0) {
            return false;
        }
        int value = Integer.parseInt(tempBuffer.toString());
        if (value > 255) {
            return false;
        }
        // If there are 3 dots, then it's an IP address
        return dotCount == 3;

    }

    /**
     * 验证一个地址是否是一个IPv6地址
     *
     * @param ipv6 一个要验证地址的字符串
     *
     * @return 如果地址符合IPv6规则则返回true
     */
    public static boolean isValidIpv6(String ipv6) {
        int length = ipv6.length();
        StringBuilder tempBuffer = new StringBuilder();
        char c;
        char lastChar = 0;

        int start = 0;
        int end = ipv6.length();
        int percent = -1;

        // The shortest input that can pass is "::".
        if (end < 2) {
            return false;
        }

        // An optional start [
        // and the also mandatory end ]
        if (ipv6.charAt(0) == '[') {
            // The brackets are skipped by narrowing start and end, and only the text between them
            // is scanned.
            start = 1;
            if (ipv6.charAt(end - 1) != ']') {
                // We started with a bracket but forgot to close it!
                return false;
            }
            end = end - 1;
        }

        // Any IPV6 address chars after a % will be ignored
        percent = ipv6.indexOf('%', start);

        if (percent >= 0) {
            // Everything from the first '%' on is left out of the scan, so "fe80::1%eth0" is
            // checked as "fe80::1".
            end = percent;
        }

        // Shorter notation flag, only allowed once
        boolean shorterNotationEncountered = false;

        // Dots terminate IPV6 sections, colons terminate IPV4 sections
        // so increment the appropriate counter when such a token is encountered
        int colonCount = 0;
        int dotCount = 0;

        // lastChar carries the previous character, so two adjacent colons are seen as the shorter
        // notation.
        for (int i = start; i < end; i++) {
            c = ipv6.charAt(i);
            if (c == ':') {
                // term the last section
                colonCount++;
                if (i == start) {
                    // Colon as the first character, but not part of a double colon ?
                    if (ipv6.length() > i) {
                        if (ipv6.charAt(i + 1) != ':') {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
                // Limit the number of colons
                if (colonCount > 7) {
                    return false;
                }
                // If we encounter IPv6 after IPv4, we're already in a failed state
                if (dotCount > 0) {
                    return false;
                }
                // Two colons is the 'shorter notation' for sections of zeros
                if (lastChar == ':') {
                    if (shorterNotationEncountered) {
                        return false;
                    }
                    shorterNotationEncountered = true;
                }
                tempBuffer.delete(0, tempBuffer.length());
            } else if (c == '.') {
                // term the last section
                dotCount++;
                if (dotCount > 3) {
                    return false;
                }
                // Section must be a valid IPV4
                if (!isValidIpv4Part(tempBuffer.toString())) {
                    return false;
                }
                // There must be six ':' before the IPV4
                // unless of course double colons are used
                if (colonCount != 6 && !shorterNotationEncountered) {
                    return false;
                }
                // Special case
                // If we've seen 7 colons, the beginning must also have a colon. Eg.
                // :443:d:d:1:8.8.8.8
                if (colonCount == 7 && ipv6.charAt(start) != ':' && ipv6.charAt(
                        1 + start) != ':') {
                    return false;
                }
                tempBuffer.delete(0, tempBuffer.length());
            } else {
                // This is checked before the append, so a fifth hex digit in one group fails.
                if (tempBuffer.length() > 3) {
                    return false;
                }
                // Decimal digits of an embedded IPv4 part pass here as hex digits. They are
                // checked as decimal when the next dot or the end is reached.
                if (!isHexDigit(c)) {
                    return false;
                }
                tempBuffer.append(c);
            }

            lastChar = c;
        }

        if (dotCount > 0) {
            if (dotCount != 3 || !isValidIpv4Part(tempBuffer.toString())) {
                return false;
            }
            // The IPv6 portion before an IPv4 tail must have fewer than seven colons
            if (colonCount >= 7) {
                return false;
            }
        } else {
            // No dots encountered
            // If we had a trailing single colon, then fail, e.g.
            // 8:8:8:8:8:8:8: -- Illegal trailing colon
            if (tempBuffer.length() == 0 && end > start && ipv6.charAt(end - 1) == ':'
                    && ipv6.charAt(end - 2) != ':') {
                return false;
            }

            // Without the shorter notation, all eight sections (seven colons) must be present
            if (!(colonCount == 7 || shorterNotationEncountered)) {
                return false;
            }
        }
        return true;
    }

    // This passes 1 to 3 ASCII digits with a value of at most 255. Leading zeros pass, so "007" is
    // accepted.
    private static boolean isValidIpv4Part(String part) {
        if (part.length() < 1 || part.length() > 3) {
            return false;
        }
        for (int j = 0; j < part.length(); j++) {
            char c = part.charAt(j);
            if (c < '0' || c > '9') {
                return false;
            }
        }

        if (Integer.parseInt(part) > 255) {
            return false;
        }

        return true;
    }

    // Only ASCII hex characters are accepted.
    private static boolean isHexDigit(char c) {
        return c >= '0' && c <= '9' //
                || c >= 'A' && c <= 'F' //
                || c >= 'a' && c <= 'f';
    }

}
