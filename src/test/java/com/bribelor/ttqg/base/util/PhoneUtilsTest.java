package com.bribelor.ttqg.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Phone number checks and masking, and the countdown text the goods lists show. */
public class PhoneUtilsTest {

  @Test
  public void acceptsElevenDigitMobileNumbersAndMasksTheMiddleFour() {
    assertTrue(PhoneUtils.isValidPhone("13912345678"));
    assertTrue(PhoneUtils.isValidPhone(" 19912345678 "));
    assertFalse(PhoneUtils.isValidPhone("12912345678"));
    assertFalse(PhoneUtils.isValidPhone("1391234567"));
    assertFalse(PhoneUtils.isValidPhone("139123456789"));
    assertFalse(PhoneUtils.isValidPhone("1391234567a"));
    assertFalse(PhoneUtils.isValidPhone(null));

    assertEquals("139****5678", PhoneUtils.maskPhone("13912345678"));
    assertEquals("1391234", PhoneUtils.maskPhone("1391234"));
  }

  @Test
  public void leftTimeShowsHoursMinutesSecondsAndHundredths() {
    assertEquals("01:02:05", PhoneUtils.formatLeftTime(3725));
    assertEquals("26:00:00", PhoneUtils.formatLeftTime(26 * 3600));
    assertEquals("00:00:00", PhoneUtils.formatLeftTime(-5));
    assertEquals("00:01:05.99", PhoneUtils.formatLeftTime(65, 990));
    assertEquals("00:00:01.00", PhoneUtils.formatLeftTime(1, 0));
  }
}
