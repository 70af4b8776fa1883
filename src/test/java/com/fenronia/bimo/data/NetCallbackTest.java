/*
 * Sends real requests through the repositories and the API builder to the per-test stub server,
 * and checks which callback method each outcome reaches. A reply in the envelope reaches
 * handleData. A reply whose result is not zero shows the server's message as a toast and skips
 * handleData, but still reaches onFinish. A request to a port nobody listens on reaches
 * onRequestError. A BaseNetSubscriber tied to an activity shows a loading dialog for the request
 * and closes it after onSuccess.
 */
package com.fenronia.bimo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.fenronia.bimo.ServerTestBase;
import com.fenronia.bimo.data.api.PayApi;
import com.fenronia.bimo.data.api.impl.CourseRepositoryImpl;
import com.fenronia.bimo.data.api.impl.UserCenterRepositoryImpl;
import com.fenronia.bimo.data.converter.BimoConverterFactory;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.data.entity.CarouselItem;
import com.fenronia.bimo.data.entity.PayStatus;
import com.fenronia.bimo.data.entity.SendCodeResult;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The request callbacks against the stub server: enveloped and plain replies, the server's refusal
 * and a failed request, as every job's request goes.
 */
@RunWith(RobolectricTestRunner.class)
public class NetCallbackTest extends ServerTestBase {

    /**
     * The body wraps the user id in an APIDATA object, with the id pasted in as text.
     */
    private static void payStatus(String userId, BaseNetCallback<PayStatus> callback) {
        // The host the pay calls name goes to the server setting too.
        ActivityRegistry.getInstance().newBuilder().baseUrl("https://api.service.example/").addFactory(BimoConverterFactory.create())
                .create(PayApi.class).getPayStatus(RequestBody.create(MediaType.parse("application/json"),
                        "{\"APIDATA\":{\"userId\":\"" + userId + "\"}}")).enqueue(callback);
    }

    @Test
    public void envelopedReplyReachesHandleData() {
        AtomicReference<BaseEntity<CarouselItem>> got = new AtomicReference<>();
        new CourseRepositoryImpl().loadCarousel(new BaseNetCallback<BaseEntity<CarouselItem>>() {
            @Override
            protected void handleData(BaseEntity<CarouselItem> data) {
                got.set(data);
            }
        });
        await("the reply", () -> got.get() != null);
        assertFalse(got.get().getList().isEmpty());
        assertEquals("微课·横的写法", got.get().getList().get(0).getTitle());
        // The first item's image URL must begin with the stub server's own address.
        assertTrue(got.get().getList().get(0).getImgUrl().startsWith(server.url()));
    }

    @Test
    public void nonZeroResultToastsServerMessageAndSkipsHandleData() {
        AtomicReference<PayStatus> data = new AtomicReference<>();
        // An array is used because a local captured by the anonymous class must be effectively
        // final.
        boolean[] finished = {false};
        payStatus("nobody", new BaseNetCallback<PayStatus>() {
            @Override
            protected void handleData(PayStatus payStatus) {
                data.set(payStatus);
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        // onFinish, not handleData, is awaited, because a refused reply never reaches handleData.
        await("the finish", () -> finished[0]);
        assertNull(data.get());
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestReachesOnRequestErrorAndToasts() throws Exception {
        // Binding port 0 picks a free port. Closing the socket at the end of the block leaves
        // nothing listening there, so the request fails to connect.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("bimo.server", "http://127.0.0.1:" + free.getLocalPort() + "/");
        }
        AtomicReference<String> url = new AtomicReference<>();
        payStatus("1", new BaseNetCallback<PayStatus>() {
            @Override
            public void onRequestError(Throwable e, String requestUrl) {
                // The super call keeps the base behaviour, which is the toast checked below.
                super.onRequestError(e, requestUrl);
                url.set(requestUrl);
            }
        });
        await("the request", () -> url.get() != null);
        // The failing URL is passed to the callback and ends with the pay-status path.
        assertTrue(url.get(), url.get().endsWith("/user/getPayStatus"));
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plainReplyReachesOnSuccessAndTheLoadingDialogCloses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AtomicReference<SendCodeResult> got = new AtomicReference<>();
        new UserCenterRepositoryImpl().sendCode(Collections.singletonMap("phone", "13800000001"),
                new BaseNetSubscriber<SendCodeResult>(activity) {
                    @Override
                    public void onSuccess(SendCodeResult result) {
                        got.set(result);
                    }
                });
        // Read right after sendCode returns: the subscriber shows its loading dialog before any
        // reply arrives.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        await("the reply", () -> got.get() != null);
        // The code in the reply is the one the stub server recorded for that phone.
        assertEquals(server.lastCode("13800000001"), got.get().getVerificationCode());
        assertFalse(loading.isShowing());
    }
}
