package demon.classlibrary;

public final class R {
    public static final class attr {
        public static final int borderSideLeft=0x7f010000;
        public static final int borderSideTop=0x7f010001;
        public static final int borderSideRight=0x7f010002;
        public static final int borderSideBottom=0x7f010003;
        public static final int borderColor=0x7f010004;
        /**
         * 边框线宽
         */
        public static final int borderSrokeWidth=0x7f010005;
    }
    public static final class color {
        public static final int common_text_color_333333_white=0x7f070022;
    }
    public static final class drawable {
        public static final int bottom=0x7f02000a;
        public static final int btn_pressed=0x7f02000b;
        public static final int btn_unpressed=0x7f02000c;
        public static final int cancelbtn=0x7f02000e;
        public static final int common_strip_setting_bottom=0x7f02001c;
        public static final int common_strip_setting_top=0x7f02001d;
        public static final int frame=0x7f02002c;
        public static final int ic_launcher=0x7f020033;
        public static final int invisible=0x7f020053;
        public static final int mask=0x7f02006a;
        public static final int refresh_bg_white=0x7f020074;
        public static final int setting_strip_bottom_pressed=0x7f020085;
        public static final int setting_strip_bottom_unpressed=0x7f020086;
        public static final int setting_strip_top_pressed=0x7f020087;
        public static final int setting_strip_top_unpressed=0x7f020088;
        public static final int visible=0x7f020093;
    }
    public static final class id {
        public static final int progress_prompt=0x7f0b0087;
    }
    public static final class layout {
        public static final int dialog_refresh=0x7f030025;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int FullScreenDialog=0x7f060002;
        public static final int ProgressDialog=0x7f060003;
    }
    public static final class styleable {
        /** Attributes that can be used with a borderTextView.
           @see #borderTextView_borderColor
           @see #borderTextView_borderSideBottom
           @see #borderTextView_borderSideLeft
           @see #borderTextView_borderSideRight
           @see #borderTextView_borderSideTop
           @see #borderTextView_borderSrokeWidth
         */
        public static final int[] borderTextView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
    0x7f010005        };
        /**
          @attr name demon.classlibrary:borderColor
        */
        public static final int borderTextView_borderColor = 4;
        /**
          @attr name demon.classlibrary:borderSideBottom
        */
        public static final int borderTextView_borderSideBottom = 3;
        /**
          @attr name demon.classlibrary:borderSideLeft
        */
        public static final int borderTextView_borderSideLeft = 0;
        /**
          @attr name demon.classlibrary:borderSideRight
        */
        public static final int borderTextView_borderSideRight = 2;
        /**
          @attr name demon.classlibrary:borderSideTop
        */
        public static final int borderTextView_borderSideTop = 1;
        /**
         * 边框线宽
         * @attr name demon.classlibrary:borderSrokeWidth
         */
        public static final int borderTextView_borderSrokeWidth = 5;
    }
}
