package com.fenronia.bimo.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.StubServer;

/** The stub server's rules that the app's jobs rest on, over plain HTTP as the app sends them. */
public class StubServerTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
    }

    /** The inner object of a @JsonResponse reply. */
    private JsonObject api(String path, String json) throws Exception {
        return post(path, json).getAsJsonObject("APIDATA");
    }

    @Test
    public void registerStoresOneUserPerPhoneAndLoginChecksThePassword() throws Exception {
        String phone = "{\"phone\":\"13900000001\",\"password\":\"abc123\",\"promotionId\":\"\"}";
        assertEquals("0", post("user/regit", phone).get("result").getAsString());
        JsonObject again = post("user/regit", phone);
        assertEquals("1", again.get("result").getAsString());
        assertEquals("该手机号已注册", again.get("message").getAsString());

        JsonObject ok = api("user/login", "{\"phone\":\"13900000001\",\"password\":\"abc123\"}");
        assertEquals(0, ok.get("result").getAsInt());
        assertEquals("no", ok.getAsJsonObject("data").get("payStatus").getAsString());
        JsonObject wrong = api("user/login", "{\"APIDATA\":{\"phone\":\"13900000001\",\"password\":\"abc124\"}}");
        assertEquals(1, wrong.get("result").getAsInt());
        assertEquals("密码错误", wrong.get("message").getAsString());
        assertEquals(1, api("user/login", "{\"phone\":\"13900000002\",\"password\":\"abc123\"}").get("result").getAsInt());
    }

    @Test
    public void codesAreMadePerPhoneAndRefusedForBadOrTakenNumbers() throws Exception {
        JsonObject sent = post("user/sendPhoneCode", "{\"phone\":\"13900000003\"}");
        String code = sent.get("verificationCode").getAsString();
        assertTrue(code.matches("\\d{6}"));
        assertEquals(code, server.lastCode("13900000003"));
        assertEquals("1", post("user/sendcode", "{\"phone\":\"12345\"}").get("result").getAsString());
        // registration codes only for numbers not yet registered; reset codes for any number
        assertEquals("1", post("user/sendPhoneCode", "{\"phone\":\"13800000001\"}").get("result").getAsString());
        assertEquals("0", post("user/sendcode", "{\"phone\":\"13800000001\"}").get("result").getAsString());
    }

    @Test
    public void exchangeSpendsPointsAndFailsWhenShortOrWithoutAddress() throws Exception {
        String goods = ",\"data\":[{\"goodsId\":\"1\",\"goodsNum\":2}]}}"; // learning price 20, promotion price 10
        JsonObject done = api("goods/exchangeGoods", "{\"APIDATA\":{\"userId\":\"1\",\"type\":\"integral\",\"price\":\"40.0\"" + goods);
        assertEquals("0", done.get("mark").getAsString());
        assertEquals("80", api("integral/getList", "{\"userId\":\"1\",\"pageNo\":\"1\",\"pageSize\":\"3\"}")
                .getAsJsonObject("data").get("integral").getAsString());

        JsonObject shortOf = api("goods/exchangeGoods", "{\"APIDATA\":{\"userId\":\"1\",\"type\":\"integral\",\"price\":\"1.0\""
                + ",\"data\":[{\"goodsId\":\"12\",\"goodsNum\":1}]}}"); // 130 points > 80
        assertEquals("0", shortOf.get("homeAddress").getAsString());
        assertEquals("-1", shortOf.get("mark").getAsString());
        assertEquals("80", api("integral/getList", "{\"userId\":\"1\"}").getAsJsonObject("data").get("integral").getAsString());

        // user 2 has no home address yet
        assertEquals("-1", api("goods/exchangeGoods", "{\"APIDATA\":{\"userId\":\"2\",\"type\":\"promotion\",\"price\":\"20.0\"" + goods)
                .get("homeAddress").getAsString());
    }

    @Test
    public void signInAddsPointsOnceADay() throws Exception {
        JsonObject first = api("singIn/addSignIn", "{\"userId\":\"2\"}");
        assertEquals("0", first.get("result").getAsString());
        assertEquals(1, first.get("num").getAsInt());
        assertEquals("1", api("singIn/addSignIn", "{\"userId\":\"2\"}").get("result").getAsString());
        assertEquals("15", api("integral/getList", "{\"userId\":\"2\"}").getAsJsonObject("data").get("integral").getAsString());

        server.shiftClock(24 * 3600 * 1000L);
        JsonObject next = api("singIn/addSignIn", "{\"userId\":\"2\"}");
        assertEquals("0", next.get("result").getAsString());
        assertEquals(2, next.get("num").getAsInt());
        assertEquals("-1", api("singIn/addSignIn", "{\"userId\":\"99\"}").get("result").getAsString());
    }

    @Test
    public void listsPageAndSearch() throws Exception {
        JsonObject page3 = api("goods/shopping", "{\"goodsTitle\":\"\",\"pageNo\":\"3\",\"pageSize\":\"5\"}").getAsJsonObject("data");
        assertEquals(12, page3.get("totalCount").getAsInt());
        assertEquals(3, page3.get("totalPages").getAsInt());
        assertEquals(2, page3.getAsJsonArray("list").size());
        JsonObject found = api("goods/shopping", "{\"goodsTitle\":\"笔\",\"pageNo\":\"1\",\"pageSize\":\"10\"}").getAsJsonObject("data");
        assertEquals(4, found.get("totalCount").getAsInt()); // 毛笔 笔架 笔洗 钢笔
        JsonObject micro = api("course/list", "{\"type\":\"micro\",\"pageNo\":\"2\",\"pageSize\":\"10\"}").getAsJsonObject("data");
        assertEquals(2, micro.getAsJsonArray("list").size());
    }

    @Test
    public void withdrawChecksMemberInfoAccountAndBalance() throws Exception {
        assertEquals("-1", post("user/putForward", "{\"userId\":\"2\",\"price\":\"5.0\",\"putForwardType\":\"WeChat\"}").get("data").getAsString());
        assertEquals("1", post("user/putForward", "{\"userId\":\"1\",\"price\":\"5.0\",\"putForwardType\":\"Bank\"}").get("data").getAsString());
        assertEquals("2", post("user/putForward", "{\"userId\":\"1\",\"price\":\"150.6\",\"putForwardType\":\"WeChat\"}").get("data").getAsString());
        assertEquals("0", post("user/putForward", "{\"userId\":\"1\",\"price\":\"120.5\",\"putForwardType\":\"WeChat\"}").get("data").getAsString());
        assertEquals(30f, api("promotion/sumAndScore", "{\"userId\":\"1\"}").getAsJsonObject("data").get("fraction").getAsFloat(), 0.001f);
    }

    @Test
    public void payAnswersUnpaidUntilMarkedPaidInProcess() throws Exception {
        String user = "{\"userId\":\"1\",\"sn\":\"SN1\"}";
        assertEquals("no", api("user/getPayStatus", user).getAsJsonObject("data").get("payStatus").getAsString());
        assertEquals("0", post("pay/wxpayCreateOrder", "{\"userId\":\"1\",\"APPID\":\"SN1\",\"ip\":\"fee\"}").get("result").getAsString());
        assertEquals("1", post("pay/wxSynchroSign", user).get("result").getAsString());
        assertEquals(0, post("order/myOrder", user).getAsJsonArray("data").size());

        assertTrue(server.markPaid("1"));
        assertEquals("yes", api("user/getPayStatus", user).getAsJsonObject("data").get("payStatus").getAsString());
        assertEquals("0", post("wxpay/synchronize", user).get("result").getAsString());
        assertEquals(1, post("order/myOrder", user).getAsJsonArray("data").size());
        assertEquals("1", post("alipay/synchronize", "{\"userId\":\"2\"}").get("result").getAsString());
    }

    @Test
    public void noticesMarkRead() throws Exception {
        assertEquals("0", api("notice/getNoticeList", "{\"userId\":\"1\",\"pageNo\":\"1\",\"pageSize\":\"10\"}")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("isRead").getAsString());
        assertEquals("1", api("notice/getDetailedContent", "{\"noticeId\":\"3\"}").getAsJsonObject("data").get("isRead").getAsString());
        post("notice/readAll", "{\"userId\":\"1\"}");
        assertEquals("1", api("notice/getNoticeList", "{\"userId\":\"1\"}").getAsJsonObject("data").getAsJsonArray("list")
                .get(1).getAsJsonObject().get("isRead").getAsString());
    }

    private JsonObject upload(int inkRows) throws Exception {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                image.setRGB(x, y, y < inkRows ? 0 : 0xffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // as the app's uploadImageGrade sends it: a "wordId" text part and the "imgFile" file part
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addPart(MultipartBody.Part.createFormData("wordId", null, RequestBody.create(MediaType.parse("text/html"), "1")))
                .addFormDataPart("imgFile", "photo.png", RequestBody.create(MediaType.parse("multipart/form-data"), png.toByteArray()))
                .build();
        String reply = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "writerecord/imageGrade").post(body).build())
                .execute().body().string();
        return JsonParser.parseString(reply).getAsJsonObject();
    }

    @Test
    public void imageGradeComesFromTheUploadedFileWhichIsStored() throws Exception {
        JsonObject written = upload(12);
        assertEquals("100", written.get("score").getAsString());
        assertEquals("40", upload(0).get("score").getAsString());
        HttpURLConnection c = (HttpURLConnection) new URL(written.get("imgUrl").getAsString()).openConnection();
        assertEquals(100, ImageIO.read(c.getInputStream()).getWidth());
    }
}
