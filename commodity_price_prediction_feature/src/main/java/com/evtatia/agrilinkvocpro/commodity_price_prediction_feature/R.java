package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }

        public static int Theme_AgrilinkVocpro = -2097086464;
    }
}
