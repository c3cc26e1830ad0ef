package com.raldetia.mosantim.global;

/**
 * The JSON "data" parameter of a scanned QR code. Which fields are set depends on the action:
 * userId (1001), groupId, createType and avatar (1002), channelId (1003), the pc* fields (1301).
 */
public class QrCodeParamsDataEntity {
    public String userId;
    public String groupId;
    public String createType;
    public String avatar;
    public String channelId;
    public String pcClientId;
    public String pcRegisterId;
    public String pcMac;
    public String pcSystem;
}
