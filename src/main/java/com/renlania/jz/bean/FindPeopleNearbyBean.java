/*
 * Paged response for nearby users. data holds the page number, the page count and that page's
 * users. All three levels are Serializable, so a whole page or one user can be passed as a single
 * object. Nothing here checks that pageNo stays within totalPage or that the list is non-null.
 */
package com.renlania.jz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 附近的人（分页）
 */
public class FindPeopleNearbyBean implements Serializable {
    /**
     * Null until setData is called, and getData returns it unchecked.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Compared with totalPage, shows whether more pages remain. For example, pageNo 3 with
         * totalPage 3 is the last page.
         */
        private int pageNo;
        private int totalPage;
        /**
         * One page of users. The getter returns this list itself.
         */
        private List<ListBean> list;

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Static nested class, so each user serializes without its enclosing objects.
         */
        public static class ListBean implements Serializable {
            private String id;
            private String name;
            private String headPortrait;
            private String personalitySignature;
            private String postTitle;
            /**
             * Stored as a string, so any unit or rounding comes from whoever fills it.
             */
            private String distance;
            private String postNewsUrl;
            /**
             * sex and wealthLevel are plain int codes with no mapping in this class.
             */
            private int sex;
            private int wealthLevel;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public String getPersonalitySignature() {
                return personalitySignature;
            }

            public void setPersonalitySignature(String personalitySignature) {
                this.personalitySignature = personalitySignature;
            }

            public String getPostTitle() {
                return postTitle;
            }

            public void setPostTitle(String postTitle) {
                this.postTitle = postTitle;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getPostNewsUrl() {
                return postNewsUrl;
            }

            public void setPostNewsUrl(String postNewsUrl) {
                this.postNewsUrl = postNewsUrl;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getWealthLevel() {
                return wealthLevel;
            }

            public void setWealthLevel(int wealthLevel) {
                this.wealthLevel = wealthLevel;
            }
        }
    }
}
