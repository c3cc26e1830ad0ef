/*
 * Declares the event identifiers that callers pass as eventId to StatiSDK.onEvent. Each is a
 * six-character digit String, implicitly public static final as an interface field. Constants are
 * ordered by their leading two digits, then by the next two. StatiSDK.onEvent forwards any
 * non-null String, so only these values, not the constant names, reach the upload controller.
 */
package com.raldetia.statistics;

/**
 * desc: 统计事件
 */
public interface StatiEvent {

    /**
     * Codes starting 10: eight constants, two in each of the 01 to 04 sub-blocks.
     */
    String EVENT_100101 = "100101";

    String EVENT_100102 = "100102";

    String EVENT_100201 = "100201";

    String EVENT_100202 = "100202";

    String EVENT_100301 = "100301";

    String EVENT_100302 = "100302";

    String EVENT_100401 = "100401";

    String EVENT_100402 = "100402";

    /**
     * Codes starting 11: six constants, two under 01 and four under 02.
     */
    String EVENT_110101 = "110101";

    String EVENT_110102 = "110102";

    String EVENT_110201 = "110201";

    String EVENT_110202 = "110202";

    String EVENT_110203 = "110203";

    String EVENT_110204 = "110204";

    String EVENT_120101 = "120101";

    String EVENT_130101 = "130101";

    String EVENT_130102 = "130102";

    String EVENT_140101 = "140101";

    /**
     * Codes starting 15: six constants, 150101 through 150106.
     */
    String EVENT_150101 = "150101";

    String EVENT_150102 = "150102";

    String EVENT_150103 = "150103";

    String EVENT_150104 = "150104";

    String EVENT_150105 = "150105";

    String EVENT_150106 = "150106";

    /**
     * Codes starting 16: nine constants across sub-blocks 01 to 03.
     */
    String EVENT_160101 = "160101";

    String EVENT_160102 = "160102";

    String EVENT_160103 = "160103";

    String EVENT_160104 = "160104";

    String EVENT_160201 = "160201";

    String EVENT_160202 = "160202";

    String EVENT_160203 = "160203";

    String EVENT_160301 = "160301";

    String EVENT_160302 = "160302";

    /**
     * Codes starting 17: nineteen constants across sub-blocks 01 to 04.
     */
    String EVENT_170101 = "170101";

    String EVENT_170102 = "170102";

    String EVENT_170103 = "170103";

    String EVENT_170104 = "170104";

    String EVENT_170201 = "170201";

    String EVENT_170202 = "170202";

    String EVENT_170203 = "170203";

    String EVENT_170204 = "170204";

    String EVENT_170205 = "170205";

    String EVENT_170206 = "170206";

    String EVENT_170207 = "170207";

    String EVENT_170301 = "170301";

    String EVENT_170302 = "170302";

    String EVENT_170303 = "170303";

    String EVENT_170304 = "170304";

    String EVENT_170305 = "170305";

    String EVENT_170306 = "170306";

    String EVENT_170307 = "170307";

    String EVENT_170401 = "170401";

    String EVENT_180101 = "180101";

    String EVENT_180201 = "180201";

    String EVENT_180301 = "180301";

    /**
     * Codes starting 19: thirteen constants; the sub-blocks used are 01, 02, 03, 04 and 05, with
     * 04 holding only 190402.
     */
    String EVENT_190101 = "190101";

    String EVENT_190102 = "190102";

    String EVENT_190201 = "190201";

    String EVENT_190202 = "190202";

    String EVENT_190203 = "190203";

    String EVENT_190301 = "190301";

    String EVENT_190302 = "190302";

    String EVENT_190303 = "190303";

    String EVENT_190304 = "190304";

    String EVENT_190305 = "190305";

    String EVENT_190402 = "190402";

    String EVENT_190501 = "190501";

    String EVENT_190502 = "190502";

    String EVENT_200101 = "200101";

    String EVENT_200102 = "200102";

    String EVENT_200103 = "200103";

    String EVENT_200104 = "200104";

    String EVENT_200201 = "200201";

    String EVENT_200302 = "200302";

    String EVENT_200401 = "200401";

    /**
     * Codes starting 21: twenty-eight constants, the largest sub-block being 02 with 210201
     * through 210212.
     */
    String EVENT_210101 = "210101";

    String EVENT_210102 = "210102";

    String EVENT_210103 = "210103";

    String EVENT_210201 = "210201";

    String EVENT_210202 = "210202";

    String EVENT_210203 = "210203";

    String EVENT_210204 = "210204";

    String EVENT_210205 = "210205";

    String EVENT_210206 = "210206";

    String EVENT_210207 = "210207";

    String EVENT_210208 = "210208";

    String EVENT_210209 = "210209";

    String EVENT_210210 = "210210";

    String EVENT_210211 = "210211";

    String EVENT_210212 = "210212";

    String EVENT_210301 = "210301";

    String EVENT_210302 = "210302";

    String EVENT_210303 = "210303";

    String EVENT_210304 = "210304";

    String EVENT_210401 = "210401";

    String EVENT_210501 = "210501";

    String EVENT_210601 = "210601";

    String EVENT_210602 = "210602";

    String EVENT_210603 = "210603";

    String EVENT_210604 = "210604";

    String EVENT_210605 = "210605";

    String EVENT_210606 = "210606";

    String EVENT_210607 = "210607";

    /**
     * Codes starting 22: ten constants in sub-blocks 01, 03 and 04.
     */
    String EVENT_220101 = "220101";

    String EVENT_220102 = "220102";

    String EVENT_220103 = "220103";

    String EVENT_220104 = "220104";

    String EVENT_220105 = "220105";

    String EVENT_220106 = "220106";

    String EVENT_220302 = "220302";

    String EVENT_220303 = "220303";

    String EVENT_220401 = "220401";

    String EVENT_220402 = "220402";

    /**
     * Codes starting 23: sixteen constants across sub-blocks 01 to 05.
     */
    String EVENT_230101 = "230101";

    String EVENT_230102 = "230102";

    String EVENT_230103 = "230103";

    String EVENT_230201 = "230201";

    String EVENT_230202 = "230202";

    String EVENT_230203 = "230203";

    String EVENT_230204 = "230204";

    String EVENT_230301 = "230301";

    String EVENT_230401 = "230401";

    String EVENT_230402 = "230402";

    String EVENT_230501 = "230501";

    String EVENT_230502 = "230502";

    String EVENT_230503 = "230503";

    String EVENT_230504 = "230504";

    String EVENT_230505 = "230505";

    String EVENT_230506 = "230506";

    /**
     * Codes starting 24: fifty-seven constants, the largest group in this interface; its 01
     * sub-block runs from 240101 to 240112.
     */
    String EVENT_240101 = "240101";

    /**
     * The name has seven digits but the value is 240110, and the next two hold 240111 and 240112;
     * code matching on the value must use these strings, not the digits in the names.
     */
    String EVENT_2401010 = "240110";

    String EVENT_2401011 = "240111";

    String EVENT_2401012 = "240112";

    String EVENT_240102 = "240102";

    String EVENT_240103 = "240103";

    String EVENT_240104 = "240104";

    String EVENT_240105 = "240105";

    String EVENT_240106 = "240106";

    String EVENT_240107 = "240107";

    String EVENT_240108 = "240108";

    String EVENT_240109 = "240109";

    String EVENT_240201 = "240201";

    String EVENT_240202 = "240202";

    String EVENT_240203 = "240203";

    String EVENT_240204 = "240204";

    String EVENT_240205 = "240205";

    String EVENT_240206 = "240206";

    String EVENT_240207 = "240207";

    String EVENT_240208 = "240208";

    String EVENT_240209 = "240209";

    String EVENT_240210 = "240210";

    String EVENT_240211 = "240211";

    String EVENT_240212 = "240212";

    String EVENT_240301 = "240301";

    String EVENT_240302 = "240302";

    String EVENT_240303 = "240303";

    String EVENT_240304 = "240304";

    String EVENT_240305 = "240305";

    String EVENT_240306 = "240306";

    String EVENT_240307 = "240307";

    String EVENT_240401 = "240401";

    String EVENT_240402 = "240402";

    String EVENT_240403 = "240403";

    String EVENT_240404 = "240404";

    String EVENT_240405 = "240405";

    String EVENT_240406 = "240406";

    String EVENT_240407 = "240407";

    String EVENT_240408 = "240408";

    String EVENT_240409 = "240409";

    String EVENT_240501 = "240501";

    String EVENT_240502 = "240502";

    String EVENT_240503 = "240503";

    String EVENT_240504 = "240504";

    String EVENT_240505 = "240505";

    String EVENT_240506 = "240506";

    String EVENT_240507 = "240507";

    String EVENT_240508 = "240508";

    String EVENT_240601 = "240601";

    String EVENT_240602 = "240602";

    String EVENT_240603 = "240603";

    String EVENT_240604 = "240604";

    String EVENT_240605 = "240605";

    String EVENT_240606 = "240606";

    String EVENT_240607 = "240607";

    String EVENT_240608 = "240608";

    String EVENT_240609 = "240609";

    /**
     * Codes starting 25: twenty constants across sub-blocks 01 to 08.
     */
    String EVENT_250101 = "250101";

    String EVENT_250102 = "250102";

    String EVENT_250103 = "250103";

    String EVENT_250201 = "250201";

    String EVENT_250202 = "250202";

    String EVENT_250203 = "250203";

    String EVENT_250301 = "250301";

    String EVENT_250302 = "250302";

    String EVENT_250401 = "250401";

    String EVENT_250402 = "250402";

    String EVENT_250501 = "250501";

    String EVENT_250502 = "250502";

    String EVENT_250503 = "250503";

    String EVENT_250601 = "250601";

    String EVENT_250602 = "250602";

    String EVENT_250701 = "250701";

    String EVENT_250702 = "250702";

    String EVENT_250703 = "250703";

    String EVENT_250801 = "250801";

    String EVENT_250802 = "250802";

    /**
     * Codes starting 26: twenty-one constants across sub-blocks 01 to 08.
     */
    String EVENT_260101 = "260101";

    String EVENT_260102 = "260102";

    String EVENT_260103 = "260103";

    String EVENT_260201 = "260201";

    String EVENT_260202 = "260202";

    String EVENT_260203 = "260203";

    String EVENT_260204 = "260204";

    String EVENT_260301 = "260301";

    String EVENT_260302 = "260302";

    String EVENT_260401 = "260401";

    String EVENT_260402 = "260402";

    String EVENT_260501 = "260501";

    String EVENT_260502 = "260502";

    String EVENT_260503 = "260503";

    String EVENT_260601 = "260601";

    String EVENT_260602 = "260602";

    String EVENT_260701 = "260701";

    String EVENT_260702 = "260702";

    String EVENT_260703 = "260703";

    String EVENT_260801 = "260801";

    String EVENT_260802 = "260802";

    String EVENT_270101 = "270101";

    String EVENT_270102 = "270102";

    String EVENT_270103 = "270103";

    String EVENT_270104 = "270104";

    String EVENT_280101 = "280101";

    /**
     * Codes starting 29: forty-three constants across sub-blocks 01 to 08.
     */
    String EVENT_290101 = "290101";

    String EVENT_290102 = "290102";

    String EVENT_290103 = "290103";

    String EVENT_290104 = "290104";

    String EVENT_290201 = "290201";

    String EVENT_290202 = "290202";

    String EVENT_290203 = "290203";

    String EVENT_290204 = "290204";

    String EVENT_290205 = "290205";

    String EVENT_290206 = "290206";

    String EVENT_290207 = "290207";

    String EVENT_290208 = "290208";

    String EVENT_290209 = "290209";

    String EVENT_290210 = "290210";

    String EVENT_290211 = "290211";

    String EVENT_290212 = "290212";

    String EVENT_290301 = "290301";

    String EVENT_290302 = "290302";

    String EVENT_290303 = "290303";

    String EVENT_290304 = "290304";

    String EVENT_290305 = "290305";

    String EVENT_290306 = "290306";

    String EVENT_290307 = "290307";

    String EVENT_290308 = "290308";

    String EVENT_290309 = "290309";

    String EVENT_290401 = "290401";

    String EVENT_290402 = "290402";

    String EVENT_290403 = "290403";

    String EVENT_290404 = "290404";

    String EVENT_290405 = "290405";

    String EVENT_290501 = "290501";

    String EVENT_290502 = "290502";

    String EVENT_290503 = "290503";

    String EVENT_290601 = "290601";

    String EVENT_290602 = "290602";

    String EVENT_290701 = "290701";

    String EVENT_290801 = "290801";

    String EVENT_290802 = "290802";

    String EVENT_290803 = "290803";

    String EVENT_290804 = "290804";

    String EVENT_290805 = "290805";

    String EVENT_290806 = "290806";

    String EVENT_290807 = "290807";

    /**
     * Codes starting 30: five constants, 300101 through 300105.
     */
    String EVENT_300101 = "300101";

    String EVENT_300102 = "300102";

    String EVENT_300103 = "300103";

    String EVENT_300104 = "300104";

    String EVENT_300105 = "300105";

}
