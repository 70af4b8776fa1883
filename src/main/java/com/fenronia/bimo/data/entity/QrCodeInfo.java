/*
 * Serializable holder of one string; the field and its getter keep the exact capitalization
 * QRcode.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 推广二维码 (promotion/generateQRCode 的 data): {"QRcode"}, the image URL.
 */
public class QrCodeInfo implements Serializable {

    private String QRcode;

    public String getQRcode() {
        return QRcode;
    }
}
