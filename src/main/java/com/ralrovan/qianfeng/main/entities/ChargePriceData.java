/*
 * Response model for a price lookup: it extends ResponseData with a detail object whose priceDto
 * list holds rows of five double prices. Callers read it as getDetail().getPriceDto() and then use
 * each row's getters. Nothing here computes or checks a value.
 */
package com.ralrovan.qianfeng.main.entities;

import com.ralrovan.qianfeng.network.ResponseData;

import java.util.List;

public class ChargePriceData extends ResponseData {

    /**
     * detail : {"priceDto":[{"nowPrice":"0.56","jianPrice":"0.14","fengPrice":"1.79","pingPrice":"0.89","guPrice":"1.36"}]}
     */

    public DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * Static, so a JSON mapper or a caller can create it without an outer ChargePriceData
     * instance. The sample above shows a one-element priceDto list, but the type accepts any
     * count, including an empty or null list.
     */
    public static class DetailBean {
        public List<PriceDtoBean> priceDto;

        public List<PriceDtoBean> getPriceDto() {
            return priceDto;
        }

        public void setPriceDto(List<PriceDtoBean> priceDto) {
            this.priceDto = priceDto;
        }

        /**
         * Each row keeps its prices as primitive doubles in private fields, so the getters and
         * setters below are the only way to reach them.
         */
        public static class PriceDtoBean {
            /**
             * nowPrice : 0.56
             * jianPrice : 0.14
             * fengPrice : 1.79
             * pingPrice : 0.89
             * guPrice : 1.36
             */

            private double nowPrice;
            /**
             * A price that is never set stays 0.0 by the language default, so a zero here cannot
             * be told apart from a missing value.
             */
            private double jianPrice;
            private double fengPrice;
            private double pingPrice;
            private double guPrice;

            public double getNowPrice() {
                return nowPrice;
            }

            public void setNowPrice(double nowPrice) {
                this.nowPrice = nowPrice;
            }

            public double getJianPrice() {
                return jianPrice;
            }

            public void setJianPrice(double jianPrice) {
                this.jianPrice = jianPrice;
            }

            public double getFengPrice() {
                return fengPrice;
            }

            public void setFengPrice(double fengPrice) {
                this.fengPrice = fengPrice;
            }

            public double getPingPrice() {
                return pingPrice;
            }

            public void setPingPrice(double pingPrice) {
                this.pingPrice = pingPrice;
            }

            public double getGuPrice() {
                return guPrice;
            }

            public void setGuPrice(double guPrice) {
                this.guPrice = guPrice;
            }
        }
    }
}
