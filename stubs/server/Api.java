// Stand-in for the app's server: the endpoints of the app's Retrofit interfaces (data/api) with
// their rules, over state seeded from seed.json. Paths read with @JsonResponse answer inside
// {"APIDATA": ...}; the others answer the bare object. Requests may be JSON (bare or under
// "APIDATA"), form fields, query parameters or multipart; several spellings of a key are accepted
// where the app's callers differ.
package server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

import javax.imageio.ImageIO;

/**
 * Serves the app's endpoints from one in-memory JSON state parsed from the seed text. The
 * constructor registers a handler for each path in routes, and call(..) looks a path up, runs its
 * handler on the request and writes the reply as JSON text, wrapping it under APIDATA when the
 * path was registered with the envelope flag. Handlers read and change the state's arrays (users,
 * cards, records, point logs, orders and others) through the find, where, remove and nextId
 * helpers, so each change is seen by the next call. call and markPaid are synchronized on this
 * object, and now() adds clockShift to the system clock.
 */
class Api {
    /**
     * One day in milliseconds (86 400 000); used for card day counts, sign-in streaks and the
     * one-year paid period.
     */
    static final long DAY = 24 * 3600 * 1000L;

    /** A request: its parameters, and the uploaded file of a multipart request. */
    static class Req {
        /**
         * Parameters by name; every lookup goes through str, so a missing or JSON-null key reads
         * as an empty string rather than null.
         */
        final JsonObject params = new JsonObject();
        byte[] file;
        String fileName;

        /**
         * Value of the first key, in the order given, that is present and not JSON null; an empty
         * string when none is.
         */
        String param(String... keys) {
            return str(params, keys);
        }

        /**
         * Trims and parses the first present key; a missing key (empty string) or text such as
         * "2a" gives fallback, which is how paging handlers default to page 1 and size 10.
         */
        int intParam(int fallback, String... keys) {
            try {
                return Integer.parseInt(param(keys).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /**
     * The whole mutable data set: each top-level key holds an array of records, except version,
     * which holds one object.
     */
    final JsonObject state;
    /**
     * Last code sent to each phone number; a new code for the same phone replaces the old one.
     */
    final Map<String, String> codes = new HashMap<>();
    /**
     * Milliseconds added to the system clock by now(); it moves every timestamp, day string and
     * streak check made after it is set.
     */
    long clockShift;
    private final StubServer server;
    private final String baseUrl;
    private final Random random = new Random();
    /**
     * Handlers by request path, filled once by the route methods in the constructor; registering a
     * path again would replace its handler.
     */
    private final Map<String, Function<Req, JsonElement>> routes = new HashMap<>();
    /**
     * Paths whose reply call(..) wraps as {"APIDATA": reply}.
     */
    private final Set<String> enveloped = new HashSet<>();

    Api(StubServer server, String seed) {
        this.server = server;
        // A seed that does not parse, or is not a JSON object, throws here before any route is
        // registered.
        this.state = JsonParser.parseString(seed).getAsJsonObject();
        this.baseUrl = server.url();
        userRoutes();
        courseRoutes();
        writeRoutes();
        mallRoutes();
        promoteRoutes();
        payRoutes();
    }

    /**
     * Synchronized, so a handler's reads and writes of state never interleave with another call.
     * Returns null for an unknown path; otherwise the reply as JSON text with HTML escaping off,
     * so characters such as & and = in orderInfo stay literal.
     */
    synchronized String call(String path, Req req) {
        Function<Req, JsonElement> route = routes.get(path);
        if (route == null) {
            return null;
        }
        // An exception from a handler (for example a goodsNum that is not an integer) propagates
        // out of call with no reply.
        JsonElement reply = route.apply(req);
        if (enveloped.contains(path)) {
            JsonObject env = new JsonObject();
            env.add("APIDATA", reply);
            reply = env;
        }
        return new GsonBuilder().disableHtmlEscaping().create().toJson(reply);
    }

    /**
     * envelope marks the path for the APIDATA wrapping done in call.
     */
    private void on(String path, boolean envelope, Function<Req, JsonElement> route) {
        routes.put(path, route);
        if (envelope) {
            enveloped.add(path);
        }
    }

    // ---- users, codes, areas, cards, version

    private void userRoutes() {
        // Shared by sendcode and sendPhoneCode. A phone must be 1 followed by ten digits; the code
        // is six digits zero-padded, so a random 4213 gives "004213", stored in codes and also
        // returned as verificationCode.
        Function<Req, JsonElement> sendCode = r -> {
            String phone = r.param("phone", "mobile");
            if (!phone.matches("1\\d{10}")) {
                return base("1", "手机号格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            JsonObject o = base("0", "验证码已发送");
            o.addProperty("verificationCode", code);
            return o;
        };
        on("user/sendcode", false, sendCode);
        // Refuses a phone that already belongs to a user before sending; sendcode sends to any
        // well-formed number.
        on("user/sendPhoneCode", false, r -> find("users", "phone", r.param("phone", "mobile")) != null
                ? base("1", "该手机号已注册") : sendCode.apply(r));
        // promotionId, when given, is the userId of the promoter; see register for the checks and
        // the points it awards.
        on("user/regit", false, r -> register(r.param("phone", "mobile"), r.param("password", "passWord"), r.param("promotionId")));
        on("user/login", true, r -> {
            // The phone may arrive under any of six parameter names; the reply is an ApiResponse
            // with a numeric result.
            JsonObject u = find("users", "phone", r.param("phone", "userName", "username", "name", "mobile", "userPhone"));
            if (u == null) {
                return api(1, "该手机号未注册", null);
            }
            // Plain string comparison; a missing password parameter reads as empty and fails
            // unless the stored one is empty too.
            if (!str(u, "password").equals(r.param("password", "passWord", "pwd"))) {
                return api(1, "密码错误", null);
            }
            // Only the listed fields go back, so the password never leaves here; pick adds user_id
            // as well.
            return api(0, "登录成功", pick(u, "userId", "phone", "payStatus", "nickname", "img"));
        });
        on("user/getPerson", false, r -> {
            JsonObject u = user(r);
            if (u == null) {
                return base("1", "用户不存在");
            }
            // Fields the user record lacks come back as empty strings, since pick copies str(..)
            // of each key.
            JsonObject o = pick(u, "userId", "phone", "nickname", "img", "sex", "signature", "payStatus", "trueName",
                    "userPhone", "childName", "school", "grade", "classes", "homeAddress", "zipCode");
            o.addProperty("result", "0");
            o.addProperty("message", "成功");
            return o;
        });
        on("user/updatePerson", false, r -> {
            JsonObject u = user(r);
            if (u == null) {
                return base("1", "用户不存在");
            }
            // The avatar arrives as Base64 text, decoded with the MIME decoder, which skips line
            // breaks. Its path joins userId, the current time and the fType extension without its
            // dot, png when none is given: user 7 with fType ".jpg" gives
            // files/upload/avatar7-<millis>.jpg.
            String pic = r.param("headPic", "HeadPic");
            if (!pic.isEmpty()) {
                String ext = r.param("fType", "ftype").replace(".", "");
                String path = "files/upload/avatar" + str(u, "userId") + "-" + now() + "." + (ext.isEmpty() ? "png" : ext);
                try {
                    server.files.put(path, Base64.getMimeDecoder().decode(pic));
                } catch (IllegalArgumentException e) {
                    return base("1", "头像数据有误");
                }
                // img becomes an absolute URL by prefixing the server's base URL.
                u.addProperty("img", baseUrl + path);
            }
            // nickname is read from nickName or nickname; this and the fields below change only
            // when the parameter is non-empty, so a field cannot be cleared here.
            copy(r, u, "nickname", "nickName", "nickname");
            for (String k : new String[]{"sex", "signature", "trueName", "userPhone", "childName", "school",
                    "homeAddress", "zipCode", "grade", "classes"}) {
                copy(r, u, k, k);
            }
            return base("0", "修改成功");
        });
        on("user/resetPassword", false, r -> {
            // The phone may come as phone or telephone and the new password as newPassword or
            // password.
            JsonObject u = find("users", "phone", r.param("phone", "telephone"));
            String pw = r.param("newPassword", "password");
            if (u == null) {
                return base("1", "该手机号未注册");
            }
            // The same 6 to 16 character rule that register applies.
            if (pw.length() < 6 || pw.length() > 16) {
                return base("1", "请输入6-16位的密码");
            }
            u.addProperty("password", pw);
            return base("0", "修改成功");
        });
        on("user/changePhone", false, r -> {
            JsonObject u = user(r);
            String phone = r.param("newPhone", "phone");
            // Result "2" means no such user; "1" below means the new number is malformed or
            // already used, which includes the user's own current number.
            if (u == null) {
                return base("2", "用户不存在");
            }
            if (!phone.matches("1\\d{10}") || find("users", "phone", phone) != null) {
                return base("1", "该手机号不可用");
            }
            u.addProperty("phone", phone);
            return base("0", "修改成功");
        });
        // Shared by user/cards and cards/change. A card may be taken when it has no owner or
        // already belongs to this user, so binding the same card again succeeds and refreshes
        // bindTime.
        Function<Req, JsonElement> bindCard = r -> {
            JsonObject u = user(r);
            JsonObject card = find("cards", "cardno", r.param("cardno", "cardNo", "card"));
            if (u == null || card == null) {
                return base("1", "卡号无效");
            }
            if (!str(card, "userId").isEmpty() && !str(card, "userId").equals(str(u, "userId"))) {
                return base("1", "该卡已被绑定");
            }
            // The link is stored both ways: the card keeps the owner's userId and bind time, the
            // user keeps the card number that user/isCards reads.
            card.addProperty("userId", str(u, "userId"));
            card.addProperty("bindTime", now());
            u.addProperty("card", str(card, "cardno"));
            return base("0", "绑定成功");
        };
        on("user/cards", false, bindCard);
        on("cards/change", false, bindCard);
        on("user/isCards", true, r -> {
            JsonObject u = user(r);
            // Three outcomes: "-1" no such user, "1" no card on the user, "0" bound.
            return u == null ? base("-1", "用户不存在") : str(u, "card").isEmpty() ? base("1", "未绑定学习卡") : base("0", "已绑定");
        });
        on("cards/getCategoryDays", false, r -> {
            // Finds the card by its owner's userId, so it needs a bound card.
            JsonObject card = find("cards", "userId", r.param("userId", "user_id", "userid"));
            JsonObject o = card == null ? base("1", "未绑定学习卡") : base("0", "成功");
            // Counts the bind day as day 1 with integer division: a card bound 30 hours ago gives
            // 30/24 = 1, plus 1 = 2; no card gives 0.
            o.addProperty("days", card == null ? 0 : (now() - card.get("bindTime").getAsLong()) / DAY + 1);
            return o;
        });
        on("user/addData", false, r -> {
            JsonObject u = user(r);
            if (u == null) {
                return base("1", "用户不存在");
            }
            for (String k : new String[]{"province", "city", "zone", "school", "teacher"}) {
                copy(r, u, k, k);
            }
            return base("0", "添加成功");
        });
        on("area/getArea", false, r -> {
            JsonObject o = base("0", "成功");
            // A missing or empty parId asks for the top level, parId "0".
            o.add("list", arr(where("areas", "parId", r.param("parId").isEmpty() ? "0" : r.param("parId"))));
            return o;
        });
        on("user/getPayStatus", true, r -> {
            JsonObject u = user(r);
            return u == null ? api(1, "用户不存在", null) : api(0, "成功", pick(u, "payStatus"));
        });
        on("notice/replaceAlias", false, r -> {
            JsonObject u = user(r);
            if (u == null) {
                return base("1", "用户不存在");
            }
            // Stores the push client id from clientId or cid; an empty value keeps the previous
            // one.
            copy(r, u, "clientId", "clientId", "cid");
            return base("0", "绑定成功");
        });
        on("version/getNumber", false, r -> {
            // Deep copy, so adding result and message to the reply does not write them into the
            // stored version object.
            JsonObject o = state.getAsJsonObject("version").deepCopy();
            o.addProperty("result", "0");
            o.addProperty("message", "成功");
            return o;
        });
    }

    /**
     * Checks run in order phone format, password length, duplicate phone, so a bad phone is
     * reported first even when the password is also too short. A new user also gets a welcome
     * notice and credits up to two levels of promoters.
     */
    private JsonObject register(String phone, String password, String promotionId) {
        if (!phone.matches("1\\d{10}")) {
            return base("1", "手机号格式不正确");
        }
        if (password.length() < 6 || password.length() > 16) {
            return base("1", "6-16位密码");
        }
        if (find("users", "phone", phone) != null) {
            return base("1", "该手机号已注册");
        }
        JsonObject u = new JsonObject();
        // userId is one more than the highest numeric userId so far, kept as a string; the user
        // starts unpaid with zero study points (integral) and promotion points (fraction).
        u.addProperty("userId", String.valueOf(nextId("users", "userId")));
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("payStatus", "no");
        u.addProperty("integral", 0);
        u.addProperty("fraction", 0);
        state.getAsJsonArray("users").add(u);
        JsonObject notice = obj("userId", str(u, "userId"), "title", "欢迎注册", "content", "欢迎使用，祝您书法进步！",
                "noticeType", "1", "noticeTime", now(), "isRead", "0");
        // The notice id comes from nextId before the notice is added, so it is one past the
        // current highest.
        notice.addProperty("id", String.valueOf(nextId("notices", "id")));
        state.getAsJsonArray("notices").add(notice);
        // a registration through a promotion code earns the promoter 10 points, and the promoter's
        // own promoter 5 (direct and indirect promotion)
        JsonObject promoter = promotionId.isEmpty() ? null : find("users", "userId", promotionId);
        // Masked phone shown in the promoters' records: first three and last four digits, so
        // 13812345678 becomes 138****5678.
        String name = phone.substring(0, 3) + "****" + phone.substring(7);
        // At most two levels. Level 0 is the direct promoter (10 points, record status "1"), level
        // 1 that promoter's own promoterId (5 points, status "0"). Example: A promoted B and C
        // registers with B's id, so B gets 10 and A gets 5.
        for (int level = 0; promoter != null && level < 2; level++) {
            double points = level == 0 ? 10 : 5;
            if (level == 0) {
                // Only the direct promoter is stored on the new user; this is the link that a
                // later registration through this user follows to reach level 1.
                u.addProperty("promoterId", str(promoter, "userId"));
            }
            state.getAsJsonArray("promotions").add(obj("userId", str(promoter, "userId"), "name", name,
                    "time", now(), "integral", fmt(points), "status", level == 0 ? "1" : "0"));
            earn(promoter, "promotionLogs", "fraction", "userName", name, points);
            // A promoter without promoterId gives "" here, which where never matches, so find
            // returns null and the loop ends.
            promoter = find("users", "userId", str(promoter, "promoterId"));
        }
        return base("0", "注册成功");
    }

    // ---- courses, hard pen, learning records

    private void courseRoutes() {
        // All carousels on one page of up to 100.
        on("course/carousel/list", true, r -> api(0, "成功", page(all("carousels"), 1, 100)));
        // The home list is the first four matching courses.
        on("course/index/list", true, r -> api(0, "成功", page(courses(r), 1, 4)));
        on("course/list", true, r -> api(0, "成功", page(courses(r), r.intParam(1, "pageNo", "page", "pageNum"),
                r.intParam(10, "pageSize", "rows", "size"))));
        // One page of four hard-pen courses for each of six fixed grade ids in that order; a grade
        // with none gives an empty array, so data always has six entries.
        on("hardpen/getPenCourse", true, r -> {
            JsonArray pages = new JsonArray();
            for (String grade : new String[]{"101", "102", "103", "104", "105", "106"}) {
                pages.add(page(where("hardpen", "gradeId", grade), 1, 4).get("list"));
            }
            JsonObject o = base("0", "成功");
            o.add("data", pages);
            return o;
        });
        on("hardpen/getGradeList", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            // Filters by grade, then by title substring; with no keyword the empty string matches
            // every title.
            for (JsonObject c : where("hardpen", "gradeId", r.param("gradeId", "grade"))) {
                if (str(c, "title").contains(r.param("keyword", "key", "title"))) {
                    list.add(c);
                }
            }
            return api(0, "成功", page(list, r.intParam(1, "pageNo", "page", "pageNum"), r.intParam(10, "pageSize", "rows", "size")));
        });
        // The id may name a course or a hard-pen course (courses checked first); a user keeps one
        // record per course id, updated in place on later saves.
        on("course/record/save", true, r -> {
            JsonObject u = user(r);
            String id = r.param("courseId", "id");
            JsonObject c = find("courses", "id", id);
            c = c == null ? find("hardpen", "id", id) : c;
            if (u == null || c == null) {
                return api(1, "课程不存在", null);
            }
            JsonObject rec = null;
            for (JsonObject x : where("courseRecords", "userId", str(u, "userId"))) {
                // Keeps the last match in array order, so with duplicate records the most recently
                // added one is updated.
                rec = str(x, "courseId").equals(id) ? x : rec;
            }
            if (rec == null) {
                // A new record copies display fields from the course; courseType from the request
                // wins over the course's own, and authorName takes the first present of the three
                // author fields.
                rec = obj("id", String.valueOf(nextId("courseRecords", "id")), "userId", str(u, "userId"), "courseId", id,
                        "courseType", r.param("courseType", "type").isEmpty() ? str(c, "courseType") : r.param("courseType", "type"),
                        "courseName", str(c, "title"), "videoUrl", str(c, "videoUrl"), "version", str(c, "version"),
                        "authorName", str(c, "microlectureAuthor", "logiciansName", "courseSpeaker"),
                        "imgUrl", str(c, "imgUrl"), "duration", str(c, "duration"));
                state.getAsJsonArray("courseRecords").add(rec);
            }
            // learnTime and time are set on every save, so newest-first lists show the latest
            // viewing first.
            rec.addProperty("learnTime", r.param("learnTime", "time"));
            rec.addProperty("time", now());
            return api(0, "保存成功", null);
        });
        on("course/record/list", false, r -> {
            List<JsonObject> list = new ArrayList<>();
            // Sorted newest first by time (createTime where time is absent), then filtered by a
            // courseName substring before paging.
            for (JsonObject x : newest(where("courseRecords", "userId", r.param("userId", "user_id")))) {
                if (str(x, "courseName").contains(r.param("courseName", "keyword"))) {
                    list.add(x);
                }
            }
            return api(0, "成功", page(list, r.intParam(1, "pageNum", "pageNo", "page"), r.intParam(10, "pageSize", "rows")));
        });
        on("course/record/delete", false, r -> {
            // ids is comma separated and compared exactly as split: "3,5" removes records 3 and 5;
            // with no match the reply is "1".
            List<String> ids = Arrays.asList(r.param("ids", "id").split(","));
            int n = remove("courseRecords", x -> ids.contains(str(x, "id")));
            return n == 0 ? base("1", "没有要删除的记录") : base("0", "删除成功");
        });
        // isLook is "1" when any record of the user has that course id; with no userId where
        // yields nothing, so the answer is "0".
        on("course/isLook", false, r -> {
            boolean looked = false;
            for (JsonObject x : where("courseRecords", "userId", r.param("userId", "user_id"))) {
                looked |= str(x, "courseId").equals(r.param("courseId", "id"));
            }
            JsonObject o = base("0", "成功");
            o.addProperty("isLook", looked ? "1" : "0");
            return o;
        });
    }

    /**
     * Courses in state order, filtered by an optional type (empty matches every type) and a title
     * keyword.
     */
    private List<JsonObject> courses(Req r) {
        List<JsonObject> list = new ArrayList<>();
        String type = r.param("type", "courseType");
        for (JsonObject c : all("courses")) {
            if ((type.isEmpty() || type.equals(str(c, "courseType"))) && str(c, "title").contains(r.param("keyword", "title"))) {
                list.add(c);
            }
        }
        return list;
    }

    // ---- words, writing records, photo grading

    private void writeRoutes() {
        on("words/getAll", false, r -> {
            // When no character matches, wordEntity is added as JSON null, which Gson leaves out
            // of the written reply by default.
            JsonObject w = find("words", "id", r.param("id", "sid"));
            JsonObject o = w == null ? base("1", "没有找到该字") : base("0", "成功");
            o.add("wordEntity", w);
            return o;
        });
        // Needs an existing user and word; the picture URL defaults to the word's own image and
        // the score to "0" when not given.
        on("writerecord/add", false, r -> {
            JsonObject u = user(r);
            JsonObject w = find("words", "id", r.param("word_id", "wordId"));
            if (u == null || w == null) {
                return base("1", "记录失败");
            }
            String picture = r.param("picture", "imgUrl");
            JsonObject rec = obj("id", String.valueOf(nextId("writeRecords", "id")), "userId", str(u, "userId"),
                    "wordId", str(w, "id"), "wordName", str(w, "name"), "content", str(w, "name"),
                    "imgUrl", picture.isEmpty() ? str(w, "imgUrl") : picture, "score", r.param("score").isEmpty() ? "0" : r.param("score"),
                    "createTime", now());
            state.getAsJsonArray("writeRecords").add(rec);
            JsonObject o = base("0", "记录成功");
            o.addProperty("score", str(rec, "score"));
            return o;
        });
        // Averages only scores above zero and rounds to a whole number: scores 80, 0 and 91 give
        // (80 + 91) / 2 = 85.5, rounded to 86; no scored record gives "0".
        on("writerecord/getAverageScore", false, r -> {
            double sum = 0;
            int n = 0;
            for (JsonObject x : where("writeRecords", "userId", r.param("user_id", "userId"))) {
                double score = Double.parseDouble(str(x, "score"));
                if (score > 0) {
                    sum += score;
                    n++;
                }
            }
            JsonObject o = base("0", "成功");
            o.addProperty("averageScore", n == 0 ? "0" : fmt(Math.round(sum / n)));
            return o;
        });
        on("writerecord/getWriteRecords", false, r -> {
            List<String> scores = new ArrayList<>();
            double sum = 0;
            // Takes the first three positive scores of one word's records, newest first, and
            // averages only those: 70, 0, 90, 85, 60 give 70, 90, 85 and (245 / 3 = 81.67) rounded
            // to 82; unfilled places read "0".
            for (JsonObject x : wordRecords(r)) {
                if (Double.parseDouble(str(x, "score")) > 0 && scores.size() < 3) {
                    scores.add(str(x, "score"));
                    sum += Double.parseDouble(str(x, "score"));
                }
            }
            JsonObject o = base("0", "成功");
            String[] names = {"firstScore", "secondScore", "thirdScore"};
            for (int k = 0; k < 3; k++) {
                o.addProperty(names[k], k < scores.size() ? scores.get(k) : "0");
            }
            o.addProperty("averageScore", scores.isEmpty() ? "0" : fmt(Math.round(sum / scores.size())));
            return o;
        });
        // Shared by two paths: removes every record of that word for the user; with no match
        // nothing changes and "1" is returned.
        Function<Req, JsonElement> delete = r -> {
            List<JsonObject> gone = wordRecords(r);
            remove("writeRecords", gone::contains);
            return gone.isEmpty() ? base("1", "没有记录") : base("0", "删除成功");
        };
        on("writerecord/deleteWriteRecords", false, delete);
        on("writerecord/delWriterecord", false, delete);
        on("writerecord/getArrayList", false, r -> {
            String key = r.param("key", "keyword");
            List<JsonObject> list = new ArrayList<>();
            // Ten records a page, newest first, then the page's items are grouped by calendar day,
            // each group a one-key object {"yyyy-MM-dd": [...]}.
            for (JsonObject x : newest(where("writeRecords", "userId", r.param("user_id", "userId")))) {
                if (str(x, "wordName").contains(key)) {
                    list.add(x);
                }
            }
            int pageNo = r.intParam(1, "page", "pageNo");
            JsonObject page = page(list, pageNo, 10);
            Map<String, JsonArray> days = new LinkedHashMap<>();
            for (JsonElement e : page.getAsJsonArray("list")) {
                // createTime is turned into readable text on a copy, so the stored value stays the
                // numeric millis that sorting parses.
                JsonObject item = e.getAsJsonObject().deepCopy();
                Date time = new Date(item.get("createTime").getAsLong());
                item.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time));
                // LinkedHashMap keeps the days in order of first appearance, which is newest
                // first.
                days.computeIfAbsent(day(time.getTime()), d -> new JsonArray()).add(item);
            }
            JsonArray pageList = new JsonArray();
            for (Map.Entry<String, JsonArray> e : days.entrySet()) {
                JsonObject day = new JsonObject();
                day.add(e.getKey(), e.getValue());
                pageList.add(day);
            }
            JsonObject o = base("0", "成功");
            o.addProperty("PageTotalCount", page.get("totalPages").getAsInt());
            o.addProperty("key", key);
            o.addProperty("page", String.valueOf(pageNo));
            o.add("PageList", pageList);
            // This route builds its own APIDATA wrapper because it is registered without the
            // envelope flag.
            JsonObject env = new JsonObject();
            env.add("APIDATA", o);
            return env;
        });
        on("writerecord/imageGrade", false, r -> {
            BufferedImage image = null;
            try {
                // No file, or bytes that ImageIO cannot decode (it returns null for unknown
                // formats), give result "1"; otherwise the photo is kept and scored with
                // grade(..).
                image = r.file == null ? null : ImageIO.read(new ByteArrayInputStream(r.file));
            } catch (Exception ignored) {
            }
            if (image == null) {
                return base("1", "图片无法识别");
            }
            String name = r.fileName == null ? "photo.jpg" : r.fileName;
            // Keeps the file name's extension with its dot, so "a.png" ends the path with ".png";
            // a name without a dot keeps the whole name, since lastIndexOf gives -1 and max turns
            // it into 0.
            String path = "files/upload/grade" + nextId("writeRecords", "id") + "-" + now() + name.substring(Math.max(0, name.lastIndexOf('.')));
            server.files.put(path, r.file);
            JsonObject o = base("0", "评分成功");
            o.addProperty("score", String.valueOf(grade(image)));
            o.addProperty("wordId", r.param("wordId", "word_id"));
            o.addProperty("imgUrl", baseUrl + path);
            return o;
        });
    }

    /** The user's records of one word, newest first. */
    private List<JsonObject> wordRecords(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : newest(where("writeRecords", "userId", r.param("user_id", "userId")))) {
            if (str(x, "wordId").equals(r.param("word_id", "wordId"))) {
                list.add(x);
            }
        }
        return list;
    }

    /**
     * Grade of a photo of a written character: the share of dark (ink) pixels is compared with
     * that of a well-filled grid cell (about 12 %); an empty or blotted photo scores low.
     */
    static int grade(BufferedImage image) {
        long dark = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                // A pixel counts as ink when the mean of its red, green and blue is below 96 of
                // 255; the masks drop alpha.
                dark += ((rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff)) / 3 < 96 ? 1 : 0;
            }
        }
        double ink = (double) dark / ((long) image.getWidth() * image.getHeight());
        // Loses 5 points per percentage point away from 12 % ink, floored at 0: 12 % gives 100, 20
        // % gives 100 - 0.08 * 500 = 60, no ink gives 40, and 32 % or more gives 0.
        return (int) Math.max(0, Math.round(100 - Math.abs(ink - 0.12) * 500));
    }

    // ---- goods, points, sign-in, withdraw

    private void mallRoutes() {
        on("goods/shopping", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : all("goods")) {
                // Filters goods by a title substring; no keyword lists all.
                if (str(g, "goodsTitle").contains(r.param("goodsTitle", "keyword"))) {
                    list.add(g);
                }
            }
            return api(0, "成功", page(list, r.intParam(1, "pageNo", "page"), r.intParam(10, "pageSize", "rows")));
        });
        on("goods/exchangeGoods", true, r -> {
            JsonObject u = user(r);
            // result is "1" only for an unknown user; success is shown by mark "0", and
            // homeAddress "-1" asks for an address first.
            JsonObject o = obj("result", u == null ? "1" : "0", "homeAddress", "0", "mark", "-1");
            if (u == null) {
                o.addProperty("message", "用户不存在");
                return o;
            }
            if (str(u, "homeAddress").isEmpty()) {
                o.addProperty("homeAddress", "-1");
                o.addProperty("message", "请先填写收货地址");
                return o;
            }
            // type "promotion" pays with promotion points (fraction) at promotionPrice; anything
            // else pays with study points (integral) at learningPrice.
            boolean promotion = "promotion".equals(r.param("type"));
            JsonElement data = r.params.get("data");
            // data may be a JSON array or a string holding one; missing data is an empty list.
            JsonArray items = data == null ? new JsonArray()
                    : data.isJsonArray() ? data.getAsJsonArray() : JsonParser.parseString(data.getAsString()).getAsJsonArray();
            double total = 0;
            int count = 0;
            for (JsonElement e : items) {
                JsonObject g = find("goods", "id", str(e.getAsJsonObject(), "goodsId", "id"));
                // A quantity that is not an integer throws; unknown goods ids and quantities of
                // zero or less are skipped.
                int num = Integer.parseInt(str(e.getAsJsonObject(), "goodsNum", "num"));
                if (g != null && num > 0) {
                    // Example: 2 of a good at 30 and 1 at 15.5 give total 75.5 and count 3.
                    total += num * Double.parseDouble(str(g, promotion ? "promotionPrice" : "learningPrice"));
                    count += num;
                }
            }
            String field = promotion ? "fraction" : "integral";
            if (count == 0) {
                o.addProperty("message", "请选择兑换的商品");
            } else if (total > u.get(field).getAsDouble()) {
                o.addProperty("message", (promotion ? "推广积分" : "学习积分") + "不足，兑换失败");
            } else {
                // Deducts through earn with a negative amount, so the balance is rounded to cents
                // and a log line such as "-75.5" is written.
                earn(u, promotion ? "promotionLogs" : "integralLogs", field, promotion ? "userName" : "status", "兑换积分", -total);
                o.addProperty("mark", "0");
                o.addProperty("message", "兑换成功，共" + count + "件，消耗" + fmt(total) + "积分");
            }
            return o;
        });
        on("singIn/addSignIn", true, r -> {
            JsonObject u = user(r);
            if (u == null) {
                return base("-1", "签到失败");
            }
            // Days are calendar dates in the default time zone; a second sign-in on the same day
            // returns "1" with the current streak and earns nothing.
            String today = day(now());
            if (today.equals(str(u, "lastSign"))) {
                JsonObject o = base("1", "今天已签到");
                o.addProperty("num", u.get("signDays").getAsInt());
                return o;
            }
            // Signing in the day after lastSign extends the streak; any longer gap, or a first
            // sign-in, restarts it at 1. Each success earns 10 study points.
            int days = day(now() - DAY).equals(str(u, "lastSign")) ? u.get("signDays").getAsInt() + 1 : 1;
            u.addProperty("lastSign", today);
            u.addProperty("signDays", days);
            earn(u, "integralLogs", "integral", "status", "签到积分", 10);
            JsonObject o = base("0", "签到成功");
            o.addProperty("num", days);
            return o;
        });
        // Both point kinds share one handler; the balance is reported under integral even for
        // promotion points.
        on("integral/getList", true, r -> points(r, "integralLogs", "integral"));
        on("promotion/promotionIntegral", true, r -> points(r, "promotionLogs", "fraction"));
        on("user/putForward", false, r -> {
            JsonObject u = user(r);
            String type = r.param("putForwardType");
            // putForwardType picks the user field holding the account: WeChat gives weChat, Ali
            // gives alipay, Bank gives bankNumber; any other value leaves account empty and ends
            // with data "1".
            String account = "WeChat".equals(type) ? "weChat" : "Ali".equals(type) ? "alipay" : "Bank".equals(type) ? "bankNumber" : "";
            double price;
            try {
                // A missing or non-numeric price becomes 0, which fails the amount check with data
                // "2".
                price = Double.parseDouble(r.param("price"));
            } catch (NumberFormatException e) {
                price = 0;
            }
            // data: "0" done, "-1" member info missing, "1" no account for the chosen way, "2" over the balance
            String data = "0";
            if (u == null) {
                return base("1", "用户不存在");
            } else if (str(u, "trueName").isEmpty() || str(u, "userPhone").isEmpty()) {
                data = "-1";
            } else if (account.isEmpty() || str(u, account).isEmpty()) {
                data = "1";
            } else if (price <= 0 || price > u.get("fraction").getAsDouble()) {
                data = "2";
            } else {
                earn(u, "promotionLogs", "fraction", "userName", "提现积分", -price);
            }
            // result stays "0" for every outcome once the user exists; callers must read data.
            JsonObject o = base("0", data.equals("0") ? "提现申请已提交" : data.equals("-1") ? "请先完善会员信息"
                    : data.equals("1") ? "请先填写提现账号" : "可提现金额不足");
            o.addProperty("data", data);
            return o;
        });
    }

    /** Balance and paged log of the user's study points (integral) or promotion points (fraction). */
    private JsonObject points(Req r, String logs, String field) {
        // Pages the chosen log newest first and adds the balance, formatted by fmt, to the page
        // object.
        JsonObject u = user(r);
        if (u == null) {
            return api(1, "用户不存在", null);
        }
        JsonObject data = page(newest(where(logs, "userId", str(u, "userId"))), r.intParam(1, "pageNo", "page"), r.intParam(10, "pageSize", "rows"));
        data.addProperty("integral", fmt(u.get(field).getAsDouble()));
        return api(0, "成功", data);
    }

    /** Adds points (or spends them, when negative) and logs it under the given title key. */
    private void earn(JsonObject u, String logs, String field, String titleKey, String title, double points) {
        // Rounds the balance to cents after each change: 20 after spending 7.125 gives
        // round(1287.5) / 100 = 12.88. The log's num is signed, "+10" for a gain, "-7.13" for that
        // spend and "0" for zero, and its title goes under titleKey.
        u.addProperty(field, Math.round((u.get(field).getAsDouble() + points) * 100) / 100.0);
        state.getAsJsonArray(logs).add(obj("userId", str(u, "userId"), titleKey, title, "time", now(),
                "num", (points > 0 ? "+" : "") + fmt(points)));
    }

    // ---- promotion and notices

    private void promoteRoutes() {
        on("promotion/sumAndScore", true, r -> {
            JsonObject u = user(r);
            // peopleNum counts the user's direct promotions (status "1").
            return u == null ? api(1, "用户不存在", null) : api(0, "成功", obj("fraction", u.get("fraction").getAsDouble(),
                    "peopleNum", promoted(str(u, "userId"), "1").size()));
        });
        on("promotion/promotionScore", true, r -> {
            // Records of one status (default "1", direct) newest first; fraction sums their points
            // over the whole list, not just the page.
            List<JsonObject> list = promoted(r.param("userId", "user_id"), r.param("status").isEmpty() ? "1" : r.param("status"));
            double sum = 0;
            for (JsonObject x : list) {
                sum += Double.parseDouble(str(x, "integral"));
            }
            JsonObject data = page(list, r.intParam(1, "pageNo", "page"), r.intParam(10, "pageSize", "rows"));
            data.addProperty("fraction", sum);
            return api(0, "成功", data);
        });
        // Promotion profile fields; phone is stored on the user as promotePhone so the login phone
        // is left alone.
        String[] fill = {"userName", "phone", "idNumber", "qq", "weChat", "alipay", "bankNumber", "bank"};
        on("promotion/addData", false, r -> {
            JsonObject u = user(r);
            if (u == null) {
                return base("1", "用户不存在");
            }
            for (String k : fill) {
                copy(r, u, k.equals("phone") ? "promotePhone" : k, k);
            }
            return base("0", "提交成功");
        });
        on("promotion/getMePromotion", true, r -> {
            JsonObject u = user(r);
            if (u == null) {
                return api(1, "用户不存在", null);
            }
            // pick first copies the login phone under phone, which the next line replaces with
            // promotePhone (empty when never set).
            JsonObject data = pick(u, fill);
            data.addProperty("phone", str(u, "promotePhone"));
            return api(0, "成功", data);
        });
        on("promotion/generateQRCode", true, r -> {
            JsonObject u = user(r);
            // The QR code URL is derived from the userId alone, as files/qr/<userId>.png under the
            // base URL.
            return u == null ? api(1, "用户不存在", null) : api(0, "成功", obj("QRcode", baseUrl + "files/qr/" + str(u, "userId") + ".png"));
        });
        // Notices are sorted newest first by noticeTime only.
        on("notice/getNoticeList", true, r -> api(0, "成功", page(newest(where("notices", "userId", r.param("userId", "user_id")), "noticeTime"),
                r.intParam(1, "pageNo", "page"), r.intParam(10, "pageSize", "rows"))));
        on("notice/getDetailedContent", true, r -> {
            JsonObject n = find("notices", "id", r.param("noticeId", "id"));
            if (n == null) {
                return api(1, "通知不存在", null);
            }
            // Opening a notice marks it read in the state before returning it.
            n.addProperty("isRead", "1");
            return api(0, "成功", n);
        });
        on("notice/readAll", false, r -> {
            // Marks every notice with that userId as read; the result depends only on whether the
            // user record exists.
            List<JsonObject> list = where("notices", "userId", r.param("userId", "user_id"));
            for (JsonObject n : list) {
                n.addProperty("isRead", "1");
            }
            return user(r) == null ? base("1", "用户不存在") : base("0", "已全部标为已读");
        });
    }

    /**
     * Promotion records credited to userId with the given status, newest first by time.
     */
    private List<JsonObject> promoted(String userId, String status) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : newest(where("promotions", "userId", userId))) {
            if (str(x, "status").equals(status)) {
                list.add(x);
            }
        }
        return list;
    }

    // ---- pay and orders: every order stays unpaid; only markPaid (in-process) pays a user

    private void payRoutes() {
        Function<Req, JsonElement> order = r -> {
            JsonObject o = newOrder(r);
            // orderInfo is a query string of APPID, sn and money, such as
            // app_id=A&out_trade_no=SN<millis>5&total_amount=198.
            o.addProperty("orderInfo", "app_id=" + r.param("APPID") + "&out_trade_no=" + str(o, "sn") + "&total_amount=" + str(o, "money"));
            return o;
        };
        Function<Req, JsonElement> wxOrder = r -> {
            JsonObject o = newOrder(r);
            // newOrder's reply is a copy, so the stored order is looked up by sn to receive the
            // extra fields.
            JsonObject stored = find("orders", "sn", str(o, "sn"));
            for (String k : new String[]{"appid", "partnerid", "prepayid", "noncestr", "sign"}) {
                // appid comes from APPID; the other fields are derived from the sn, such as
                // prepayid-SN<millis>5, and are written to both the stored order and the reply.
                stored.addProperty(k, k.equals("appid") ? r.param("APPID") : k + "-" + str(o, "sn"));
                o.addProperty(k, str(stored, k));
            }
            o.addProperty("package", "Sign=WXPay");
            // timestamp is in seconds, not milliseconds.
            o.addProperty("timestamp", String.valueOf(now() / 1000));
            return o;
        };
        on("pay//payjsonObject", false, order);
        on("alipay/createOrder", false, order);
        on("invoice/alipay", false, order);
        on("pay/wxpayCreateOrder", false, wxOrder);
        on("wxpay/createOrder", false, wxOrder);
        on("invoice/wxpay", false, wxOrder);
        Function<Req, JsonElement> sync = r -> {
            JsonObject u = user(r);
            String sn = r.param("sn", "orderId", "out_trade_no");
            // "0" needs a user whose payStatus is yes and an order with that sn; the order's own
            // status is not read.
            JsonObject o = u != null && "yes".equals(str(u, "payStatus")) && find("orders", "sn", sn) != null ? base("0", "支付成功") : base("1", "未支付");
            o.addProperty("sn", sn);
            return o;
        };
        on("alipay/synchronize", false, sync);
        on("wxpay/synchronize", false, sync);
        on("pay/wxSynchroSign", false, sync);
        on("pay/address", false, r -> {
            JsonObject u = user(r);
            if (u == null) {
                return base("1", "用户不存在");
            }
            for (String k : new String[]{"name", "phone", "area", "address"}) {
                // Stored with a ship prefix (shipname, shipphone, shiparea, shipaddress), so the
                // user's own phone is not overwritten.
                copy(r, u, "ship" + k, k);
            }
            return base("0", "保存成功");
        });
        on("pay/transactionRecord", false, r -> {
            JsonObject o = base("0", "成功");
            // Transactions newest first by createTime.
            o.add("data", arr(newest(where("transactions", "userId", r.param("userId", "user_id")), "createTime")));
            return o;
        });
        on("order/myOrder", false, r -> {
            JsonObject o = base("0", "成功");
            o.add("data", arr(where("paidOrders", "userId", r.param("userId", "user_id"))));
            return o;
        });
        on("invoice/getMoney", false, r -> {
            double money = 0;
            // Sums payMoney of the selected orders: two orders of 198 give "396".
            for (JsonObject x : invoiceOrders(r)) {
                money += Double.parseDouble(str(x, "payMoney"));
            }
            JsonObject o = base("0", "成功");
            o.addProperty("money", fmt(money));
            return o;
        });
        on("invoice/save", false, r -> {
            List<JsonObject> list = invoiceOrders(r);
            for (JsonObject x : list) {
                // Marked invoiced, so a second call with the same ids finds nothing and returns
                // "1".
                x.addProperty("invoiceStatus", 1);
            }
            return list.isEmpty() ? base("1", "没有可开发票的订单") : base("0", "提交成功");
        });
    }

    /**
     * sn and id both call nextId before the order is added, so they share the number: with orders
     * 1 to 4 stored, sn is SN<millis>5 and id "5". money is kept as the request text; the reply is
     * a deep copy, so result and message do not enter the stored order.
     */
    private JsonObject newOrder(Req r) {
        JsonObject o = obj("sn", "SN" + now() + nextId("orders", "id"), "userId", r.param("userId", "user_id"),
                "money", r.param("money", "price"), "status", "unpaid", "createTime", now());
        o.addProperty("id", String.valueOf(nextId("orders", "id")));
        state.getAsJsonArray("orders").add(o);
        JsonObject reply = o.deepCopy();
        reply.addProperty("result", "0");
        reply.addProperty("message", "下单成功，待支付");
        return reply;
    }

    /** The user's paid orders named by ids (comma separated) that have no invoice yet. */
    private List<JsonObject> invoiceOrders(Req r) {
        // Only orders of the given userId whose id is in the list and whose invoiceStatus is 0.
        List<String> ids = Arrays.asList(r.param("ids", "orderIds", "id").split(","));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : where("paidOrders", "userId", r.param("userId", "user_id"))) {
            if (ids.contains(str(x, "id")) && x.get("invoiceStatus").getAsInt() == 0) {
                list.add(x);
            }
        }
        return list;
    }

    /**
     * Synchronized on the same object as call, so it never interleaves with a handler. Sets
     * payStatus yes and adds a paid order of 198 running 365 days from today with invoiceStatus 0,
     * plus a matching transaction; false for an unknown user.
     */
    synchronized boolean markPaid(String userId) {
        JsonObject u = find("users", "userId", userId);
        if (u == null) {
            return false;
        }
        u.addProperty("payStatus", "yes");
        long now = now();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        JsonObject order = obj("id", String.valueOf(nextId("paidOrders", "id")), "userId", userId, "beginTime", f.format(new Date(now)),
                "endTime", f.format(new Date(now + 365 * DAY)), "payMoney", "198", "paySubject", 0,
                "imgUrl", baseUrl + "files/img/order.png", "invoiceStatus", 0);
        state.getAsJsonArray("paidOrders").add(order);
        state.getAsJsonArray("transactions").add(obj("userId", userId, "createTime", now, "prcie", "198", "title", "教学服务费"));
        return true;
    }

    // ---- helpers over the JSON state

    long now() {
        // Every timestamp and day string in this class goes through here, so clockShift moves them
        // all.
        return System.currentTimeMillis() + clockShift;
    }

    /**
     * Calendar date in the default time zone, the unit for sign-in streaks and record grouping.
     */
    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * Primitives give their text (the number 5 gives "5"), arrays and objects their JSON text;
     * absent or JSON-null keys fall through to the next key, and "" when none match, so callers
     * never get null.
     */
    static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return "";
    }

    /**
     * Whole numbers print without a decimal part (10.0 gives "10"); others round to two places
     * (81.666 gives "81.67").
     */
    private static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 100) / 100.0);
    }

    /**
     * Key and value pairs: JsonElements are kept, Numbers stay numeric, null becomes JSON null,
     * anything else its String.valueOf text; an odd count of arguments throws, since the last key
     * has no value.
     */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v == null ? null : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    /** BaseResponse: result is a string ("0" = ok). */
    private static JsonObject base(String result, String message) {
        return obj("result", result, "message", message);
    }

    /** ApiResponse: result is a number (0 = ok), the payload under data. */
    private static JsonObject api(int result, String message, JsonElement data) {
        JsonObject o = obj("result", result, "message", message);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    /** A copy of the given keys; userId is also given as user_id. */
    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.addProperty(k, str(from, k));
        }
        if (from.has("userId")) {
            o.addProperty("user_id", str(from, "userId"));
        }
        return o;
    }

    /** Copies the first non-empty parameter of the given keys onto field; empty values keep the old one. */
    private static void copy(Req r, JsonObject to, String field, String... keys) {
        String v = r.param(keys);
        if (!v.isEmpty()) {
            to.addProperty(field, v);
        }
    }

    /**
     * The user named by userId, user_id or userid, or null.
     */
    private JsonObject user(Req r) {
        return find("users", "userId", r.param("userId", "user_id", "userid"));
    }

    /**
     * The live record objects, so changing one changes the state.
     */
    private List<JsonObject> all(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /**
     * An empty value matches nothing, so a request without the key gets an empty list instead of
     * every record lacking that field.
     */
    private List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(name)) {
            if (!value.isEmpty() && value.equals(str(o, key))) {
                list.add(o);
            }
        }
        return list;
    }

    /**
     * First match in array order, or null.
     */
    private JsonObject find(String name, String key, String value) {
        List<JsonObject> list = where(name, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Replaces the array with a new one of the kept records and returns how many were dropped.
     */
    private int remove(String name, java.util.function.Predicate<JsonObject> gone) {
        JsonArray kept = new JsonArray();
        for (JsonObject o : all(name)) {
            if (!gone.test(o)) {
                kept.add(o);
            }
        }
        int removed = state.getAsJsonArray(name).size() - kept.size();
        state.add(name, kept);
        return removed;
    }

    /**
     * Highest numeric value of key plus one; non-numeric values are skipped and an empty array
     * gives 1.
     */
    private int nextId(String name, String key) {
        int max = 0;
        for (JsonObject o : all(name)) {
            try {
                max = Math.max(max, Integer.parseInt(str(o, key)));
            } catch (NumberFormatException ignored) {
            }
        }
        return max + 1;
    }

    /**
     * Default order key: time, else createTime.
     */
    private static List<JsonObject> newest(List<JsonObject> list) {
        return newest(list, "time", "createTime");
    }

    /**
     * Sorts a copy newest first by the first present time key; every record needs a numeric value
     * there, since the empty string from str would not parse.
     */
    private static List<JsonObject> newest(List<JsonObject> list, String... timeKeys) {
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort((a, b) -> Long.compare(Long.parseLong(str(b, timeKeys)), Long.parseLong(str(a, timeKeys))));
        return sorted;
    }

    private static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** BaseEntity: totalCount, totalPages and the page's list (pages count from 1). */
    private static JsonObject page(List<JsonObject> list, int pageNo, int pageSize) {
        // Page numbers start at 1 and a size below 1 counts as 1. Example: 23 items with size 10
        // give totalPages (23 + 9) / 10 = 3, and page 3 holds items 20 to 22.
        pageSize = Math.max(1, pageSize);
        // A pageNo below 1 starts at the first item; a page past the end is clipped to an empty
        // list.
        int from = Math.max(0, (pageNo - 1) * pageSize);
        JsonObject o = obj("totalCount", list.size(), "totalPages", (list.size() + pageSize - 1) / pageSize, "pageNo", pageNo);
        o.add("list", arr(list.subList(Math.min(from, list.size()), Math.min(from + pageSize, list.size()))));
        return o;
    }
}
