package com.quataro.langya.app.data.entity.find;

import java.util.List;

/**
 * The body of a new find post: the store it is about (business_id), the star mark, the text and
 * the uploaded pictures and videos.
 */
public class ReleaseFindBody {

    private int star;
    private String title;
    private String content;
    private String business_id;
    private String region_id;
    private List<ResourceBean> resource;

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public List<ResourceBean> getResource() {
        return resource;
    }

    public void setResource(List<ResourceBean> resource) {
        this.resource = resource;
    }

    /** An uploaded file: url is its upload key, type "image" or "video". */
    public static class ResourceBean {
        private String url;
        private String type;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
