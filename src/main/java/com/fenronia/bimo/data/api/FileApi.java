/*
 * Declares requests for word lists, practice contents, score detail and results, average score,
 * write maps, file upload and file delete. Most methods take a request-parameter Map and an
 * HttpCallback. uploadFile instead takes a java.io.File with an intro string, and one
 * queryWordList overload takes a courseId.
 */
package com.fenronia.bimo.data.api;

import cn.saiz.net.callback.HttpCallback;

import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.AverageScore;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.BimoWriteMap;
import com.fenronia.bimo.data.entity.ImageGradeResult;
import com.fenronia.bimo.data.entity.GroupedPageResponse;
import com.fenronia.bimo.data.entity.PracticeContent;
import com.fenronia.bimo.data.entity.ScoreDetail;
import com.fenronia.bimo.data.entity.ScoreResult;
import com.fenronia.bimo.data.entity.WordList;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface FileApi {

    /**
     * queryWordList is overloaded: this form takes a String-typed parameter map and an
     * HttpCallback, while the other takes a courseId and a BaseNetSubscriber. Both yield WordList.
     */
    void queryWordList(Map<String, String> params, HttpCallback<WordList> callback);

    /**
     * Raw Map: unlike the first queryWordList, key and value types are not checked at compile
     * time.
     */
    void listPracticeContents(Map params,
                              HttpCallback<GroupedPageResponse<PracticeContent>> callback);

    void getScoreDetail(Map params,
                        HttpCallback<ScoreDetail> callback);

    void getScoreResult(Map params,
                        HttpCallback<ScoreResult> callback);

    void uploadFile(File file, String intro, HttpCallback<ImageGradeResult> callback);

    void getAverageScore(Map params,
                         HttpCallback<AverageScore> callback);

    void queryWordList(String courseId, BaseNetSubscriber<WordList> callback);

    /**
     * The result is a List of BimoWriteMap instead of a single entity.
     */
    void listWriteMaps(Map param, HttpCallback<List<BimoWriteMap>> callback);

    void deleteFile(Map params, HttpCallback<BaseResponse> callback);
}
