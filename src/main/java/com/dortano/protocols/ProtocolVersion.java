/*
 * Lists the device protocol variants with numeric ids, and checks or infers a variant from the
 * first three bytes of a Bluetooth MAC address.
 */
package com.dortano.protocols;

public enum ProtocolVersion {

    WL_1(0), WL_WEIXIN(1), TRUE_METRIX_AIR(2), WL_WEIXIN_AIR(3), EA(4), AL(5);

    private int protocolId;

    ProtocolVersion(int type) {
        this.protocolId = type;
    }

    public int getId() {
        return protocolId;
    }

    /**
     * Checks by id: WL_1 needs prefix 00:0E:0B, WL_WEIXIN one of two prefixes, TRUE_METRIX_AIR and
     * WL_WEIXIN_AIR accept any address, EA and AL none. The regex is case-sensitive, so lowercase
     * addresses fail.
     */
    public static boolean paserDeviceType(ProtocolVersion version,String address){
        switch (version.getId()){
            case 0: {
                if (address.matches("00:0E:0B.*")) {
                    return true;
                }
                return false;
            }
            case 1: {
                if (address.matches("5C:F8:21.*") || address.matches("88:4A:EA.*")) {
                    return true;
                }
                return false;
            }
            case 2:
            case 3:
                return true;
            default:
                return false;
        }
    }

    /**
     * Compares the uppercased first eight characters, so addresses shorter than eight throw.
     * 00:0E:0B matches the first test and yields WL_WEIXIN_AIR; an unknown prefix such as 11:22:33
     * yields WL_WEIXIN.
     */
    public static ProtocolVersion parseMacAddress(String addr){
        String mac = addr.substring(0, 8).toUpperCase();
        if("00:0E:0B".equals(mac) || "C8:FD:19".equals(mac) || "04:A3:16".equals(mac) || "98:84:E3".equals(mac)){
            return WL_WEIXIN_AIR;
        }
        if ("00:0E:0B".equals(mac)){
            return WL_WEIXIN;
        }
        if ("9C:35:83".equals(mac)){
            return TRUE_METRIX_AIR;
        }
        if ("5C:F8:21".equals(mac) || "88:4A:EA".equals(mac)){
            return WL_WEIXIN_AIR;
        }
        return WL_WEIXIN;
    }
}
