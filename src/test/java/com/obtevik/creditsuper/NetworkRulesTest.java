/*
 * Exercises the app's request layer from both sides. Posts are built by request and run through
 * send, which returns the parsed data or the failure the listener received. Replies come from the
 * shared backend and from a local HttpServer whose body the test swaps between calls. Further
 * tests cover the action classes that wrap requests, the offline toast on resume, version
 * comparison and the click throttle. The subscriber registered before each test and unregistered
 * after records every EventBus event type in events, so assertions read its last element to see
 * what the latest failure posted.
 */
package com.obtevik.creditsuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.obtevik.creditsuper.action.base.BaseAction;
import com.obtevik.creditsuper.action.base.LoginBaseAction;
import com.obtevik.creditsuper.action.base.RepayBaseAction;
import com.obtevik.creditsuper.action.request.AbsSmsCodeAction;
import com.obtevik.creditsuper.activity.CheckPhoneActivity;
import com.obtevik.creditsuper.activity.RegistereAgreementActivity;
import com.obtevik.creditsuper.application.BaseApplication;
import com.obtevik.creditsuper.bean.Event;
import com.obtevik.creditsuper.bean.Product;
import com.obtevik.creditsuper.bean.ProductDetailBean;
import com.obtevik.creditsuper.bean.SmsCodeActionVo;
import com.obtevik.creditsuper.bean.UserInfoBean;
import com.obtevik.creditsuper.constant.ServiceName;
import com.obtevik.creditsuper.framework.exception.OkHttpException;
import com.obtevik.creditsuper.framework.listener.DisposeDataListener;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.framework.model.ResponseParams;
import com.obtevik.creditsuper.framework.model.TokenInterceptor;
import com.obtevik.creditsuper.framework.utils.CommonOkHttpClient;
import com.obtevik.creditsuper.framework.utils.RequestUtils;
import com.obtevik.creditsuper.utils.AppUpdateUtil;
import com.obtevik.creditsuper.utils.AppUtils;
import com.obtevik.creditsuper.utils.CacheUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class NetworkRulesTest extends AppTestBase {
    /**
     * Event types in arrival order. JUnit 4 builds a new test instance per method, so each test
     * starts with an empty list.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void listen() {
        // Registration must happen before any request so onEvent sees the events it triggers. The
        // matching unregister keeps the default bus from holding on to earlier test instances.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        // Only the type is kept, because the assertions compare it with codes such as 103, 107 and
        // 111.
        events.add(event.eventType);
    }

    /** A bean for an object reply, a list with the server's count on the params, the msg of another code. */
    @Test
    public void repliesBecomeBeansListsOrServerMessages() {
        // The cast holds only on success, since send hands back the OkHttpException when the call
        // fails.
        Object detail = send(request("/product/optimization/2"), ProductDetailBean.class);
        assertEquals("信用分期", ((ProductDetailBean) detail).getProductEntity().getName());

        RequestParams page = request("/product/optimization");
        // isList makes the reply parse as a list of Product. The server's total count is written
        // back onto this same params object, so totalCounts reads 12 while only the 2 rows asked
        // for by limit arrive.
        page.isList = true;
        page.put("page", "1");
        page.put("limit", "2");
        List<?> rows = (List<?>) send(page, Product.class);
        assertEquals(2, rows.size());
        assertEquals(101, ((Product) rows.get(0)).getProductId());
        assertEquals(12, page.totalCounts);

        RequestParams check = request("/sys/checkUserExists");
        check.put("phone", "1380000");
        // A short phone number is refused. The server's msg becomes the exception's message, and
        // this non-token code leaves isToLogin false.
        OkHttpException refused = (OkHttpException) send(check, Integer.class);
        assertEquals("手机号格式不正确", refused.getEmsg());
        assertFalse(refused.isToLogin());
    }

    /** Empty body, data null, a body or data that does not parse, token codes 405/3012 and 1001 from a server replying fixed bodies; TokenInterceptor retries a 301. */
    @Test
    public void fixedRepliesFollowCommonResponseRules() throws Exception {
        // The redirect case at the end depends on this interceptor being on the shared client.
        assertTrue(CommonOkHttpClient.mOkHttpClient.interceptors().stream().anyMatch(i -> i instanceof TokenInterceptor));
        // A one-element array lets the handler, which runs on the server's thread, see each new
        // body the test sets. auth records every request's Authorization header, using "null" when
        // the header is absent.
        String[] body = new String[1];
        List<String> auth = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back when BASE_URL is built.
        HttpServer fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", ex -> {
            String authorization = ex.getRequestHeaders().getFirst("Authorization");
            auth.add(String.valueOf(authorization));
            byte[] out = body[0].getBytes(StandardCharsets.UTF_8);
            // A body containing "moved" gets a 301 only when no Authorization header came. A
            // retried request that carries the header therefore receives 200 with the body.
            boolean moved = body[0].contains("moved") && authorization == null;
            // A length of -1 tells HttpServer that no body follows; it is used for the 301 and for
            // an empty body. Otherwise the length is the UTF-8 byte count, so multi-byte
            // characters count by bytes, not chars.
            ex.sendResponseHeaders(moved ? 301 : 200, moved || out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (!moved) os.write(out);
            }
        });
        fixed.start();
        // From here on, request("/any") reaches the local server instead of the shared backend.
        ServiceName.BASE_URL = "http://127.0.0.1:" + fixed.getAddress().getPort();
        try {
            body[0] = "";
            // An empty 200 reply fails with the generic server message and posts event 103.
            OkHttpException empty = (OkHttpException) send(request("/any"), String.class);
            assertEquals("Oops!服务器开小差了,请耐心等待!", empty.getEmsg());
            assertEquals(Integer.valueOf(103), events.get(events.size() - 1));

            // Code 200 with null data is still treated as a failure, and it posts 111 rather than
            // 103.
            body[0] = "{\"code\":200,\"msg\":\"成功\",\"data\":null}";
            assertEquals("暂无数据返回", ((OkHttpException) send(request("/any"), String.class)).getEmsg());
            assertEquals(Integer.valueOf(111), events.get(events.size() - 1));

            // Both codes count as token failures whatever their msg: isToLogin is set, the login
            // message replaces "x", and event 103 goes out.
            for (int code : new int[]{405, 3012}) {
                body[0] = "{\"code\":" + code + ",\"msg\":\"x\",\"data\":null}";
                OkHttpException token = (OkHttpException) send(request("/any"), String.class);
                assertTrue(token.isToLogin());
                assertEquals("未登录，请先登录！", token.getEmsg());
                assertEquals(Integer.valueOf(103), events.get(events.size() - 1));
            }

            // A non-JSON page and a data string that cannot become ProductDetailBean both end in
            // the same conversion-error message.
            body[0] = "<html>502 Bad Gateway</html>";
            assertEquals("数据转换异常", ((OkHttpException) send(request("/any"), String.class)).getEmsg());
            body[0] = "{\"code\":200,\"msg\":\"成功\",\"data\":\"abc\"}";
            assertEquals("数据转换异常", ((OkHttpException) send(request("/any"), ProductDetailBean.class)).getEmsg());

            // For 1001 the server's own msg passes through, and event 107 is posted.
            body[0] = "{\"code\":1001,\"msg\":\"请先完成实名认证\",\"data\":null}";
            assertEquals("请先完成实名认证", ((OkHttpException) send(request("/any"), String.class)).getEmsg());
            assertEquals(Integer.valueOf(107), events.get(events.size() - 1));

            // Clearing auth makes indexes 0 and 1 refer only to the redirect exchange.
            auth.clear();
            body[0] = "{\"code\":200,\"msg\":\"moved\",\"data\":\"ok\"}";
            assertEquals("ok", send(request("/any"), String.class));
            // The first request carried no header, so it got the 301. The second, sent again by
            // the client, carried a header that trims to "Basic" and got the body.
            assertEquals("null", auth.get(0));
            assertEquals("Basic", auth.get(1).trim());
        } finally {
            // stop(0) returns without waiting for open exchanges. It sits in finally so a failed
            // assertion still releases the port.
            fixed.stop(0);
        }
    }

    /** BaseAction blocks another thread until the reply arrives and hands it the result. */
    @Test
    public void baseActionWaitsForTheReply() throws Exception {
        // Here the target class travels on params.clazz instead of being passed as in send.
        BaseAction<ProductDetailBean> action = new BaseAction<>();
        RequestParams params = request("/product/optimization/3");
        params.clazz = ProductDetailBean.class;
        action.execute(params);
        // getResponseParams runs on its own thread because it blocks until the reply arrives. The
        // FutureTask lets the test poll isDone and then read the value, or any thrown exception,
        // through get.
        FutureTask<ResponseParams> waiting = new FutureTask<>(action::getResponseParams);
        new Thread(waiting).start();
        waitUntil(waiting::isDone);
        ResponseParams reply = waiting.get();
        // getCode is a boolean success flag here, not the numeric server code.
        assertTrue(reply.getCode());
        assertEquals("小额速贷", ((ProductDetailBean) reply.getResult()).getProductEntity().getName());
    }

    /**
     * LoginBaseAction hands bean and params to success, and a refusal only toasts; a token code in
     * RepayBaseAction (a /user/ call without a session: 406) clears the cached user and opens CheckPhoneActivity;
     * AbsSmsCodeAction without a countdown.
     */
    @Test
    public void actionsHandSuccessAndRouteTokenCodesToLogin() throws Exception {
        // signedInAs leaves an account with this password on the server, which the login below
        // uses.
        signedInAs("13800005101", "secret1");
        Context context = BaseApplication.getContext();
        // Slot 0 holds the bean and slot 1 the params, both written from the callback. An array is
        // used because anonymous classes can only capture effectively final locals.
        Object[] got = new Object[2];
        LoginBaseAction<UserInfoBean> login = new LoginBaseAction<UserInfoBean>() {
            @Override
            public void success(UserInfoBean bean, RequestParams params) {
                got[0] = bean;
                got[1] = params;
            }
        };
        RequestParams params = request("/sys/login");
        params.clazz = UserInfoBean.class;
        params.put("phone", "13800005101");
        params.put("password", "secret1");
        login.execute(params);
        waitUntil(() -> got[0] != null);
        assertEquals("13800005101", ((UserInfoBean) got[0]).getUser().getMobile());
        assertFalse(((UserInfoBean) got[0]).getSessionId().isEmpty());
        // The very object passed to execute comes back, not a copy.
        assertSame(params, got[1]);

        got[0] = null;
        // Only the password changes. The refusal shows the server's msg as a toast, success is not
        // called, and the login flag set by signedInAs stays true.
        params.put("password", "wrong1");
        login.execute(params);
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(got[0]);
        assertTrue(CacheUtils.getBoolean(context, "islogin"));

        // The stored token is replaced so the /user/ call is refused with a token code.
        CacheUtils.setString(context, "accesstoken", "expired");
        RequestParams verified = request("/user/queryUserVerified");
        verified.clazz = String.class;
        new RepayBaseAction<String>() {
            @Override
            public void success(String bean, RequestParams params) {
                got[0] = bean;
            }
        }.execute(verified);
        // The wait ends when the login flag is cleared. After that the token must be empty,
        // success uncalled, the login toast shown, 103 posted and CheckPhoneActivity started.
        waitUntil(() -> !CacheUtils.getBoolean(context, "islogin"));
        assertNull(got[0]);
        assertEquals("", CacheUtils.getString(context, "accesstoken"));
        assertEquals("未登录，请先登录！", ShadowToast.getTextOfLatestToast());
        assertTrue(events.contains(103));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CheckPhoneActivity.class.getName(), opened.getComponent().getClassName());

        // an SMS action built without a countdown sends the code and reports no failure
        boolean[] smsFailed = {false};
        SmsCodeActionVo vo = new SmsCodeActionVo();
        vo.setPhone("13800005102");
        new AbsSmsCodeAction(null) {
            @Override
            public void setSmsCodeError() {
                smsFailed[0] = true;
            }
        }.registersmsCodeAction(vo);
        waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(smsFailed[0]);
    }

    /** Back on a screen with the network off, a toast says so and event 103 goes out; not when online. */
    @Test
    public void resumeOfflineToastsAndPostsEvent() {
        // setup runs create, start and resume while the network is in its default connected state,
        // so neither the event nor a toast appears yet.
        ActivityController<RegistereAgreementActivity> screen = Robolectric.buildActivity(RegistereAgreementActivity.class,
                new Intent(BaseApplication.getContext(), RegistereAgreementActivity.class).putExtra("content", "x")).setup();
        assertFalse(events.contains(103));
        assertEquals(0, ShadowToast.shownToastCount());

        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network becomes a disconnected Wi-Fi network. The check happens on resume, so
        // the existing screen is paused and resumed rather than rebuilt.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        screen.pause().resume();
        assertTrue(events.contains(103));
        // This toast uses a custom view, so its text is read from loading_text instead of through
        // getTextOfLatestToast.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.loading_text);
        assertEquals("当前网络不可用，请检查你的网络设置", toast.getText().toString());
    }

    /** Version compare is numeric per part (newer / same / older); fastClick refuses taps within 1 s of the last passed one. */
    @Test
    public void versionCompareAndFastClickWindow() {
        // Parts compare as numbers: in the second part 10 beats 9, so the result is 1 even though
        // "1" sorts before "9" as text. The 0 for "1.1" against "1.1.0" shows a missing part
        // compares equal to 0.
        assertEquals(1, AppUpdateUtil.compareVersion("1.10.0", "1.9.9"));
        assertEquals(0, AppUpdateUtil.compareVersion("1.1", "1.1.0"));
        assertEquals(-1, AppUpdateUtil.compareVersion("1.0.9", "1.1.0"));

        // The first tap passes (false) and stamps the time. At 500 ms a tap is refused. At 1100 ms
        // from the passed tap, and only 600 ms after the refused one, a tap passes again, so the
        // window counts from the last passed tap. That pass restarts the window, and an immediate
        // tap is refused.
        assertFalse(AppUtils.fastClick());
        advance(500);
        assertTrue(AppUtils.fastClick());
        advance(600);
        assertFalse(AppUtils.fastClick());
        assertTrue(AppUtils.fastClick());
    }

    /**
     * Only the path is set; callers add isList, clazz or fields as each case needs.
     */
    private static RequestParams request(String path) {
        RequestParams params = new RequestParams();
        params.serviceName = path;
        return params;
    }

    /** Posts through the app's RequestUtils; the parsed data on success, else the OkHttpException. */
    private static Object send(RequestParams params, Class<?> cls) {
        // Whichever callback runs stores into the single slot. The wait ends only once a non-null
        // value is stored there.
        Object[] got = new Object[1];
        RequestUtils.postRequest(params, new DisposeDataListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                got[0] = data;
            }

            @Override
            public void onFailure(OkHttpException e) {
                got[0] = e;
            }
        }, cls);
        waitUntil(() -> got[0] != null);
        return got[0];
    }
}
