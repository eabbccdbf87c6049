/*
 * Checks DataCollectManager against the in-process BackendServer by reading uploaded records from
 * the server's "collected" JSON array. Before each test the array is emptied, the DataCollectDao
 * singleton field is cleared, and the user is logged out. uploaded() waits until the given number
 * of records has arrived and the local store is empty, then returns the last record's base_info.
 * Tests cover the required fields, login-dependent user ids, location, shop entry and exit codes,
 * share codes and session renewal.
 */
package com.jh.collect.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jh.Idle;
import com.jh.backend.BackendServer;
import com.jh.collect.db.DataCollectDao;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DataCollectManagerTest {
	private JsonArray collected;

	@Before
	public void setUp() throws Exception {
		BackendServer.start();
		collected = BackendServer.data.getAsJsonArray("collected");
		// Emptied in place; Gson's getAsJsonArray returns the stored array itself, so the server's
		// data is cleared too.
		while (collected.size() > 0) {
			collected.remove(0);
		}
		// Clears the dao singleton so no earlier test's instance carries over.
		ReflectionHelpers.setStaticField(DataCollectDao.class, "instance", null);
		ILoginService.getIntance().setLoginUserId(null);
	}

	/** The base info of the record uploaded last. */
	private JsonObject uploaded(int count) throws Exception {
		// Both conditions are needed: the count has arrived and nothing is pending locally, so
		// later checks see a finished upload.
		Idle.until(() -> collected.size() == count && DataCollectDao.getInstance().getData().isEmpty());
		return collected.get(count - 1).getAsJsonObject().getAsJsonObject("base_info");
	}

	@Test
	public void validRecordsOfEachFormAreUploadedWithTheirContext() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Grants the location permission and simulates a network fix, so add_info can carry
		// "31.5,121.5".
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(31.5);
		here.setLongitude(121.5);
		here.setTime(1);
		shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(here);
		ILoginService.getIntance().setLoginUserId("u1");
		// The three-argument form takes no system name. The test expects "android_app_1", the form
		// CollectDataRule.getSystemName builds for app type "1".
		DataCollectManager.collectData("0x0001", "0x0002", "item1");
		JsonObject info = uploaded(1);
		assertEquals("android_app_1", info.get("sys_name").getAsString());
		assertEquals("0x0001", info.get("service_type").getAsString());
		assertEquals("0x0002", info.get("oper_type").getAsString());
		assertEquals("item1", info.get("item_id").getAsString());
		// While logged in, the test expects user_id and real_userid both to be the login id, and
		// msg_id to start with it.
		assertEquals("u1", info.get("user_id").getAsString());
		assertEquals("u1", info.get("real_userid").getAsString());
		assertTrue(info.get("msg_id").getAsString().startsWith("u1"));
		assertTrue(info.get("session_id").getAsString().length() > 0);
		JsonObject add = collected.get(0).getAsJsonObject().getAsJsonObject("add_info");
		assertEquals("app-0001", add.get("appid").getAsString());
		assertEquals("31.5,121.5", add.get("loctaion").getAsString());
		ILoginService.getIntance().setLoginUserId(null);
		// Logged out: user_id falls back to ContextDTO's current user id and real_userid is
		// absent.
		DataCollectManager.collectData("sys", "0x0001", "0x0003", "item2");
		info = uploaded(2);
		assertEquals("sys", info.get("sys_name").getAsString());
		assertEquals(ContextDTO.getCurrentUserId(), info.get("user_id").getAsString());
		assertNull(info.get("real_userid"));
		DataCollectManager.collectData("sys", "0x0001", "0x0003", null, "described");
		assertEquals("described", uploaded(3).get("desc_info").getAsString());
	}

	@Test
	public void recordsWithoutOperTypeSystemNameOrServiceTypeAreDroppedAndOnesSavedDuringAnUploadFollowIt() throws Exception {
		// Empty system name, missing oper type, missing service type: the test expects none of
		// these to be stored.
		DataCollectManager.collectData("", "0x0001", "0x0002", null);
		DataCollectManager.collectData("sys", "0x0001", null, null);
		DataCollectManager.collectData("sys", null, "0x0002", null);
		assertTrue(DataCollectDao.getInstance().getData().isEmpty());
		// Holding the BackendServer class lock stalls the first upload. The second record, saved
		// during it, must still be uploaded afterwards, making two.
		synchronized (BackendServer.class) { // holds the upload in flight
			DataCollectManager.collectData("sys", "0x0001", "0x0002", null);
			// The pause lets the first upload begin before the second record is saved.
			Thread.sleep(500);
			DataCollectManager.collectData("sys", "0x0001", "0x0003", null);
		}
		uploaded(2);
	}

	@Test
	public void entranceAndExitOfTheShopLayoutAndTheCurrentServiceType() throws Exception {
		// Entering records oper type 0x0004 under 0x0017. The test then expects 0x0017 as the
		// current service type until setCurrentServiceType changes it.
		DataCollectManager.collectDataEntrancePager(null);
		assertEquals("0x0004", uploaded(1).get("oper_type").getAsString());
		assertEquals("0x0017", uploaded(1).get("service_type").getAsString());
		DataCollectManager.collectDataByCurrentServiceType("0x0009", "item");
		assertEquals("0x0017", uploaded(2).get("service_type").getAsString());
		DataCollectManager.setCurrentServiceType("0x0020");
		DataCollectManager.collectDataByCurrentServiceType("0x0009", "item");
		assertEquals("0x0020", uploaded(3).get("service_type").getAsString());
		DataCollectManager.collectDataExitPager(null);
		assertEquals("0x0005", uploaded(4).get("oper_type").getAsString());
	}

	@Test
	public void shareCodesAndNewSessions() throws Exception {
		// Share ids 1001 to 1006 map in order to these codes; 1007 has none.
		String[] codes = { "0x0025a", "0x0025b", "0x0025c", "0x0025d", "0x0025e", "0x0025f" };
		for (int i = 0; i < codes.length; i++) {
			assertEquals(codes[i], DataCollectManager.getShareAppCollectCode(1001 + i));
		}
		assertNull(DataCollectManager.getShareAppCollectCode(1007));
		DataCollectManager.collectData("sys", "0x0001", "0x0002", null);
		String before = uploaded(1).get("session_id").getAsString();
		// Starts a new session; the next record must carry a different session id.
		DataCollectManager.setAppSessionId();
		DataCollectManager.collectData("sys", "0x0001", "0x0002", null);
		assertNotEquals(before, uploaded(2).get("session_id").getAsString());
	}
}
