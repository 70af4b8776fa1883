/*
 * Response to a price-history query: a list of PriceRecord entries, each pairing a long creation
 * time with a price string and a title.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 查询历史价格实体类.
 */

public class PriceHistoryResponse extends BaseResponse {
    private List<PriceRecord> data;

    public List<PriceRecord> getData() {
        return data;
    }

    /**
     * Stores the given list reference as it is; a null list stays null and is returned by getData.
     */
    public void setData(List<PriceRecord> dataList) {
        this.data = dataList;
    }

    public static class PriceRecord implements Serializable {
        /**
         * Creation time is held as a raw long; no conversion or formatting happens here.
         */
        private long createTime;
        /**
         * The price is a string stored under the field name prcie, and the getter and setter names
         * use the same spelling.
         */
        private String prcie;
        private String title;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getPrcie() {
            return prcie;
        }

        public void setPrcie(String prcie) {
            this.prcie = prcie;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
