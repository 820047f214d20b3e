/*
 * Holds one comment's fields: amount, average, text, people count, attached resources, sign id,
 * star rating and tags. Unlike SearchBean it is neither Serializable nor a MultiItemEntity, and
 * every member is a plain getter or setter.
 */
package com.quataro.langya.app.data.entity.daka;

import java.util.List;

public class CommentBody {

    private String amount;
    private String avg;
    private String comment;
    /**
     * people_num and sign_id are Strings here but ints in DakaRecordListBean.SignCommentBean, so
     * moving values between the two needs conversion.
     */
    private String people_num;
    private List<ResourceBean> resource;
    private String sign_id;
    /**
     * A primitive, so an unset star reads 0; nothing limits its range.
     */
    private int star;
    private List<String> tag;

    public String getAmount() {
        return amount;
    }

    public String getAvg() {
        return avg;
    }

    public String getComment() {
        return comment;
    }

    public String getPeople_num() {
        return people_num;
    }

    public List<ResourceBean> getResource() {
        return resource;
    }

    public String getSign_id() {
        return sign_id;
    }

    public int getStar() {
        return star;
    }

    public List<String> getTag() {
        return tag;
    }

    /**
     * Pairs a type string with a url; this is a different type from the package-level ResourceBean
     * that DakaRecordListBean imports.
     */
    public static class ResourceBean {
        private String type;
        private String url;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPeople_num(String people_num) {
        this.people_num = people_num;
    }

    public void setResource(List<ResourceBean> resource) {
        this.resource = resource;
    }

    public void setSign_id(String sign_id) {
        this.sign_id = sign_id;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }
}
