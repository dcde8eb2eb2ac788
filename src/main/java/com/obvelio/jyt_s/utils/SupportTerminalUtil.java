/*
 * Records at login which terminal kinds the account supports, and sets defaults for the current
 * terminal and sign mode in shared preferences. setSupportTerminalWhenLogin dispatches on the
 * support code. Its two private helpers write the "terminal" and "signMode" keys only when a key
 * is unset or the code differs from the one stored at the previous login. The new code is stored
 * last, so that comparison still sees the old value.
 */
package com.obvelio.jyt_s.utils;

import android.content.Context;

/**
 * 登录时根据支持的终端类型设置当前使用的终端和签到模式
 */
public class SupportTerminalUtil {
    public static final String TERMINAL_SUPPORT_STATE = "support_terminals";
    public static final int SUPPORT_CARD = 1;
    public static final int SUPPORT_STANDARD = 2;
    public static final int SUPPORT_SMART = 3;

    public static final int SUPPORT_DEER = 4;
    public static final int SUPPORT_SMART_DEER = 5;
    public static final int SUPPORT_STANDARD_DEER = 6;

    /**
     * Codes 2, 3, 5 and 6 set a sign mode and terminal 2. Code 4 sets terminal 1 only. Code 1 and
     * unknown codes change only the stored support code.
     */
    public static void setSupportTerminalWhenLogin(int support_terminals, Context context) {
        switch (support_terminals) {
            case 1:
                break;
            case 2:
            case 3:
                setOwnSignMode(context, support_terminals);
                setCurrentUsedTerminal(context, 2, support_terminals);
                break;
            case 4:
                setCurrentUsedTerminal(context, 1, support_terminals);
                break;
            case 5:
            case 6:
                setOwnSignMode(context, support_terminals);
                setCurrentUsedTerminal(context, 2, support_terminals);
                break;
            default:
                break;
        }
        // This write must come after the helpers. Written first, the helpers would see no change
        // and keep a terminal or sign mode from an earlier account type.
        SPUtils.put(context, TERMINAL_SUPPORT_STATE, support_terminals);
    }

    private static void setCurrentUsedTerminal(Context context, int terminal, int support_terminals) {
        int terminalB = (int) SPUtils.get(context, "terminal", -1);
        int keyLoginTerminal = (int) SPUtils.get(context, TERMINAL_SUPPORT_STATE, -1);
        // Example: the last login stored 3 and this one passes 6. Since 3 != 6, terminal is reset
        // to 2 even if one was already chosen. A repeat login with 6 keeps the existing choice.
        if (terminalB == -1 || keyLoginTerminal != support_terminals) {
            //为了防止重复登录无法切换的情况
            SPUtils.put(context, "terminal", terminal);
        }
    }

    private static void setOwnSignMode(Context context, int support_terminals) {
        int signModeData = (int) SPUtils.get(context, "signMode", -1);
        int keyLoginTerminal = (int) SPUtils.get(context, TERMINAL_SUPPORT_STATE, -1);
        if (signModeData == -1 || support_terminals != keyLoginTerminal) {
            //为了防止重复登录无法切换的情况
            switch (support_terminals) {
                // The caller never reaches this case, because code 1 does not call setOwnSignMode.
                case SUPPORT_CARD:
                    break;
                case SUPPORT_STANDARD_DEER:
                case SUPPORT_STANDARD:
                    SPUtils.put(context, "signMode", 1);
                    break;
                case SUPPORT_SMART_DEER:
                case SUPPORT_SMART:
                    SPUtils.put(context, "signMode", 2);
                    break;
                default:
                    break;
            }
        }
    }
}
