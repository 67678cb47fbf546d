package com.obtevik.creditsuper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obtevik.creditsuper.application.BaseApplication;
import com.obtevik.creditsuper.constant.ServiceName;
import com.obtevik.creditsuper.stub.BackendStub;
import com.obtevik.creditsuper.utils.AppUtils;
import com.obtevik.creditsuper.utils.CacheUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the backend stand-in once per test class and points the app at it through ServiceName.BASE_URL. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendStub server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendStub(0);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() throws Exception {
        ServiceName.BASE_URL = server.baseUrl();
        CacheUtils.clearAll();
        // AppUtils.fastClick keeps the last tap's time in a static field while Robolectric's clock starts
        // anew each test: forget the tap of an earlier test
        Field last = AppUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -AppUtils.CLICK_INTERVAL);
        // screens of earlier tests are never destroyed: a new EventBus keeps them from getting this test's events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper (where replies are delivered) until cond holds, at most 10 s. */
    protected static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /** Lets delayed posts (postDelayed, countdowns) run. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(BaseApplication.getContext(), cls));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /** The next activity the given one started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers phone at the stand-in (SMS code and all) and stores its session as a login does. */
    protected static void signedInAs(String phone, String password) throws IOException {
        post("/sys/sendSmsReg", new JSONObject().fluentPut("phone", phone));
        JSONObject reply = post("/sys/reg", new JSONObject().fluentPut("phone", phone)
                .fluentPut("password", password).fluentPut("smsCode", server.smsCode(phone)));
        Context context = BaseApplication.getContext();
        CacheUtils.setBoolean(context, "islogin", true);
        CacheUtils.setString(context, "accesstoken", reply.getJSONObject("data").getString("sessionId"));
        CacheUtils.setString(context, "phoneNum", phone);
    }

    /** A request straight to the stand-in, outside the app, with the cached session token. */
    protected static JSONObject post(String path, JSONObject body) throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .header("accesstoken", CacheUtils.getString(BaseApplication.getContext(), "accesstoken"))
                .post(RequestBody.create(MediaType.get("application/json"), body.toJSONString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }
}
