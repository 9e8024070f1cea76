// Stand-in for the resource id class of the Lokalise SDK (com.lokalise:sdk), which is not served
// here. A library's R carries the ids of the merged resources; this one holds only the ids the app
// reads through it, each the app's own id of the same name.
package com.lokalise.sdk;

public final class R {
    public static final class color {
        public static final int mtrl_btn_text_btn_bg_color_selector = com.bakmiandroid.app.R.color.mtrl_btn_text_btn_bg_color_selector;
    }

    public static final class id {
        public static final int barrier = com.bakmiandroid.app.R.id.barrier;
        public static final int container = com.bakmiandroid.app.R.id.container;
        public static final int design_bottom_sheet = com.bakmiandroid.app.R.id.design_bottom_sheet;
        public static final int guideline = com.bakmiandroid.app.R.id.guideline;
        public static final int scrollView = com.bakmiandroid.app.R.id.scrollView;
        public static final int snackbar_text = com.bakmiandroid.app.R.id.snackbar_text;
        public static final int tvContent = com.bakmiandroid.app.R.id.tvContent;
        public static final int tvLabel = com.bakmiandroid.app.R.id.tvLabel;
    }

    public static final class layout {
        public static final int view_dynamic_horizontal_text = com.bakmiandroid.app.R.layout.view_dynamic_horizontal_text;
    }
}
