/*
 * Declares the file and practice requests. uploadImage and fetchWords take typed arguments, and
 * the rest take a Map of parameters. fetchWords alone reports through BaseNetSubscriber, and the
 * others use the cn.saiz.net HttpCallback.
 */
package com.fenronia.bimo.data.service.api;

import cn.saiz.net.callback.HttpCallback;

import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.AverageScore;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.BimoWriteMap;
import com.fenronia.bimo.data.entity.GroupedPageResponse;
import com.fenronia.bimo.data.entity.PracticeContent;
import com.fenronia.bimo.data.entity.ScoreDetail;
import com.fenronia.bimo.data.entity.ScoreResult;
import com.fenronia.bimo.data.entity.ImageGradeResult;
import com.fenronia.bimo.data.entity.WordList;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface FileApi extends BaseApi {

    /**
     * The image goes as a File with a type String, and the grade comes back as ImageGradeResult.
     */
    void uploadImage(File image, String type, HttpCallback<ImageGradeResult> callback);

    /**
     * Delivers WordList, the same type as queryWords, which is looked up by a Map instead of
     * an id.
     */
    void fetchWords(String fileId, BaseNetSubscriber<WordList> subscriber);

    /**
     * container is a raw Map, so the compiler checks neither its keys nor its values.
     */
    void queryWriteMaps(Map container, HttpCallback<List<BimoWriteMap>> callback);


    void getPracticeList(Map param, HttpCallback<GroupedPageResponse<PracticeContent>> callback);

    void get(Map param, HttpCallback<ScoreDetail> callback);

    void deleteRecord(Map param, HttpCallback<BaseResponse> callback);


    /**
     * This is the only Map typed as String to String in this interface.
     */
    void queryWords(Map<String, String> param, HttpCallback<WordList> callback);

    void postData(Map param, HttpCallback<ScoreResult> callback);

    void loadAverageScore(Map param, HttpCallback<AverageScore> callback);
}
