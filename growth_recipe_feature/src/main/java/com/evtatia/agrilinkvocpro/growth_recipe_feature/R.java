package com.evtatia.agrilinkvocpro.growth_recipe_feature;

public final class R {
    private R() {}

    public static final class style {
        private style() {}

        public static int Theme_AgrilinkVocpro = -2113863680;
    }
}
