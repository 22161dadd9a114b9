package com.rallarel.utils;

public class Constants {

    /** Fragment argument: the folder under assets/shaders/ that a ShaderFragment lists. */
    public static final String CATEGORY = "CATEGORY";
}
