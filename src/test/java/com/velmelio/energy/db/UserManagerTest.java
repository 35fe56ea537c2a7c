/*
 * Round-trips the login user through UserManager: none at first, then save, read back, update and
 * delete back to none.
 */
package com.velmelio.energy.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

	@Test
	public void storesUpdatesAndDeletesTheLoginUser() {
		UserManager manager = new UserManager();
		assertNull(manager.getLoginUser());

		UserInfo user = new UserInfo();
		user.setAccount("company");
		user.setPassWord("company123");
		user.setAuthCode("a1");
		user.setAlongType(1);
		user.setLoginDate(new Date(System.currentTimeMillis()));
		manager.saveUser(user);

		UserInfo stored = manager.getLoginUser();
		assertEquals("company", stored.getAccount());
		assertEquals(1, stored.getAlongType());
		// Dates are compared as strings, and java.sql.Date.toString prints only year, month and
		// day, so only the day has to survive storage.
		assertEquals(user.getLoginDate().toString(), stored.getLoginDate().toString());

		stored.setAuthCode("a2");
		manager.updateUser(stored);
		// Read through a new UserManager, so the update must be seen by another manager, not only
		// by the one that wrote it.
		assertEquals("a2", new UserManager().getLoginUser().getAuthCode());

		manager.deleteUser(stored);
		assertNull(manager.getLoginUser());
	}
}
