/*
 * Checks the plain input and time helpers, with no Android involved: RegHelper's phone, email and
 * password patterns, TimeUtil's start-before-end check and clock formatting, and
 * MyAlarmComparator's ordering of schedules. Each test passes fixed strings and asserts the
 * result, so the tests share no state.
 */
package com.dramerio.common;

import com.tallanor.client.sdk.JAlarmSetting;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The checks the login, register and password screens run on what the user types, and the
 * alarm-schedule time rules.
 */
public class InputRulesTest {

    @Test
    public void accountAndPasswordFormats() {
        // A phone number passes only as 11 digits with an accepted second digit; the same digits
        // with 2 in second place fail, and so do 10 or 12 digits.
        assertTrue(RegHelper.isCellphone("13812345678"));
        assertFalse(RegHelper.isCellphone("12812345678"));
        assertFalse(RegHelper.isCellphone("1381234567"));
        assertFalse(RegHelper.isCellphone("138123456789"));
        assertFalse(RegHelper.isCellphone("user@mail.com"));

        assertTrue(RegHelper.isEmail("first.last+cam@mail.example.org"));
        assertFalse(RegHelper.isEmail("user@mail"));
        assertFalse(RegHelper.isEmail("user mail@mail.com"));
        assertFalse(RegHelper.isEmail("13812345678"));
        assertFalse(RegHelper.isEmail(null));

        // Passwords run from 6 to 16 characters and may contain symbols, so the 16-character one
        // passes, while 5 or 17 characters, or a space, fail.
        assertTrue(RegHelper.isPassword("abc123"));
        assertTrue(RegHelper.isPassword("A!b@c#1234567890"));
        assertFalse(RegHelper.isPassword("abc12"));
        assertFalse(RegHelper.isPassword("abc1234567890abcd"));
        assertFalse(RegHelper.isPassword("abc 123"));
    }

    @Test
    public void scheduleStartMustBeBeforeEnd() {
        // Arguments are start hour, end hour, start minute, end minute.
        assertTrue(TimeUtil.timeIsOk("08", "09", "30", "00"));
        // When the hours are equal the minutes decide, and equal minutes are also rejected, so the
        // start must be strictly earlier than the end.
        assertTrue(TimeUtil.timeIsOk("08", "08", "30", "31"));
        assertFalse(TimeUtil.timeIsOk("08", "08", "30", "30"));
        assertFalse(TimeUtil.timeIsOk("09", "08", "00", "59"));
        // 10:59 to 11:00: the hours decide before the minutes
        assertTrue(TimeUtil.timeIsOk("10", "11", "59", "00"));
    }

    @Test
    public void schedulesShowAsClockTimesInStartOrder() {
        // The string is read as seconds since midnight: 30600 is 8 hours of 3600 plus 1800, which
        // is 30 minutes.
        assertEquals("08:30", TimeUtil.getFormTime("30600"));
        assertEquals("00:00", TimeUtil.getFormTime("0"));
        assertEquals("23:59", TimeUtil.getFormTime("86340"));

        List<JAlarmSetting> list = new ArrayList<>();
        list.add(alarm("36000", "40000"));
        list.add(alarm("9000", "20000"));
        list.add(alarm("36000", "37000"));
        // Two schedules start at 36000; the one ending at 37000 sorts before the one ending at
        // 40000, so a tie on start is settled by the end.
        Collections.sort(list, new MyAlarmComparator());
        assertEquals("9000", list.get(0).getStartTime());
        assertEquals("37000", list.get(1).getEndTime());
        assertEquals("40000", list.get(2).getEndTime());
    }

    private static JAlarmSetting alarm(String start, String end) {
        JAlarmSetting a = new JAlarmSetting();
        a.setStartTime(start);
        a.setEndTime(end);
        return a;
    }
}
