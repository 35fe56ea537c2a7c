/*
 * Checks that MD5Util.MD5 returns lowercase hex digests, for both ASCII and Chinese text.
 */
package com.velmelio.energy.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5UtilTest {

	@Test
	public void lowerCaseHexOfUtf8Text() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.MD5("abc"));
		assertEquals("b8b75a5f9109919ff3f67b336b62afe9", MD5Util.MD5("天津"));
	}
}
