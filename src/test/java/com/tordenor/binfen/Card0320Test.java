/*
 * Robolectric tests that drive the card0320 launcher activity through storage checks, config
 * loading, update downloads, payment results and web messages. Each test gets a freshly emptied
 * target/sd mounted as external storage, and two loopback servers that serve the served map over
 * HTTPS and plain HTTP; a class-wide self-signed certificate makes the app's HttpsURLConnection
 * trust the HTTPS one. Responses other than .txt configs are sent in two halves gated by
 * secondPiece, so download() can read the progress bar mid-transfer before releasing the rest.
 * Static dfwface fields are reset before each test and read back for the assertions.
 */
package com.tordenor.binfen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import dfw.ifast.dfwface;
import dfw.ifast.dfwio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** card0320 started as the launcher, on a device whose external storage is target/sd. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS serves and checks the local https server
public class Card0320Test {
	/**
	 * Absolute, so the same path is handed to ShadowEnvironment, ShadowStatFs and the tests' own
	 * File checks.
	 */
	static final File SD = new File("target/sd").getAbsoluteFile();
	/**
	 * Response bodies keyed by request path, such as "/game.apk"; a path missing here gets a 404
	 * with no body.
	 */
	final Map<String, byte[]> served = new HashMap<>();
	/**
	 * Holds back the second half of each non-.txt response; once counted down it stays open, so
	 * every later response in the test is sent without waiting.
	 */
	final CountDownLatch secondPiece = new CountDownLatch(1);
	/** the download dialog's bar once the first piece has arrived */
	int firstBar;
	/**
	 * Created anew in device() for each test and stopped in stop().
	 */
	HttpServer server, plain;
	/** the update server over https, and the same files over cleartext http */
	String web, cleartext;
	/**
	 * Built once in certificate() and shared by the HTTPS server and the default client socket
	 * factory.
	 */
	static SSLContext tls;

	/** a self-signed certificate for 127.0.0.1 that the device trusts */
	@BeforeClass
	public static void certificate() throws Exception {
		File store = new File("target/update-server.p12");
		if (!store.exists()) {
			new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA", "-dname", "CN=127.0.0.1",
					"-ext", "SAN=IP:127.0.0.1", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret").inheritIO().start().waitFor();
		}
		// The one PKCS12 store is both the server's key material and the clients' trust anchors,
		// which is what makes the self-signed certificate trusted.
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(store)) {
			keys.load(in, "secret".toCharArray());
		}
		KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		km.init(keys, "secret".toCharArray());
		TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tm.init(keys);
		tls = SSLContext.getInstance("TLS");
		tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
		// A JVM-wide default, so every HttpsURLConnection the app opens uses this context, and the
		// setting remains after this class has run.
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
	}

	@Before
	public void device() throws Exception {
		if (SD.exists()) {
			// Sorting paths in reverse puts children before their parents, since File.delete fails
			// on a directory that still has entries.
			Files.walk(SD.toPath()).map(java.nio.file.Path::toFile).sorted((a, b) -> b.compareTo(a)).forEach(File::delete);
		}
		SD.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(SD.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers plenty of blocks for SD; the storage test re-registers fewer to bring on the
		// low-space exit.
		ShadowStatFs.registerStats(SD, 100000, 100000, 100000);
		// These dfwface fields are static, so an earlier test's values would otherwise carry into
		// this one.
		dfwface.payResult = "";
		dfwface.payReady = false;
		HttpHandler files = x -> {
			byte[] body = served.get(x.getRequestURI().getPath());
			// -1 means no body; otherwise the full length is declared up front even though the
			// body is written in two parts.
			x.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				// a download (not a config) comes in two pieces, the second once the test has seen the first
				int half = x.getRequestURI().getPath().endsWith(".txt") ? body.length : body.length / 2;
				// For example, the 9-byte "apk bytes" sends 4 bytes, waits, then sends the
				// remaining 5.
				x.getResponseBody().write(body, 0, half);
				x.getResponseBody().flush();
				try {
					// Waits at most 10 seconds and then sends the rest anyway, so a test that
					// never counts down still finishes.
					if (half < body.length) secondPiece.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					// The handler may throw only IOException, so the interruption is wrapped in
					// one.
					throw new IOException(e);
				}
				x.getResponseBody().write(body, half, body.length - half);
			}
			x.close();
		};
		// Port 0 lets the system pick a free port; the chosen one is read back into web and
		// cleartext below.
		HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		secure.setHttpsConfigurator(new HttpsConfigurator(tls));
		server = secure;
		plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Both servers share one handler and the served map, so every path exists over https and
		// http alike.
		for (HttpServer each : new HttpServer[] { server, plain }) {
			each.createContext("/", files);
			each.start();
		}
		web = "https://127.0.0.1:" + server.getAddress().getPort() + "/";
		cleartext = "http://127.0.0.1:" + plain.getAddress().getPort() + "/";
	}

	@After
	public void stop() {
		server.stop(0);
		plain.stop(0);
	}

	static String config(String... lines) {
		// Each config starts with the gamename line and ends lines with CRLF: config("a=1") gives
		// "gamename=shuyishu\r\na=1\r\n".
		return "gamename=shuyishu\r\n" + String.join("\r\n", lines) + "\r\n";
	}

	/** the local test config that UpdateManager reads over the bundled one */
	void testConfig(String... lines) throws Exception {
		Files.write(new File(SD, "shuyishuserverconfig_test.txt").toPath(), config(lines).getBytes());
	}

	void webConfig(String... lines) {
		// Its .txt ending means the handler sends it in one piece.
		served.put("/serverconfig.txt", config(lines).getBytes());
	}

	static card0320 start() {
		// setup() takes the activity through create, start and resume; idle() then runs the work
		// it posted to the main thread.
		card0320 activity = Robolectric.buildActivity(card0320.class).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		// Runs every task queued on the main looper so far, so handlers and dialogs the app posted
		// take effect before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** the exit message: a dialog whose button ends the activity */
	static void assertExitMessage(card0320 activity) {
		// Takes the most recent dialog, so the exit message must be the last one shown.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	/** the update notice's download button, then the download run to its end */
	UpdateManager download() throws Exception {
		// The update notice's negative button starts the download.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		UpdateManager um = dfwface.mUpdateManager;
		ProgressBar bar = (ProgressBar) um.downloadDialog.findViewById(UpdateManager.layout_progress_id);
		// Polls up to 500 times at 20 ms, about 10 seconds, idling after each sleep so progress
		// posted to the main thread reaches the bar; stops once the bar shows at least 2.
		for (int i = 0; i < 500 && bar.getProgress() < 2; i++, idle()) Thread.sleep(20);
		firstBar = bar.getProgress();
		// Releases the held second halves so the download can finish.
		secondPiece.countDown();
		// Treats downstart falling back to 0 as the end of the download; the idle below then runs
		// what the app posted at the end.
		for (int i = 0; i < 500 && um.downstart != 0; i++) Thread.sleep(20);
		idle();
		return um;
	}

	@Test
	public void noCardOrTooLittleSpaceShowsTheExitMessage() {
		// With storage removed the app exits at once; the second start mounts it again but leaves
		// only 100 of 1000 blocks free.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertExitMessage(start());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(SD, 1000, 100, 100);
		assertExitMessage(start());
	}

	@Test
	public void bundledConfigStartsTheGameWithoutWebCheck() {
		card0320 activity = start();
		// With neither a test config nor a web config, the bundled config is used: billing is set
		// up, serverconfig_web stays empty and no dialog appears.
		assertTrue(dfwface.payReady);
		assertEquals("", dfwface.mUpdateManager.serverconfig_web);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(activity.isFinishing());
		assertTrue(new File(SD, "shuyishu/serverconfig_down.txt").exists());
	}

	@Test
	public void newGameVersionIsDownloadedAndInstalled() throws Exception {
		// The local config points webupdate at the https server, whose config raises gamever from
		// 1.0 to 1.1 and names the APK.
		testConfig("gamever=1.0", "gamesover=1", "webupdate=" + web + "serverconfig.txt");
		webConfig("gamever=1.1", "gamesover=1", "webupdate=" + web + "serverconfig.txt", "gameapk=" + web + "game.apk");
		served.put("/game.apk", "apk bytes".getBytes());
		card0320 activity = start();
		// The fetched web config is kept as shuyishu/serverconfig.txt before any download starts.
		assertTrue(new File(SD, "shuyishu/serverconfig.txt").exists());
		UpdateManager um = download();
		// A bar strictly between 1 and 100 shows progress was reported mid-transfer, after only 4
		// of the 9 bytes.
		assertTrue(firstBar > 1 && firstBar < 100);
		assertEquals(100, ((ProgressBar) um.downloadDialog.findViewById(UpdateManager.layout_progress_id)).getProgress());
		assertEquals("apk bytes", new String(Files.readAllBytes(new File(SD, "ifasttest123456789.apk").toPath())));
		// The install request is the next activity the app started, typed as an Android package
		// archive and pointing at the saved file.
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("ifasttest123456789.apk"));
	}

	@Test
	public void updatesOverCleartextAreNotTaken() throws Exception {
		// a web config over http is not read: the game starts on the local config
		testConfig("gamever=1.0", "gamesover=1", "webupdate=" + cleartext + "serverconfig.txt");
		webConfig("gamever=1.1", "gamesover=1", "webupdate=" + web + "serverconfig.txt", "gameapk=" + web + "game.apk");
		card0320 activity = start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(activity.isFinishing());
		// an APK that the https config names over http is not downloaded
		testConfig("gamever=1.0", "gamesover=1", "webupdate=" + web + "serverconfig.txt");
		webConfig("gamever=1.1", "gamesover=1", "webupdate=" + web + "serverconfig.txt", "gameapk=" + cleartext + "game.apk");
		served.put("/game.apk", "apk bytes".getBytes());
		// Released in advance so the whole response goes out at once, since this part reads no
		// progress midway.
		secondPiece.countDown();
		activity = start();
		// The https config still offers 1.1, so the update notice appears and its download button
		// is pressed as in download().
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		for (int i = 0; i < 500 && dfwface.mUpdateManager.downstart != 0; i++) Thread.sleep(20);
		idle();
		// Neither the APK file nor an install request may appear.
		assertFalse(new File(SD, "ifasttest123456789.apk").exists());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void newLibraryIsDownloadedThenLoadedAtTheNextStart() throws Exception {
		testConfig("gamever=1.0", "gamesover=1", "webupdate=" + web + "serverconfig.txt");
		// Same gamever but gamesover going from 1 to 2, so only the native library is offered.
		webConfig("gamever=1.0", "gamesover=2", "webupdate=" + web + "serverconfig.txt", "gameso=" + web + "libgame.so");
		// The served bytes are the libgame.so found on java.library.path, so that file must be
		// present for this test.
		served.put("/libgame.so", Files.readAllBytes(new File(System.getProperty("java.library.path"), "libgame.so").toPath()));
		card0320 activity = start();
		download();
		// The new library waits as libgame2.so in the app's files directory, and the app then asks
		// to exit.
		assertTrue(new File(activity.getFilesDir(), "libgame2.so").exists());
		assertExitMessage(activity);
		// A second start takes up version 2, kept in dfwface's preferences, and puts the library
		// in place as libgame.so.
		card0320 next = start();
		assertEquals("2", dfwface.serverconfig_run_sover);
		assertTrue(new File(next.getFilesDir(), "libgame.so").exists());
		assertFalse(new File(next.getFilesDir(), "libgame2.so").exists());
		assertFalse(next.isFinishing());
	}

	@Test
	public void unreachableWebUpdateShowsTheExitMessage() throws Exception {
		// With the https server stopped before start, fetching the web config fails, which ends in
		// the exit message.
		server.stop(0);
		testConfig("gamever=1.0", "webupdate=" + web + "serverconfig.txt");
		assertExitMessage(start());
	}

	@Test
	public void payRequestGoesToTheChannel() {
		start();
		UpdateManager um = dfwface.mUpdateManager;
		// gamechongzhi picks the branch of chongzhi_msg: "close" ends as exit with a toast,
		// "10086" ends as error.
		um.gamechongzhi = "close";
		um.chongzhi_msg("", "", 1, 2, 3, 4);
		idle();
		assertEquals("exit", dfwface.payResult);
		assertNotNull(ShadowToast.getLatestToast());
		um.gamechongzhi = "10086";
		um.chongzhi_msg("", "", 1, 2, 3, 4);
		idle();
		assertEquals("error", dfwface.payResult);
		dfwface.payResult = "";
		um.gamechongzhi = "";
		// With it empty, the third argument (7 of 5, 6, 7, 8) is kept in i3 and no pay result is
		// set.
		um.chongzhi_msg("", "", 5, 6, 7, 8);
		idle();
		assertEquals(7, um.i3);
		assertEquals("", dfwface.payResult);
	}

	@Test
	public void webMessagesExitViewMoreShareAndOpenThePage() throws Exception {
		testConfig("gamever=1.0", "webupdate=" + web + "serverconfig.txt");
		webConfig("gamever=1.0", "webupdate=" + web + "serverconfig.txt", "gamechongzhi=10086", "gameapk=" + web + "game.apk", "gameshare=");
		card0320 activity = start();
		UpdateManager um = dfwface.mUpdateManager;
		// The fourth argument picks the action: 1000 opens the view-more page and reports zore,
		// 10001 shares, 5 opens a page, 1001 exits.
		um.web_msg("", "", 0, 1000, 0, 0);
		idle();
		assertEquals("http://g.10086.cn", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals("zore", dfwface.payResult);
		// While gameshare is empty the shared text is the gameapk URL; once set, gameshare itself
		// is sent by ACTION_SENDTO.
		um.web_msg("", "", 0, 10001, 0, 0);
		idle();
		assertEquals(web + "game.apk", shadowOf(activity).getNextStartedActivity().getStringExtra("sms_body"));
		um.gameshare = "play with me";
		um.web_msg("", "", 0, 10001, 0, 0);
		idle();
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("play with me", sms.getStringExtra("sms_body"));
		um.gamechongzhi = "";
		um.web_msg("", "", 0, 5, 0, 0);
		idle();
		assertEquals("http://www.play.cn", shadowOf(activity).getNextStartedActivity().getDataString());
		// With gamechongzhi set again, code 1001 finishes the activity.
		um.gamechongzhi = "10086";
		um.web_msg("", "", 0, 1001, 0, 0);
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void payResultMessageTellsTheGame() {
		start();
		UpdateManager um = dfwface.mUpdateManager;
		// Set to 1 before each result so the test can see the handler put it back to 0.
		dfwio.showchongz = 1;
		// returnCode 0 together with errMsg success is the only case here that gives ok.
		um.handler.obtainMessage(card0320.PAY_RESULT, "{\"returnCode\":\"0\",\"errMsg\":\"success\",\"amount\":\"2\",\"sign\":\"s\","
				+ "\"orderID\":\"o\",\"requestId\":\"r\",\"userName\":\"u\",\"time\":\"t\"}").sendToTarget();
		idle();
		assertEquals("ok", dfwface.payResult);
		assertEquals(0, dfwio.showchongz);
		// returnCode 30002 ends as exit with a toast rather than as error.
		um.handler.obtainMessage(card0320.PAY_RESULT, "{\"returnCode\":\"30002\"}").sendToTarget();
		idle();
		assertEquals("exit", dfwface.payResult);
		assertNotNull(ShadowToast.getLatestToast());
		// a failed payment ends it too
		for (String failed : new String[] {"{\"returnCode\":\"1\"}", "{\"returnCode\":\"0\",\"errMsg\":\"fail\"}"}) {
			dfwio.showchongz = 1;
			dfwface.payResult = "";
			um.handler.obtainMessage(card0320.PAY_RESULT, failed).sendToTarget();
			idle();
			// Both a nonzero returnCode and code 0 with another errMsg give error.
			assertEquals(failed, "error", dfwface.payResult);
			assertEquals(0, dfwio.showchongz);
		}
	}

	@Test
	public void timerMovesAnOngoingDownload() throws Exception {
		start();
		UpdateManager um = dfwface.mUpdateManager;
		// Setting downstart to 1 by hand, with no download, is enough for the timer to advance it;
		// polled up to 100 times at 100 ms, about 10 seconds.
		um.downstart = 1;
		for (int i = 0; i < 100 && um.downstart == 1; i++) Thread.sleep(100);
		assertTrue(um.downstart > 1);
	}
}
