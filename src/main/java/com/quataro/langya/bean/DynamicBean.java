/*
 * Mirrors the nested shape of a post list answer: a wrapper with list, a page with its number and
 * posts, and for each post its author and media files, each file with a properties object whose
 * format field is JSON text. All types are Serializable, so a page or a single post can be passed
 * between screens. The nested UserBean and ResourceBean are types of their own, with fields
 * different from the beans of the same name elsewhere in the package.
 */
package com.quataro.langya.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of posts (list.data), as the post lists answer.
 */
public class DynamicBean implements Serializable {

    /**
     * Nothing here sets defaults, so list and then its data can each be null; a caller reading
     * getList().getData() checks both levels.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * A page of posts.
     */
    public static class ListBean implements Serializable {
        private int current_page;
        /**
         * Posts of this page in the order sent; an empty page gives an empty or null list
         * depending on the answer.
         */
        private List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * A post.
         */
        public static class DataBean implements Serializable {
            private int id;
            private String content;
            /**
             * Resolves to the nested UserBean below, which holds only id, nickname and avatar.
             */
            private UserBean user;
            /**
             * Inside DataBean this name resolves to the nested ResourceBean below, which shadows
             * the package's own ResourceBean; code outside has to name it
             * DynamicBean.ListBean.DataBean.ResourceBean.
             */
            private List<ResourceBean> resource;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public List<ResourceBean> getResource() {
                return resource;
            }

            public void setResource(List<ResourceBean> resource) {
                this.resource = resource;
            }

            /**
             * The author of the post.
             */
            public static class UserBean implements Serializable {
                private int id;
                private String nickname;
                private String avatar;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
            }

            /**
             * A media file of the post.
             */
            public static class ResourceBean implements Serializable {
                /**
                 * The file's own id, separate from the id of the post it belongs to.
                 */
                private int id;
                private String path;
                private String cover;
                /** 1 picture, 2 video, 3 voice. */
                private int resource_type;
                /**
                 * Null when no media facts were sent; callers check it before reading format.
                 */
                private PropertiesBean properties;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public int getResource_type() {
                    return resource_type;
                }

                public void setResource_type(int resource_type) {
                    this.resource_type = resource_type;
                }

                public PropertiesBean getProperties() {
                    return properties;
                }

                public void setProperties(PropertiesBean properties) {
                    this.properties = properties;
                }

                /**
                 * Media facts of the file.
                 */
                public static class PropertiesBean implements Serializable {
                    /** Container facts as JSON text, e.g. {"duration":"12.6"}. */
                    private String format;

                    /**
                     * Returns the raw JSON text; a caller parses it to read a value, so new
                     * JSONObject(format).optString("duration") on the example gives "12.6", still
                     * as text.
                     */
                    public String getFormat() {
                        return format;
                    }

                    public void setFormat(String format) {
                        this.format = format;
                    }
                }
            }
        }
    }
}
