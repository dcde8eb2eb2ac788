package com.obvelio.jyt_s.bean;

/**
 * The two-digit codes of the licence types (培训车型) that course codes carry.
 */
public enum CarCode {
    无("00"), A1("01"), A2("02"), A3("03"), B1("11"), B2("12"), C1("21"), C2("22"), C3("23"), C4("24"), C5("25"),
    D("31"), E("32"), F("33"), M("41"), N("42"), P("43");

    private final String code;

    CarCode(String code) {
        this.code = code;
    }

    /**
     * The code of a licence type by its name ("C1" gives "21"); an unknown name gives the code of 无.
     */
    public static String getCodeByName(String learnType) {
        for (CarCode carCode : values()) {
            if (carCode.name().equals(learnType)) {
                return carCode.code;
            }
        }
        return 无.code;
    }
}
