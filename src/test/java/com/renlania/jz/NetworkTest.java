/*
 * Checks both request paths of the networking layer against a local BackendServer: BaseSender
 * subclasses reporting through OnHttpListener, and HttpUtils reporting through OnResponseListener.
 * Calls and Answer record each callback, and Await polls until a terminal one arrives. The tests
 * check which callback a server code or failure leads to, and the messages handleThrowable maps
 * exceptions to.
 */
package com.renlania.jz;

import com.google.gson.JsonParseException;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.RotationListSender;
import com.renlania.jz.httpUtils.httpSender.SmsCodeSender;
import com.renlania.jz.night_store_activity.banner.BannerImageViewBean;
import com.renlania.jz.server.BackendServer;
import com.renlania.jz.v1.base.Constant;
import com.renlania.jz.v1.entity.req.UpdateLocationReq;
import com.renlania.jz.v1.entity.resp.AgreementBean;
import com.renlania.jz.v1.net.HttpUtils;
import com.renlania.jz.v1.net.OnResponseListener;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The networking core: senders through RetrofitUtil, HttpUtils through HttpManager, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // Requests only reach the test server if the API URL property points at loopback.
        assertTrue(System.getProperty("jz.api.url").startsWith("http://127.0.0.1:"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What a sender's listener was called with. */
    static class Calls extends BaseSender.OnHttpListener {
        Object content;
        Integer code;
        String msg;
        /**
         * getCode and onSuccess are exclusive per call, so code stays null on success and content
         * stays null on a refusal.
         */
        boolean finished;

        @Override
        public void onSuccess(Object content) {
            this.content = content;
        }

        @Override
        public void getCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    /**
     * Waits on onFinish, which arrives for successes and failures alike.
     */
    private static Calls post(BaseSender<?> sender) {
        Calls calls = new Calls();
        sender.post(null, calls);
        Await.until(() -> calls.finished);
        return calls;
    }

    @Test
    public void senderCodeDecidesTheListenerCall() {
        Calls banners = post(new RotationListSender());
        assertEquals(null, banners.code);
        List<?> list = (List<?>) banners.content;
        assertFalse(list.isEmpty());
        assertTrue(list.get(0) instanceof BannerImageViewBean.DataBean);

        // A two-digit phone number is refused by the server with a positive code and a non-empty
        // message.
        Calls refused = post(new SmsCodeSender("12"));
        assertEquals(null, refused.content);
        assertTrue(refused.code > 0);
        assertFalse(refused.msg.isEmpty());

        // With the server stopped the connection fails, and transport failures are reported with a
        // negative code.
        server.stop();
        Calls offline = post(new SmsCodeSender("13800000000"));
        assertTrue(offline.code < 0);
    }

    /** What an HttpUtils listener was called with. */
    static class Answer<T> implements OnResponseListener<T> {
        T data;
        String error;
        boolean tokenRefresh;
        /**
         * Each terminal callback sets done, so Await stops on whichever arrives.
         */
        boolean done;

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(T data, String msg) {
            this.data = data;
            done = true;
        }

        @Override
        public void onTokenRefresh() {
            tokenRefresh = true;
            done = true;
        }

        @Override
        public void onError(String error) {
            this.error = error;
            done = true;
        }
    }

    @Test
    public void httpUtilsBranchesOnTheCode() {
        Answer<AgreementBean> agreement = new Answer<>();
        HttpUtils.INSTANCE.getAgreementInfo(Constant.USER_AGREEMENT, agreement);
        Await.until(() -> agreement.done);
        assertTrue(agreement.data != null && agreement.error == null);

        Answer<Object> location = new Answer<>();
        HttpUtils.INSTANCE.updateLocation(new UpdateLocationReq("成都市", 30.6, 104.0), location);
        Await.until(() -> location.done);
        // A location update with no signed-in user ends in onTokenRefresh rather than onError.
        assertTrue(location.tokenRefresh);

        Answer<AgreementBean> missing = new Answer<>();
        HttpUtils.INSTANCE.getAgreementInfo("no-such-agreement", missing);
        Await.until(() -> missing.done);
        // The server's own message for a business error is passed through to onError unchanged.
        assertEquals("协议不存在", missing.error);
    }

    @Test
    public void handleThrowableMapsEachFailure() {
        HttpUtils http = HttpUtils.INSTANCE;
        assertEquals("网络异常,请检查网络是否开启",
                http.handleThrowable(new HttpException(Response.error(500, ResponseBody.create(null, "")))));
        assertEquals("数据解析异常,Expected BEGIN_OBJECT", http.handleThrowable(new JsonParseException("Expected BEGIN_OBJECT")));
        assertEquals("数据解析异常,bad", http.handleThrowable(new JSONException("bad")));
        assertEquals("网络连接失败，请稍后重试", http.handleThrowable(new UnknownHostException()));
        assertEquals("连接超时", http.handleThrowable(new SocketTimeoutException()));
        assertEquals("连接异常", http.handleThrowable(new ConnectException()));
        assertEquals("证书验证失败", http.handleThrowable(new SSLHandshakeException("x")));
        // For an unmapped exception the message is appended as is, and a null message becomes the
        // text "null".
        assertEquals("unknown error,null", http.handleThrowable(new IllegalStateException()));
    }
}
