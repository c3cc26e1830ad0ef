package com.raldetia.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.protobuf.ExtensionRegistryLite;
import com.raldetia.mosantim.api.CMHttpCode;
import com.raldetia.mosantim.api.ICmApi;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxTransformer;
import com.raldetia.mosantim.api.proto.PullArg;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import retrofit2.HttpException;
import retrofit2.converter.protobuf.ProtoConverterFactory;

/** The channel pull (CM) service as the app registers and calls it, against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiManagerTest {

    static String host;
    static ICmApi cm;

    /** Registered the way CmAPIService is: ApiManager injects the Retrofit interface. */
    public static class CmService implements IAPIService<ICmApi> {
        public String getHost() { return host; }
        public void onRegisted(ICmApi service) { cm = service; }
    }

    @Rule
    public MockWebServer server = new MockWebServer();

    private Object result;
    private boolean onMainThread;

    @Before
    public void register() {
        host = server.url("/").toString();
        ApiManager.init(RuntimeEnvironment.getApplication(), new APIConfig.Builder()
                .setConnectTimeout(5).setReadTimeout(5).setWriteTimeout(5)
                .setHeaderProvider(() -> Collections.singletonMap("token", "t-1")).build());
        // CmAPIService.getConvertFactory()
        ApiManager.registerService(CmService.class, ProtoConverterFactory.createWithRegistry(ExtensionRegistryLite.newInstance()));
    }

    private void pullSessions(byte[] request) throws InterruptedException {
        cm.getSessionList(Collections.singletonMap("Authorization", "Basic dTE6dC0x"),
                RequestBody.create(MediaType.parse("application/octet-stream"), request))
                .compose(RxTransformer.<PullArg.PullChnnSessionRsp>handlePbResult())
                .subscribe(new Observer<Optional<PullArg.PullChnnSessionRsp>>() {
                    public void onSubscribe(Disposable d) { }
                    public void onNext(Optional<PullArg.PullChnnSessionRsp> value) { done(value.getIncludeNull()); }
                    public void onError(Throwable e) { done(e); }
                    public void onComplete() { }
                });
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void done(Object value) {
        onMainThread = Looper.myLooper() == Looper.getMainLooper();
        result = value;
    }

    @Test
    public void sessionListComesBackOnTheMainThread() throws Exception {
        PullArg.PullChnnSessionRsp answer = PullArg.PullChnnSessionRsp.newBuilder()
                .addLsSession(PullArg.ChnnSession.newBuilder().setSChnnId("c-7").setUNewMsgCount(3).build()).build();
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/x-protobuf")
                .setBody(new Buffer().write(answer.toByteArray())));
        byte[] request = {8, 1, 18, 2, 'u', '1'};

        pullSessions(request);

        PullArg.PullChnnSessionRsp sessions = (PullArg.PullChnnSessionRsp) result;
        assertEquals("c-7", sessions.getLsSession(0).getSChnnId());
        assertEquals(3, sessions.getLsSession(0).getUNewMsgCount());
        assertTrue(onMainThread);
        RecordedRequest sent = server.takeRequest();
        assertEquals("/chnn_pull/v2/get/session/list", sent.getPath());
        assertEquals("t-1", sent.getHeader("token"));
        assertEquals(Collections.singletonList("t-1"), sent.getHeaders().values("token"));
        assertEquals("Basic dTE6dC0x", sent.getHeader("Authorization"));
        assertArrayEquals(request, sent.getBody().readByteArray());
    }

    @Test
    public void rejectedTokenReachesTheSubscriberAsItsHttpCode() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(CMHttpCode.ERROR_TOKEN));

        pullSessions(new byte[0]);

        assertEquals(CMHttpCode.ERROR_TOKEN, ((HttpException) result).code());
        assertTrue(onMainThread);
    }
}
