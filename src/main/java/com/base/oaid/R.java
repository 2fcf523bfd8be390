package com.base.oaid;

public final class R {

    public static final class attr {
        public static final int font = 2130903109;
        public static final int fontProviderAuthority = 2130903110;
        public static final int fontProviderCerts = 2130903111;
        public static final int fontProviderFetchStrategy = 2130903112;
        public static final int fontProviderFetchTimeout = 2130903113;
        public static final int fontProviderPackage = 2130903114;
        public static final int fontProviderQuery = 2130903115;
        public static final int fontStyle = 2130903116;
        public static final int fontWeight = 2130903117;
    }

    public static final class id {
        public static final int async = 2131165185;
        public static final int blocking = 2131165204;
        public static final int bottom = 2131165205;
        public static final int end = 2131165468;
        public static final int forever = 2131165503;
        public static final int italic = 2131165523;
        public static final int left = 2131165548;
        public static final int normal = 2131165564;
        public static final int right = 2131165566;
        public static final int start = 2131165602;
        public static final int top = 2131165603;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130903110, 2130903111, 2130903112, 2130903113, 2130903114, 2130903115};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int[] FontFamilyFont = {2130903109, 2130903116, 2130903117};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
