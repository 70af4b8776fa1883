package com.fenronia.bimo.data.entity;

/**
 * 添加写字记录结果 (writerecord/add): {"result","message"}.
 */
public class ScoreResult extends BaseResponse {

}
