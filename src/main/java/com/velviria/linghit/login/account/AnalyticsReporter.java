/*
 * Sends login-related analytics events through the class f.d.b.a.b, but only when that class can
 * be loaded at runtime; otherwise every public method returns at once and records nothing. Each
 * method gets an object from that class's static F() accessor, passes its arguments into what that
 * returns, and ends with a final call on the result.
 */
package com.velviria.linghit.login.account;

import com.velviria.linghit.login.http.LinghitUserInFo;

/**
 * 数据埋点的处理工具集合
 *
 */
public class AnalyticsReporter {

    public static void trackEvent(String eventId) {
        if (isAnalyticsMissing()) {
            return;
        }
        f.d.b.a.f.c.b c = f.d.b.a.b.F().s();
        c.b(eventId);
        ((f.d.b.a.d.a) c.a()).e();
    }


    public static void trackDefault() {
        if (isAnalyticsMissing()) {
            return;
        }
        ((f.d.b.a.d.a) f.d.b.a.b.F().t().a()).e();
    }


    public static void trackPhoneLogin() {
        if (isAnalyticsMissing()) {
            return;
        }
        f.d.b.a.f.g.b c = f.d.b.a.b.F().w();
        c.b("phone");
        ((f.d.b.a.d.a) c.a()).e();
    }


    /**
     * userInfo is dereferenced without a check, so it must not be null; the phone number is passed
     * to two separate calls.
     */
    public static void trackUserProfile(LinghitUserInFo userInfo, String birthday, String gender, String marriage, String work) {
        if (isAnalyticsMissing()) {
            return;
        }
        f.d.b.a.d.c.b c = f.d.b.a.b.F().R();
        c.b(userInfo.getUserId());
        c.o(birthday);
        c.n(userInfo.getNickName());
        c.r(userInfo.getPhone());
        c.p(gender);
        c.q(userInfo.getEmail());
        c.f(marriage);
        c.s(work);
        c.i(userInfo.getPhone());

        c.a().c();
    }

    public static void trackUserRegister(LinghitUserInFo userInfo) {
        if (isAnalyticsMissing()) {
            return;
        }
        f.d.b.a.d.d.b c = f.d.b.a.b.F().S();
        c.b(userInfo.getUserId());
        c.a().c();
    }

    /**
     * Sets the same values as trackUserProfile; only the accessor called on F() differs.
     */
    public static void trackUserUpdate(LinghitUserInFo userInfo, String birthday, String gender, String marriage, String work) {
        if (isAnalyticsMissing()) {
            return;
        }
        f.d.b.a.d.c.b c = f.d.b.a.b.F().T();
        c.b(userInfo.getUserId());
        c.o(birthday);
        c.n(userInfo.getNickName());
        c.r(userInfo.getPhone());
        c.p(gender);
        c.q(userInfo.getEmail());
        c.f(marriage);
        c.s(work);
        c.i(userInfo.getPhone());

        c.a().c();
    }


    /**
     * Looks the class up on every call; when it is absent the stack trace is printed and true is
     * returned, which turns each reporting method into a no-op.
     */
    private static boolean isAnalyticsMissing() {
        try {
            Class.forName("f.d.b.a.b");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }
}
