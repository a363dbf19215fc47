package com.evtatia.agrilinkvocpro.plant_disease_detection_feature;

public final class R {
    private R() {
    }

    public static final class style {
        public static int Theme_AgrilinkVocpro = -2130444288;

        private style() {
        }
    }

    public static final class drawable {
        public static int flash = -2130575360;
        public static int ic_flash = -2130575359;
        public static int leaf_image = -2130575358;
        public static int scan_frame = -2130575357;
        public static int shutter = -2130575356;
        public static int solar_gallery_broken = -2130575355;

        private drawable() {
        }
    }
}
