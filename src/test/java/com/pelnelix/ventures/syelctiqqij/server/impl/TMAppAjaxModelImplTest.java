/*
 * Robolectric tests that run the app's API models against a MockWebServer. setUp points both base
 * URLs at the server. Each test queues an answer, calls an API method with a recording callback,
 * pumps the main looper until that callback fires, and then checks the tag, the text, the request
 * line, the body and the signing headers. Further tests cover an HTTP error and a refused
 * connection, and check that the OkHttp client factory shares the SSL factory and rejects a
 * self-signed server.
 */
package com.pelnelix.ventures.syelctiqqij.server.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.inf.SSLHelper;
import com.pelnelix.ventures.syelctiqqij.server.OkHttpClientFactory;
import com.pelnelix.ventures.syelctiqqij.server.config.TMAppUrlConfig;

import java.io.IOException;
import java.util.function.Consumer;

import javax.net.ssl.SSLException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class TMAppAjaxModelImplTest {
    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by whichever callback method fires; call() clears it first and waits for it to become
     * non-null.
     */
    private Object tag;
    private String response;
    private Throwable error;

    @Before
    public void setUp() throws IOException {
        server.start();
        // server.url("/") is the server's root with its random port, so every request path lands
        // on the mock.
        TMServerConfig.BASE_URL = server.url("/").toString();
        TMAppAjaxModelImplMonitor.MONITOR_URL = TMServerConfig.BASE_URL;
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /** Runs the job and waits until its answer reaches the callback on the main thread. */
    private void call(Consumer<RxStringCallback> job) throws InterruptedException {
        tag = null;
        job.accept(new RxStringCallback() {
            @Override
            public void onNext(Object t, String r) {
                tag = t;
                response = r;
            }

            @Override
            public void onError(Object t, Throwable e) {
                tag = t;
                error = e;
            }
        });
        // Polls every 10 ms for up to 10 s. The request runs on an I/O thread, and its answer
        // reaches the callback only when the paused main looper is idled here. On timeout tag
        // stays null and the assertions that follow fail.
        for (long end = System.currentTimeMillis() + 10000; tag == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The server's text reaches the callback with the tag; the request carries the header. */
    private RecordedRequest job(String tag, Consumer<RxStringCallback> job) throws InterruptedException {
        // Every success test answers with the same small JSON, so the expected text is fixed.
        server.enqueue(new MockResponse().setBody("{\"code\":1}"));
        call(job);
        assertEquals(tag + " {\"code\":1}", this.tag + " " + response);
        // takeRequest blocks until a request was recorded; it is already there because the
        // callback has fired.
        RecordedRequest request = server.takeRequest();
        // timestamp must be digits only and sign exactly 64 lowercase hex digits, the shape of a
        // hex SHA-256 digest.
        assertTrue(request.getHeader("timestamp").matches("\\d+") && request.getHeader("sign").matches("[0-9a-f]{64}"));
        return request;
    }

    @Test
    public void getStartConfig() throws InterruptedException {
        // The tag is the endpoint constant, and the request line shows the path that constant maps
        // to.
        assertEquals("GET /member/Login/getStartConfig HTTP/1.1", job(TMAppUrlConfig.GET_START_CONFIG,
                cb -> TMAppAjaxModelImpl.getInstance(context).getStartConfig(cb)).getRequestLine());
    }

    @Test
    public void getStartConfigOfSpace() throws InterruptedException {
        // The overload with an id adds it as a query parameter.
        assertEquals("GET /member/Login/getStartConfig?id=7 HTTP/1.1", job(TMAppUrlConfig.GET_START_CONFIG,
                cb -> TMAppAjaxModelImpl.getInstance(context).getStartConfig(7, cb)).getRequestLine());
    }

    @Test
    public void getConfig() throws InterruptedException {
        RecordedRequest request = job(TMAppUrlConfig.GET_CONFIG, cb -> TMAppAjaxModelImpl.getInstance(context).getConfig("{\"version\":\"2.1\"}", cb));
        assertEquals("POST /api/Appconf/getConfig HTTP/1.1", request.getRequestLine());
        // The body is the given string, sent unchanged as JSON with the UTF-8 charset.
        assertEquals("application/json; charset=utf-8 {\"version\":\"2.1\"}", request.getHeader("Content-Type") + " " + request.getBody().readUtf8());
    }

    @Test
    public void checkUpdateClient() throws InterruptedException {
        // Both arguments become query parameters, in this order.
        assertEquals("GET /api/system/checkUpdateClient?version=12&client_type=android HTTP/1.1", job(TMAppUrlConfig.CHECK_UPDATE_CLIENT,
                cb -> TMAppAjaxModelImpl.getInstance(context).checkUpdateClient(12, "android", cb)).getRequestLine());
    }

    @Test
    public void addMonitorApplog() throws InterruptedException {
        JsonObject log = new JsonObject();
        log.addProperty("event", "start");
        // The monitor model goes to MONITOR_URL, which setUp pointed at the same server.
        RecordedRequest request = job(TMAppUrlConfig.ADD_MONITOR_APPLOG, cb -> TMAppAjaxModelImplMonitor.getInstance(context).addMonitorApplog(log, cb));
        assertEquals("POST /monitor/Monitorlog/addMonitorApplog HTTP/1.1 {\"event\":\"start\"}", request.getRequestLine() + " " + request.getBody().readUtf8());
    }

    @Test
    public void errorsReachTheCallbackWithTheirTag() throws Exception {
        // A 500 answer arrives as Retrofit's HttpException carrying the code, not as text through
        // onNext.
        server.enqueue(new MockResponse().setResponseCode(500));
        call(cb -> TMAppAjaxModelImpl.getInstance(context).getConfig("{}", cb));
        assertEquals(TMAppUrlConfig.GET_CONFIG, tag);
        assertEquals(500, ((HttpException) error).code());

        // With the server down the connection fails, and that arrives as an IOException under the
        // second call's tag.
        server.shutdown();
        call(cb -> TMAppAjaxModelImpl.getInstance(context).getStartConfig(cb));
        assertEquals(TMAppUrlConfig.GET_START_CONFIG, tag);
        assertTrue(error instanceof IOException);
    }

    @Test
    public void okHttpClientUsesTheSharedFactoryAndRefusesAnUntrustedServer() throws IOException {
        OkHttpClient client = OkHttpClientFactory.getOkHttpClient(context);
        // assertSame shows the client uses the very factory that SSLHelper caches.
        assertSame(SSLHelper.getSSLSocketFactory(context), client.sslSocketFactory());

        // A self-signed certificate for localhost: the host name matches, but no default trusted
        // CA vouches for it, so the handshake must fail with an SSLException.
        HeldCertificate own = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(own).build().sslSocketFactory(), false);
        assertThrows(SSLException.class, () -> client.newCall(new Request.Builder().url(server.url("/")).build()).execute());
    }
}
