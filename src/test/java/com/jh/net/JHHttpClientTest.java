package com.jh.net;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jh.backend.BackendServer;
import com.jh.exception.JHException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Run by Robolectric so that it shares the backend stand-in with the other tests' class loader. */
@RunWith(RobolectricTestRunner.class)
public class JHHttpClientTest {
	private static final String SERVER = "http://127.0.0.1:" + BackendServer.PORT + "/";

	@Test
	public void postsAndReturnsTheAnswerOrFailsWithTheStatus() throws Exception {
		BackendServer.start();
		JHHttpClient client = new JHHttpClient();
		assertTrue(client.request(SERVER + "files/news.html", "{}").startsWith("<!DOCTYPE html>"));
		try {
			client.request(SERVER + "no/such/path", "{}");
			fail();
		} catch (JHException e) {
			assertTrue(e.getMessage().contains("404"));
		}
	}
}
