/*
 * Wraps one page of a video list in BaseResult. The nested DataBean carries the page number, the
 * next page, a last-page flag and the items, which are VideoListItem entries.
 */
package com.qualafen.greencube.entity;

import com.free.commonlibrary.base.BaseResult;
import java.util.List;

public class VideoListEntity extends BaseResult<VideoListEntity.DataBean> {

    public static class DataBean {
        /**
         * Page numbers are strings, so parse them before doing any next-page arithmetic.
         */
        private String pageNum;
        private String nextPage;
        /**
         * A primitive boolean, so it is false until set, unlike the page fields, which stay null.
         */
        private boolean lastPage;
        private List<VideoListItem> list;

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public String getNextPage() {
            return nextPage;
        }

        public void setNextPage(String nextPage) {
            this.nextPage = nextPage;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public List<VideoListItem> getList() {
            return list;
        }

        public void setList(List<VideoListItem> list) {
            this.list = list;
        }
    }
}
