/*
 * Issues the writing-practice requests: write-record pages, score details, record deletion, word
 * lists, new scores, average scores and image grading. Every method builds a WriteRecordApi call
 * from ActivityRegistry, registers that call under a screen class and enqueues it with the
 * caller's callback. Most calls let a converter produce typed results. queryWriteMaps and
 * getPracticeList instead receive the reply as a String and walk its APIDATA object with Gson
 * themselves, calling onFinish after every outcome, success or failure.
 */
package com.fenronia.bimo.data.remote;

import com.fenronia.bimo.data.ActivityRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.api.WriteRecordApi;
import com.fenronia.bimo.data.entity.BimoWriteMap;
import com.fenronia.bimo.data.entity.BimoWriterecord;
import com.fenronia.bimo.data.entity.ImageGradeResult;
import com.fenronia.bimo.data.entity.GroupedPageResponse;
import com.fenronia.bimo.data.entity.PracticeContent;
import com.fenronia.bimo.data.entity.ScoreDetail;
import com.fenronia.bimo.data.entity.ScoreResult;
import com.fenronia.bimo.data.entity.WordList;
import com.fenronia.bimo.data.entity.AverageScore;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.service.api.FileApi;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.ui.activity.study.ScoreActivity;
import com.fenronia.bimo.ui.activity.user.MyPracticeActivity;
import com.fenronia.bimo.ui.activity.user.ScoreRecordActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.saiz.net.callback.HttpCallback;
import cn.saiz.net.exception.api.ApiException;
import cn.saiz.net.factory.ErrorCallAdapterFactory;
import cn.saiz.net.factory.adapter.RxCallAdapterFactory;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Request parameters are turned into bodies by toRequestBody, which this class inherits rather
 * than defines.
 */
public class PracticeRemoteDatasource extends BaseService
        implements FileApi {

    private final static String TAG = "PracticeRemoteDatasourc";

    @Override
    public void queryWriteMaps(Map map, HttpCallback<List<BimoWriteMap>> callback) {
        // getWriteRecordArrayList returns a Call<String>, so the reply arrives as text and is
        // parsed by hand in onResponse. The builder adds RxCallAdapterFactory on top of
        // ActivityRegistry's setup.
        Call<String> call = ActivityRegistry.getInstance().newBuilder().addFactory(RxCallAdapterFactory.create()).create(WriteRecordApi.class).getWriteRecordArrayList(toRequestBody(map));
        // The call is registered under MyPracticeActivity before it is enqueued, so the registry
        // holds it from the moment it starts.
        ActivityRegistry.getInstance().register(MyPracticeActivity.class, call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Gson gson = new Gson();
                // The body is only parsed on a 2xx status. A null body there makes the parser
                // throw, and the catch turns that into onError.
                String body = response.body();
                try {
                    if (response.isSuccessful()) {
                        List<BimoWriteMap> list = new ArrayList<>();
                        // Expected shape: {"APIDATA":{"PageList":[{key:[record,...]},...]}}. A
                        // missing APIDATA or PageList gives null and then a NullPointerException,
                        // which also goes to onError.
                        JsonArray pageList = new JsonParser().parse(body).getAsJsonObject()
                                .getAsJsonObject("APIDATA").getAsJsonArray("PageList");
                        for (int i=0; i<pageList.size(); ++i) {
                            // each page item maps a key to its list of write records
                            Set<Map.Entry<String,JsonElement>> set =((JsonObject) pageList.get(i)).entrySet();
                            // Every key of every page item becomes its own BimoWriteMap. For
                            // example, PageList [{"a":[r1,r2]},{"b":[r3]}] yields two entries: a
                            // with two records and b with one. An empty PageList yields an empty
                            // list.
                            for (Map.Entry<String,JsonElement> entry:set){
                                BimoWriteMap bimoWriteMap = new BimoWriteMap();
                                bimoWriteMap.setKey(entry.getKey());
                                // TypeToken keeps the generic element type Gson needs, since
                                // List<BimoWriterecord> has no class literal.
                                Type type=new TypeToken<List<BimoWriterecord>>(){}.getType();
                                // The value is serialized back to text and reparsed by Gson into
                                // the record list.
                                bimoWriteMap.setRecords(gson.fromJson(entry.getValue().toString(),type));
                                list.add(bimoWriteMap);
                            }
                        }
                        callback.onSuccess(list);
                    } else {
                        // Only the HTTP status is checked here. Unlike getPracticeList, the result
                        // code inside APIDATA is not read.
                        callback.onError(new IllegalStateException());
                    }
                } catch (Exception e) {
                    // Parse failures such as missing fields or a page item that is not an object
                    // land here. An exception thrown by onSuccess itself also lands here, so the
                    // callback then sees onError as well.
                    callback.onError(e);
                } finally {
                    callback.onFinish();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                try {
                    // Network and conversion failures skip parsing entirely. The finally keeps
                    // onFinish firing even if onError throws.
                    callback.onError(t);
                } finally {
                    callback.onFinish();
                }
            }
        });
    }

    @Override
    public void getPracticeList(Map map, HttpCallback<GroupedPageResponse<PracticeContent>> callback) {
        // Uses the same endpoint as queryWriteMaps but also copies paging fields into a
        // GroupedPageResponse.
        Call<String> call = ActivityRegistry.getInstance().newBuilder().addFactory(RxCallAdapterFactory.create()).create(WriteRecordApi.class).getWriteRecordArrayList(toRequestBody(map));
        ActivityRegistry.getInstance().register(MyPracticeActivity.class, call);
        call.enqueue(new Callback<String>(){
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Gson gson = new Gson();
                String body = response.body();
                try {
                    if (response.isSuccessful()) {
                        GroupedPageResponse<PracticeContent> pagedResult = new GroupedPageResponse<>();
                        JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("APIDATA");
                        // message and result are read before the result check, so both must be
                        // present even on failure. A missing one throws into the catch.
                        String message = jsonObject.get("message").getAsString();
                        String result = jsonObject.get("result").getAsString();
                        // Only result "0" is treated as success. Any other value becomes an
                        // ApiException carrying that code and the message.
                        if ("0".equals(result)) {
                            // PageTotalCount must be numeric, while page is kept as the string
                            // sent.
                            int pageTotalCount = jsonObject.get("PageTotalCount").getAsInt();
                            String key = jsonObject.get("key").getAsString();
                            String page = jsonObject.get("page").getAsString();
                            pagedResult.setKey(key);
                            pagedResult.setPageTotalCount(pageTotalCount);
                            pagedResult.setPage(page);
                            pagedResult.setMessage(message);
                            pagedResult.setResult(result);
                            JsonArray pageList = jsonObject
                                    .getAsJsonArray("PageList");
                            // LinkedHashMap keeps groups in the order they appear across page
                            // items. A key repeated in a later item replaces the earlier list, so
                            // [{"x":[a]},{"x":[b]}] ends with x mapped to [b] only.
                            Map<String,List<PracticeContent>> groups=new LinkedHashMap<>();
                            for (int i=0; i<pageList.size(); ++i) {
                                Set<Map.Entry<String,JsonElement>> set =((JsonObject) pageList.get(i)).entrySet();
                                for (Map.Entry<String,JsonElement> entry:set){
                                    Type type=new TypeToken<List<PracticeContent>>(){}.getType();
                                    List<PracticeContent> list=gson.fromJson(entry.getValue().toString(),type);
                                    groups.put(entry.getKey(),list);
                                }
                            }
                            pagedResult.setData(groups);
                            callback.onSuccess(pagedResult);
                        }else{
                            // A non-numeric result makes Integer.parseInt throw
                            // NumberFormatException, which the catch below reports instead of an
                            // ApiException.
                            callback.onError(new ApiException(Integer.parseInt(result),message));
                        }

                    } else {
                        callback.onError(new IllegalStateException());
                    }
                } catch (Exception e) {
                    callback.onError(e);
                } finally {
                    callback.onFinish();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                try {
                    callback.onError(t);
                } finally {
                    callback.onFinish();
                }
            }
        });
    }

    @Override
    public void get(Map map, HttpCallback<ScoreDetail> callback) {
        // The plain createApi setup decodes the reply into ScoreDetail. HttpCallback is passed
        // straight to enqueue, so it serves as the Retrofit Callback for that type.
        Call<ScoreDetail> call = ActivityRegistry.getInstance().createApi(WriteRecordApi.class).getWriteRecords(toRequestBody(map));
        ActivityRegistry.getInstance().register(ScoreRecordActivity.class, call);
        call.enqueue(callback);
    }

    @Override
    public void deleteRecord(Map map, HttpCallback<BaseResponse> callback) {
        Call<BaseResponse> call = ActivityRegistry.getInstance().createApi(WriteRecordApi.class).deleteWriteRecords(toRequestBody(map));
        ActivityRegistry.getInstance().register(ScoreRecordActivity.class, call);
        call.enqueue(callback);
    }

    @Override
    public void queryWords(Map<String, String> map, HttpCallback<WordList> callback) {
        // The map goes to getAllWords as is, not through toRequestBody, and GsonConverterFactory
        // is added to decode WordList.
        Call<WordList> call = ActivityRegistry.getInstance().newBuilder().addFactory(GsonConverterFactory.create()).create(WriteRecordApi.class).getAllWords(map);
        ActivityRegistry.getInstance().register(MainActivity.class, call);
        call.enqueue(callback);
    }

    @Override
    public void fetchWords(String id, BaseNetSubscriber<WordList> subscriber) {
        // The id is wrapped as the single entry {"id": id} for getAllWordsBatch. Here a
        // BaseNetSubscriber acts as the callback.
        Map<String, String> map=new HashMap<>();
        map.put("id", id);
        Call<WordList> call = ActivityRegistry.getInstance().newBuilder().addFactory(GsonConverterFactory.create()).create(WriteRecordApi.class).getAllWordsBatch(map);
        ActivityRegistry.getInstance().register(MainActivity.class, call);
        call.enqueue(subscriber);
    }

    @Override
    public void postData(Map map, HttpCallback<ScoreResult> callback) {
        Call<ScoreResult> call = ActivityRegistry.getInstance().createApi(WriteRecordApi.class).addWriteRecord(toRequestBody(map));
        ActivityRegistry.getInstance().register(ScoreActivity.class, call);
        call.enqueue(callback);
    }

    @Override
    public void loadAverageScore(Map map, HttpCallback<AverageScore> callback) {
        Call<AverageScore> call = ActivityRegistry.getInstance().createApi(WriteRecordApi.class)
                .getAverageScore(toRequestBody(map));
        ActivityRegistry.getInstance().register(MainActivity.class, call);
        call.enqueue(callback);
    }

    @Override
    public void uploadImage(File imgFile,String wordId, HttpCallback<ImageGradeResult> callback) {
        Map<String, RequestBody> params=new HashMap<>();
        params.put("wordId",RequestBody.create(MediaType.parse("text/html"),wordId));
        // The whole image file is the part body. OkHttp reads it only when the request is written,
        // so an unreadable file fails the call rather than this method.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),imgFile);
        // The file part is named imgFile and uses the file's own name as its filename. wordId
        // travels as a separate text/html part.
        MultipartBody.Part body = MultipartBody.Part.createFormData("imgFile", imgFile.getName(), requestBody);
        // This request sets its own base URL and uses ErrorCallAdapterFactory rather than the
        // plain createApi setup.
        Call<ImageGradeResult> call = ActivityRegistry.getInstance().newBuilder().baseUrl("https://api.service.example/").addFactory(ErrorCallAdapterFactory.create()).create(WriteRecordApi.class).uploadImageGrade(params,body);
        ActivityRegistry.getInstance().register(MainActivity.class, call);
        call.enqueue(callback);
    }
}
